/*
 * FrameLayout that paints a white rounded rectangle with a drop shadow behind its children. The
 * corner radius, shadow colour, offsets, blur and padding are read once from styled attributes in
 * the constructor. The padding insets the children and also leaves room around the rectangle for
 * the shadow. dispatchDraw draws the rectangle first and then does the normal child drawing, so
 * the children appear on top of the card.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.Styleables;

public class ShadowViewCard extends FrameLayout {

    private int cornerRadius;
    private int shadowDx;
    private int shadowDy;
    private int shadowColor;
    private int shadowBlur;
    private int paddingTop;
    private int paddingLeft;
    private int paddingRight;
    private int paddingBottom;

    /**
     * 按dp转换为px
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: at density 1.5, 5dp gives 7.5
        // + 0.5 = 8px, and at density 2.0 it gives 10.5, which truncates to 10.
        return (int) (dpValue * scale + 0.5f);
    }


    public ShadowViewCard(Context context) {
        this(context, null);
    }

    public ShadowViewCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by position in the Styleables.ShadowViewCard array, so each index below
        // must match that array's order. Attributes that are not set fall back to the defaults
        // given.
        TypedArray attributes = context.obtainStyledAttributes(attrs,
                Styleables.ShadowViewCard);
        cornerRadius = attributes.getDimensionPixelSize(
                8, 0);
        shadowColor = attributes.getColor(
                2, getResources().getColor(R.color.shadow_default_color));
        // card background color is read but not used
        attributes.getColor(
                1, getResources().getColor(R.color.shadow_card_default_color));
        // Each side of the padding defaults to 5dp, which is also the band the shadow can spread
        // into around the card.
        paddingTop = attributes.getDimensionPixelSize(
                9, dpToPx(getContext(), 5));
        paddingRight = attributes.getDimensionPixelSize(
                7, dpToPx(getContext(), 5));
        paddingLeft = attributes.getDimensionPixelSize(
                3, dpToPx(getContext(), 5));
        paddingBottom = attributes.getDimensionPixelSize(
                0, dpToPx(getContext(), 5));
        shadowDy = attributes.getDimensionPixelSize(
                5, dpToPx(getContext(), 0));
        shadowDx = attributes.getDimensionPixelSize(
                4, dpToPx(getContext(), 1));
        // Blur is read as a plain integer rather than a dimension, so it is used as a pixel radius
        // with no density scaling.
        shadowBlur = attributes.getInteger(
                6, 10);
        // The TypedArray is handed back here and must not be read after this call.
        attributes.recycle();

        // Applies the stored padding, so child layout and the card rectangle in dispatchDraw use
        // the same insets.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Software layer so the shadow layer on the paint gets drawn; hardware-accelerated
        // canvases skip shadow layers on shapes on older Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        float left = paddingLeft;
        float top = paddingTop;
        // The card is the view bounds minus the padding: a 200x100 view with 5px padding on every
        // side gives a rectangle from (5,5) to (195,95), leaving the padding band for the shadow.
        float right = getWidth() - paddingRight;
        float bottom = getHeight() - paddingBottom;
        paint.setShadowLayer(shadowBlur, shadowDx,
                shadowDy, shadowColor);
        RectF rectF = new RectF(left, top, right, bottom);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        canvas.save();
        // Children are drawn after the card, so they sit on top of it.
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
