/*
 * Gets Glide's request manager for a context and casts it to AppRequestManager, which Glide must
 * be set up to produce.
 */
package com.bridador.cn.bridador.app.utils;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * 用于获取Glide的RequestManager
 */
public final class GlideRequests{

  @NonNull
  public static AppRequestManager with(@NonNull Context context) {
    return (AppRequestManager) com.bumptech.glide.Glide.with(context);
  }

}
