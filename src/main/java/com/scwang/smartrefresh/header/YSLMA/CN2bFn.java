package com.scwang.smartrefresh.header.YSLMA;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class CN2bFn extends Animation {

    public float xtOO0;

    public PointF cv6ahf;

    protected final Paint Lunyo = new Paint();

    protected PointF mplFrW;
    protected PointF qIs9W;

    protected float b5Drh1 = 1f;
    protected float kOKv = 0.4f;

    public CN2bFn(int index, PointF fromPoint, PointF toPoint, int color, int width) {

        // Stores the endpoints relative to the midpoint. For example, (0,0) to (10,4) gives cv6ahf
        // (5,2), mplFrW (-5,-2) and qIs9W (5,2).
        cv6ahf = new PointF((fromPoint.x + toPoint.x) / 2, (fromPoint.y + toPoint.y) / 2);

        mplFrW = new PointF(fromPoint.x - cv6ahf.x, fromPoint.y - cv6ahf.y);
        qIs9W = new PointF(toPoint.x - cv6ahf.x, toPoint.y - cv6ahf.y);

        XOmblt(color);
        Ue2dJ(width);

        Lunyo.setAntiAlias(true);
        Lunyo.setStyle(Paint.Style.STROKE);
    }

    /**
     * The points are relative to cv6ahf, so the canvas must already be translated there.
     */
    public void CN2bFn(Canvas canvas) {
        canvas.drawLine(mplFrW.x, mplFrW.y, qIs9W.x, qIs9W.y, Lunyo);
    }

    public void FtGt(int offsetScale) {

        Random random = new Random();
        // nextInt needs offsetScale > 0. The result is in 1..offsetScale; for example, offsetScale
        // 10 gives 1 to 10.
        xtOO0 = - random.nextInt(offsetScale) + offsetScale;
    }

    public void Ue2dJ(int width) {

        Lunyo.setStrokeWidth(width);
    }

    /**
     * setColor also replaces the alpha, overriding any value YSLMA set.
     */
    public void XOmblt(int color) {

        Lunyo.setColor(color);
    }

    public void YSLMA(float alpha) {

        Lunyo.setAlpha((int) (alpha * 255));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Fades alpha from b5Drh1 to kOKv. With 1 and 0.4 at time 0.5 this gives 0.7, which
        // becomes 178 after the cast.
        YSLMA(b5Drh1 + (kOKv - b5Drh1) * interpolatedTime);
    }

    public void irEoZ(float from, float to) {
        // Set before start so the first frame uses the new range.
        b5Drh1 = from;
        kOKv = to;
        super.start();
    }
}
