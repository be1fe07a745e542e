/*
 * Glide bitmap transformation that fills a fixed target box. The input is scaled by the larger of
 * its width and height ratios so that it covers the box, then drawn into a pooled output bitmap of
 * the target size, and whatever falls outside is clipped. A target dimension of zero is replaced
 * by the input's own dimension and stored, so later calls reuse the first input's size.
 */
package com.bridador.cn.bridador.a.widget.banner.transformer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import java.security.MessageDigest;

/**
 * Scales a {@link Bitmap} so that it keeps its aspect ratio and is at least as big as the
 * target dimensions, centers it horizontally and places it vertically by the given
 * {@link Alignment}. Any excess space is trimmed off.
 */
public class AlignedCropTransformation implements Transformation<Bitmap> {

    public enum Alignment {
        TOP,
        CENTER,
        BOTTOM
    }

    /**
     * Both constructors overwrite this default with their argument.
     */
    private Alignment alignment = Alignment.CENTER;
    private final BitmapPool bitmapPool;
    private int targetWidth;
    private int targetHeight;

    public AlignedCropTransformation(Context context, int width, int height, Alignment alignment) {
        this(Glide.get(context).getBitmapPool(), width, height, alignment);
    }

    public AlignedCropTransformation(BitmapPool pool, int width, int height,
                                     Alignment alignment) {
        this.bitmapPool = pool;
        this.targetWidth = width;
        this.targetHeight = height;
        this.alignment = alignment;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {

    }

    /**
     * Gives the vertical position of the scaled image's top edge. For target height 400 and scaled
     * height 600, CENTER gives -100, BOTTOM gives -200 so only the top 200 are cut, and TOP gives
     * 0.
     */
    private float computeOffset(float scaledHeight) {
        switch (this.alignment) {
            case CENTER:
                return (this.targetHeight - scaledHeight) / 2.0F;
            case BOTTOM:
                return this.targetHeight - scaledHeight;
        }
        return 0.0F;
    }

    @Override
    @NonNull
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap input = resource.get();

        int targetWidth = this.targetWidth == 0 ? input.getWidth() : this.targetWidth;
        this.targetWidth = targetWidth;
        int targetHeight = this.targetHeight == 0 ? input.getHeight() : this.targetHeight;
        this.targetHeight = targetHeight;

        // Falls back to ARGB_8888 when the input reports no config.
        Bitmap.Config config = (input.getConfig() != null) ? input.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap outputBitmap = bitmapPool.get(this.targetWidth, this.targetHeight, config);
        if (outputBitmap == null) {
            outputBitmap = Bitmap.createBitmap(this.targetWidth, this.targetHeight, config);
        }

        float scaleX = (float) this.targetWidth / input.getWidth();
        float scaleY = (float) this.targetHeight / input.getHeight();
        // Taking the larger ratio leaves no edge of the box empty. For example, input 800x800 into
        // 800x400 gives ratios 1.0 and 0.5, so the scale is 1.0 and offsetX is 0; with BOTTOM,
        // offsetY is -400 and the lower half shows.
        float scale = Math.max(scaleX, scaleY);

        float offsetX = (this.targetWidth - (input.getWidth() * scale)) / 2;
        float offsetY = computeOffset(input.getHeight() * scale);
        RectF targetRect = new RectF(offsetX, offsetY, offsetX + (input.getWidth() * scale), offsetY + (input.getHeight() * scale));
        Canvas canvas = new Canvas(outputBitmap);
        // A null source rectangle draws the whole input into targetRect.
        canvas.drawBitmap(input, null, targetRect, null);
        return BitmapResource.obtain(outputBitmap, bitmapPool);
    }
}
