/*
 * Implements ViewBinding whose root is a NestedScrollView, returned by getRoot directly from the
 * rootView field.
 */
package com.bridador.cn.bridador.a.databinding;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

public final class RecyclerviewEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private NestedScrollView rootView;

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

}
