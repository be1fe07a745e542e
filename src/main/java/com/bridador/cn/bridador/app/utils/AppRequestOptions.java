/*
 * Mirrors the builder subclass for Glide's RequestOptions: each override calls the parent and
 * casts the result to AppRequestOptions, so reusable option sets can be chained and later passed
 * to apply without losing the app type. The class is final and adds no options of its own, and the
 * casts rely on the parent returning this object or a copy of the same class.
 */
package com.bridador.cn.bridador.app.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * RequestOptions子类，用于自定义些加载配置
 */
public final class AppRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

  @Override
  @NonNull
  public AppRequestOptions autoClone() {
    // Makes later setters work on a copy instead of changing this locked instance; unlike the
    // setters it carries no CheckResult, because the call changes this object itself.
    return (AppRequestOptions) super.autoClone();
  }

  @CheckResult
  @Override
  public AppRequestOptions clone() {
    // Returns an independent copy, so a shared base set can be varied without changing it.
    return (AppRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> o) {
    // Copies onto this object only the options that o explicitly sets; the ones o sets override
    // values already here.
    return (AppRequestOptions) super.apply(o);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy downsampleStrategy) {
    return (AppRequestOptions) super.downsample(downsampleStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions error(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.error(drawable);
  }

  @Override
  @NonNull
  public AppRequestOptions lock() {
    super.lock();
    // Returns this unchanged; locking a shared options object makes Glide reject later in-place
    // edits from other chains, unless autoClone was set.
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions circleCrop() {
    return (AppRequestOptions) super.circleCrop();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions override(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions placeholder(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public <Y> AppRequestOptions set(@NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
    return (AppRequestOptions) super.signature(key);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // Scales the target size before decoding; 1 keeps it, 0.5 halves each side.
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (AppRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @CheckResult
  @Override
  @NonNull
  public AppRequestOptions transform(@NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions useAnimationPool(boolean flag) {
    return (AppRequestOptions) super.useAnimationPool(flag);
  }

}
