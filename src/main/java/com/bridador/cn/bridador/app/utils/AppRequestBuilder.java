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
public class AppRequestBuilder<TranscodeType> extends com.bumptech.glide.tXwh<TranscodeType> implements Cloneable {

  /**
   * Package-private, so instances can only be made from this package; the arguments go to the
   * superclass unchanged.
   */
  AppRequestBuilder(
      @NonNull com.bumptech.glide.oR9Yb_2 glide,
      @NonNull com.bumptech.glide.Kd3MT requestManager,
      @NonNull Class<TranscodeType> transcodeClass,
      @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Each override just casts the superclass result back to this builder so calls chain without
   * losing the type; the unchecked cast checks only the raw class at run time, never
   * TranscodeType.
   */
  @SuppressWarnings("unchecked")
  @Override
  @CheckResult
  @NonNull
  public AppRequestBuilder<TranscodeType> A(
          @Nullable com.bumptech.glide.kOKv.XOmblt_2<TranscodeType> requestListener) {
    return (AppRequestBuilder<TranscodeType>) super.A(requestListener);
  }

  /**
   * The cast holds only while the superclass clone keeps this object's runtime class.
   */
  @CheckResult
  @Override
  public AppRequestBuilder<TranscodeType> clone() {
    return (AppRequestBuilder<TranscodeType>) super.clone();
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> CN2bFn(@NonNull com.bumptech.glide.kOKv.CN2bFn<?> o) {
    return (AppRequestBuilder<TranscodeType>) super.CN2bFn(o);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> XOmblt(@NonNull Class<?> resourceClass) {
    return (AppRequestBuilder<TranscodeType>) super.XOmblt(resourceClass);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> Ue2dJ(@NonNull com.bumptech.glide.load.xtOO0.FLN62Y diskCacheStrategy) {
    return (AppRequestBuilder<TranscodeType>) super.Ue2dJ(diskCacheStrategy);
  }

  /**
   * Not an override: a separately named entry that delegates to irEoZ.
   */
  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  public AppRequestBuilder<TranscodeType> noTransition() {
    return (AppRequestBuilder<TranscodeType>) super.irEoZ();
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> ONxz(@NonNull com.bumptech.glide.load.b5Drh1.YSLMA.Kd3MT strategy) {
    return (AppRequestBuilder<TranscodeType>) super.ONxz(strategy);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> rEys(@Nullable Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.rEys(drawable);
  }

  /**
   * Also not an override; it forwards the key to FLN62Y under this name.
   */
  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  public AppRequestBuilder<TranscodeType> signature(@NonNull com.bumptech.glide.load.FtGt key) {
    return (AppRequestBuilder<TranscodeType>) super.FLN62Y(key);
  }

  /**
   * The annotations accept either a drawable or a raw resource id, and null is allowed.
   */
  @CheckResult
  @Override
  @NonNull
  public AppRequestBuilder<TranscodeType> N(@DrawableRes @Nullable @RawRes Integer resourceId) {
    return (AppRequestBuilder<TranscodeType>) super.N(resourceId);
  }

  @CheckResult
  @Override
  @NonNull
  public AppRequestBuilder<TranscodeType> O(@Nullable Object model) {
    return (AppRequestBuilder<TranscodeType>) super.O(model);
  }

  @CheckResult
  @Override
  @NonNull
  public AppRequestBuilder<TranscodeType> P(@Nullable String string) {
    return (AppRequestBuilder<TranscodeType>) super.P(string);
  }

  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> f() {
    super.f();
    return this;
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> g() {
    return (AppRequestBuilder<TranscodeType>) super.g();
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> h() {
    return (AppRequestBuilder<TranscodeType>) super.h();
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> i() {
    return (AppRequestBuilder<TranscodeType>) super.i();
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> l(int width, int height) {
    return (AppRequestBuilder<TranscodeType>) super.l(width, height);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> m(@Nullable Drawable drawable) {
    return (AppRequestBuilder<TranscodeType>) super.m(drawable);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> n(@NonNull com.bumptech.glide.ONxz_2 priority) {
    return (AppRequestBuilder<TranscodeType>) super.n(priority);
  }

  /**
   * The shared Y keeps the value's type tied to the option at compile time.
   */
  @CheckResult
  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @Override
  public <Y> AppRequestBuilder<TranscodeType> r(
      @NonNull com.bumptech.glide.load.rEys_2<Y> option, @NonNull Y value) {
    return (AppRequestBuilder<TranscodeType>) super.r(option, value);
  }

  @CheckResult
  @SuppressWarnings({"unchecked", "CheckResult"})
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> s(@NonNull com.bumptech.glide.load.irEoZ_2 signature) {
    return (AppRequestBuilder<TranscodeType>) super.s(signature);
  }

  /**
   * sizeMultiplier is annotated to 0..1 inclusive; lint flags constants outside it.
   */
  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> t(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return (AppRequestBuilder<TranscodeType>) super.t(sizeMultiplier);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @NonNull
  @Override
  public AppRequestBuilder<TranscodeType> u(boolean skipMemoryCache) {
    return (AppRequestBuilder<TranscodeType>) super.u(skipMemoryCache);
  }

  @CheckResult
  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public AppRequestBuilder<TranscodeType> v(
      @NonNull com.bumptech.glide.load.cv6ahf<Bitmap> transformation) {
    return (AppRequestBuilder<TranscodeType>) super.v(transformation);
  }

  @CheckResult
  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public AppRequestBuilder<TranscodeType> z(boolean isTransformationRequired) {
    return (AppRequestBuilder<TranscodeType>) super.z(isTransformationRequired);
  }
}
