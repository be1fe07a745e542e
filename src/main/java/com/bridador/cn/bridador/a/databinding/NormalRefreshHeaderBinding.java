/*
 * Implements ViewBinding with a plain View root that getRoot returns directly from the rootView
 * field.
 */
package com.bridador.cn.bridador.a.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NormalRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private View rootView;

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}
