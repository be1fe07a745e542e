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
public final class AppRequestOptions extends com.bumptech.glide.kOKv.Ue2dJ_2 implements Cloneable {

  /**
   * Every override only casts the superclass result so chained calls keep this type; a result of
   * another class throws ClassCastException.
   */
  @Override
  @NonNull
  public AppRequestOptions FtGt() {
    return (AppRequestOptions) super.FtGt();
  }

  /**
   * The cast holds only while the superclass clone keeps the runtime class of this object.
   */
  @CheckResult
  @Override
  public AppRequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions CN2bFn(@NonNull com.bumptech.glide.kOKv.CN2bFn<?> o) {
    return (AppRequestOptions) super.CN2bFn(o);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions XOmblt(@NonNull Class<?> resourceClass) {
    return (AppRequestOptions) super.XOmblt(resourceClass);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions Ue2dJ(@NonNull com.bumptech.glide.load.xtOO0.FLN62Y diskCacheStrategy) {
    return (AppRequestOptions) super.Ue2dJ(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions ONxz(@NonNull com.bumptech.glide.load.b5Drh1.YSLMA.Kd3MT downsampleStrategy) {
    return (AppRequestOptions) super.ONxz(downsampleStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions rEys(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.rEys(drawable);
  }

  @Override
  @NonNull
  public AppRequestOptions f() {
    super.f();
    return this;
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions g() {
    return (AppRequestOptions) super.g();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions h() {
    return (AppRequestOptions) super.h();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions i() {
    return (AppRequestOptions) super.i();
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions l(int width, int height) {
    return (AppRequestOptions) super.l(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions m(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.m(drawable);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions n(@NonNull com.bumptech.glide.ONxz_2 priority) {
    return (AppRequestOptions) super.n(priority);
  }

  /**
   * Y ties the value type to the option, so a mismatched value fails to compile.
   */
  @Override
  @CheckResult
  @NonNull
  public <Y> AppRequestOptions r(@NonNull com.bumptech.glide.load.rEys_2<Y> option, @NonNull Y value) {
    return (AppRequestOptions) super.r(option, value);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions s(@NonNull com.bumptech.glide.load.irEoZ_2 key) {
    return (AppRequestOptions) super.s(key);
  }

  /**
   * The annotation limits sizeMultiplier to 0..1 inclusive; lint flags constants outside that
   * range.
   */
  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions t(@FloatRange(from = 0, to = 1) float sizeMultiplier) {
    return (AppRequestOptions) super.t(sizeMultiplier);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions u(boolean skipMemoryCache) {
    return (AppRequestOptions) super.u(skipMemoryCache);
  }

  @CheckResult
  @Override
  @NonNull
  public AppRequestOptions v(@NonNull com.bumptech.glide.load.cv6ahf<Bitmap> transformation) {
    return (AppRequestOptions) super.v(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public AppRequestOptions z(boolean isTransformationRequired) {
    return (AppRequestOptions) super.z(isTransformationRequired);
  }

}
