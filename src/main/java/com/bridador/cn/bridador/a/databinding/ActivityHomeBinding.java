/*
 * Implements ViewBinding by returning the FrameLayout held in its root field as the layout's top
 * view.
 */
package com.bridador.cn.bridador.a.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

}
