/*
 * Draws a pill-shaped track with a shorter pill inside it that slides from the left end to the
 * right end as progress goes from 0 to 1. attachToRecyclerView feeds progress from a
 * RecyclerView's horizontal scroll position. onSizeChanged sizes the track and sets the corner
 * radius to half the height, and onDraw then positions the indicator inside the track.
 */
package com.bridador.cn.bridador.a.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bridador.cn.bridador.a.Styleables;

public class HorIndicators extends View {
    private int backgroundColor;
    private int indicatorColor;
    private Float indicatorRatio ;// 宽为整个进度条的百分之多少。范围[0,1f]
    Float progress = 0f;

    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF backgroundRect = new RectF();
    private Float cornerRadius = 0f;
    private Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF indicatorRect = new RectF();
    private int viewWidth = 0 ;

    /**
     * The default colors are set before initAttributes, so colors missing from attrs fall back to
     * them.
     */
    public HorIndicators(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        backgroundColor = Color.parseColor("#DAECFC");
        indicatorColor = Color.parseColor("#70BCFF");
        indicatorRatio = 0.5f;
        initAttributes(attrs);

    }
    public void attachToRecyclerView(RecyclerView recyclerView){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: range 1000, extent 400, offset 300 gives 0.5. When range equals extent,
                // the list cannot scroll and progress is 0.
                float scrollable = (float) recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
                float progress = scrollable > 0 ? recyclerView.computeHorizontalScrollOffset() * 1.0f / scrollable : 0;
                HorIndicators.this.progress = progress;
                setProgress(HorIndicators.this.progress);
            }

        });
    }
    public void initAttributes(AttributeSet attrs){
        TypedArray a1 = getContext().obtainStyledAttributes(attrs, Styleables.HorIndicators);
        // Index 0 gives the track color and index 1 the indicator color.
        backgroundColor = a1.getColor(0, backgroundColor);
        indicatorColor = a1.getColor(1, indicatorColor);
        a1.recycle();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL );

        indicatorPaint.setColor(indicatorColor);
        indicatorPaint.setStyle(Paint.Style.FILL );
    }
    public HorIndicators(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundColor = Color.parseColor("#DAECFC");
        indicatorColor = Color.parseColor("#70BCFF");
        indicatorRatio = 0.5f;
        initAttributes(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(backgroundRect,cornerRadius,cornerRadius, backgroundPaint);
        // The indicator moves across the part of the width it does not cover: width 200, ratio 0.5
        // and progress 0.5 give an offset of 50 and an indicator from 50 to 150.
        float offset = this.viewWidth * (1-indicatorRatio) * progress;
        float left = backgroundRect.left + offset ;
        float right = left + viewWidth * indicatorRatio;
        indicatorRect.set(left,backgroundRect.top,right,backgroundRect.bottom);
        canvas.drawRoundRect(indicatorRect,cornerRadius,cornerRadius, indicatorPaint);
    }
    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldw, int oldh) {
        super.onSizeChanged(newWidth, newHeight, oldw, oldh);
        // Stored for onDraw; until the first size change it is 0 and both rectangles are empty.
        this.viewWidth = newWidth;
        this.backgroundRect.set(0,0,newWidth*1.0f,newHeight*1.0f);
        // A radius of half the height makes both ends fully round.
        this.cornerRadius = newHeight/ 2.0f;
    }

    public void setIndicatorRatio(Float ratio){
        this.indicatorRatio = ratio;
        invalidate();
    }
    /**
     * Changes only the paint; the backgroundColor field keeps the value read from XML.
     */
    public void setBgColor(int bgColor){
        backgroundPaint.setColor(bgColor);
        invalidate();
    }
    public void setIndicatorColor(int color){
        indicatorPaint.setColor(color);
        invalidate();
    }
    /**
     * The indicator stays inside the track only for values from 0 to 1.
     */
    public void setProgress(Float progress){
        this.progress = progress;
        invalidate();
    }
}
