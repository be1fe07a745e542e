/*
 * Two static loaders that start a Glide request tied to the context's lifecycle, show
 * R.drawable.bg_glide_default while loading and on failure, and put the result into imageView; the
 * second also applies a transformation.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bridador.cn.bridador.a.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;

/**
 * Loads remote images into ImageViews through Glide, with the default image while loading and on
 * failure.
 */
public class GlideImageUtils {

    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url)
                .placeholder(R.drawable.bg_glide_default)
                .error(R.drawable.bg_glide_default)
                .into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url,
                                 MultiTransformation<Bitmap> transformation) {
        // MultiTransformation applies its transformations in the order they were given, before the
        // image is set on the view.
        Glide.with(context).load(url)
                .placeholder(R.drawable.bg_glide_default)
                .error(R.drawable.bg_glide_default)
                .transform(transformation)
                .into(imageView);
    }
}
