/*
 * Subclasses Glide's RequestBuilder so that each chained option call returns AppRequestBuilder
 * instead of the parent type, and callers can keep app-typed chains from load through to the
 * target. Every override hands the work to the parent, which stores the option, and then casts the
 * returned builder back to this class; no method adds behaviour of its own. The casts rely on the
 * parent returning this builder or a copy of it, and a copy keeps the runtime class.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

/**
 * RequestBuilder子类，用于自定义些加载配置
 *
 * @param <TranscodeType>
 */
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * Package-private, so builders are created only by code in this package; transcodeClass fixes
   * the resource type, such as Drawable or Bitmap, that a finished load delivers.
   */
  AppRequestBuilder(
      @NonNull com.bumptech.glide.Glide glide,
      @NonNull com.bumptech.glide.RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @SuppressWarnings("unchecked")
  @Override
  @CheckResult
  @NonNull
  public AppRequestBuilder<TranscodeType> listener(
          @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    // Copies the builder together with its options, so a configured base request can be forked and
    // the copy changed without touching the original.
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> o) {
    // Merges into this builder the options that o explicitly sets, leaving options o does not set
    // as they were.
    return (AppRequestBuilder<TranscodeType>) super.apply(o);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
    // Names the class the source data is decoded into before it is transcoded to TranscodeType.
    return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  /**
   * Not an override: a separately named entry that delegates to dontAnimate.
   */
  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  public AppRequestBuilder<TranscodeType> noTransition() {
    return (AppRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return (AppRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> error(@Nullable Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.error(drawable);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> format(@NonNull com.bumptech.glide.load.DecodeFormat format) {
    return (AppRequestBuilder<TranscodeType>) super.format(format);
  }

  @CheckResult
  @Override
  @NonNull
  public AppRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
    // Separate Integer, Object and String overloads let Java pick the matching parent load at
    // compile time; the Integer form takes a drawable or raw resource id.
    return (AppRequestBuilder<TranscodeType>) super.load(resourceId);
  }

  @CheckResult
  @Override
  @NonNull
  public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
    return (AppRequestBuilder<TranscodeType>) super.load(model);
  }

  @CheckResult
  @Override
  @NonNull
  public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
    return (AppRequestBuilder<TranscodeType>) super.load(string);
  }

  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> lock() {
    super.lock();
    // Returns the same instance rather than a cast result; once locked, Glide throws on further
    // option changes unless autoClone is enabled.
    return this;
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> centerCrop() {
    return (AppRequestBuilder<TranscodeType>) super.centerCrop();
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> centerInside() {
    return (AppRequestBuilder<TranscodeType>) super.centerInside();
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> circleCrop() {
    return (AppRequestBuilder<TranscodeType>) super.circleCrop();
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> override(int width, int height) {
    // Width and height are target sizes in pixels for decoding and are used instead of the view's
    // measured size.
    return (AppRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> placeholder(@Nullable Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.placeholder(drawable);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> priority(@NonNull com.bumptech.glide.Priority priority) {
    return (AppRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @CheckResult
  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @Override
  public <Y> AppRequestBuilder<TranscodeType> set(
      @NonNull com.bumptech.glide.load.Option<Y> option, @NonNull Y value) {
    // The type parameter Y ties the value to its Option key at compile time, so a mismatched value
    // type does not compile.
    return (AppRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @CheckResult
  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.Key signature) {
    // The signature becomes part of the cache key, so changing it makes results cached under the
    // old signature miss.
    return (AppRequestBuilder<TranscodeType>) super.signature(signature);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    // Scales the target size before loading; 0.5 on a 400x300 target decodes at about 200x150.
    return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    // Passing true bypasses only the in-memory cache; disk caching still follows
    // diskCacheStrategy.
    return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public AppRequestBuilder<TranscodeType> transform(
      @NonNull com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @CheckResult
  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public AppRequestBuilder<TranscodeType> useAnimationPool(boolean flag) {
    return (AppRequestBuilder<TranscodeType>) super.useAnimationPool(flag);
  }
}
