/*
 * An animated line segment whose geometry is kept relative to its midpoint, so a caller translates
 * the canvas to midPoint (plus translationX) before calling draw. Every visible effect goes
 * through the single paint: setColor and setLineWidth style it, and the Animation framework calls
 * applyTransformation on each frame to fade its alpha between fromAlpha and toAlpha. start(from,
 * to) sets that fade range and then starts the animation. resetPosition only picks a random
 * horizontal offset and stores it in translationX.
 */
package com.scwang.smartrefresh.header.storehouse;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class StoreHouseBarItem extends Animation {

    /**
     * Written only by resetPosition and never read here, so any horizontal offset it causes is
     * applied by whoever draws the item.
     */
    public float translationX;

    /**
     * The point the canvas should be translated to before draw. It is the average of the two
     * constructor points.
     */
    public PointF midPoint;

    /**
     * Shared by draw and by the fade, so the latest setAlpha or setColor decides what the next
     * draw shows.
     */
    protected final Paint paint = new Paint();

    protected PointF startPoint;
    protected PointF endPoint;

    /**
     * Default fade range, from fully opaque down to 0.4, used when the animation is started
     * without going through start(from, to).
     */
    protected float fromAlpha = 1f;
    protected float toAlpha = 0.4f;

    public StoreHouseBarItem(int index, PointF fromPoint, PointF toPoint, int color, int width) {

        // Stores the endpoints relative to the midpoint. For example, (0,0) to (10,4) gives midPoint
        // (5,2), startPoint (-5,-2) and endPoint (5,2).
        midPoint = new PointF((fromPoint.x + toPoint.x) / 2, (fromPoint.y + toPoint.y) / 2);

        startPoint = new PointF(fromPoint.x - midPoint.x, fromPoint.y - midPoint.y);
        endPoint = new PointF(toPoint.x - midPoint.x, toPoint.y - midPoint.y);

        setColor(color);
        setLineWidth(width);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * The points are relative to midPoint, so the canvas must already be translated there.
     */
    public void draw(Canvas canvas) {
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
    }

    public void resetPosition(int offsetScale) {

        // A new Random is created on every call, so successive offsets do not come from one shared
        // sequence.
        Random random = new Random();
        // nextInt needs offsetScale > 0. The result is in 1..offsetScale; for example, offsetScale
        // 10 gives 1 to 10.
        translationX = - random.nextInt(offsetScale) + offsetScale;
    }

    public void setLineWidth(int width) {

        paint.setStrokeWidth(width);
    }

    /**
     * setColor also replaces the alpha, overriding any value setAlpha set.
     */
    public void setColor(int color) {

        paint.setColor(color);
    }

    public void setAlpha(float alpha) {

        // Maps 0..1 onto the 0..255 alpha range, and the cast truncates. For example, 0.4 gives
        // 102.
        paint.setAlpha((int) (alpha * 255));
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Fades alpha from fromAlpha to toAlpha. With 1 and 0.4 at time 0.5 this gives 0.7, which
        // becomes 178 after the cast.
        setAlpha(fromAlpha + (toAlpha - fromAlpha) * interpolatedTime);
    }

    public void start(float from, float to) {
        // Set before start so the first frame uses the new range.
        fromAlpha = from;
        toAlpha = to;
        super.start();
    }
}
