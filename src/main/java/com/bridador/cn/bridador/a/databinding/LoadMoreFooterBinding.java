/*
 * Implements ViewBinding by returning the LinearLayout held in its single rootView field as the
 * binding's root.
 */
package com.bridador.cn.bridador.a.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LoadMoreFooterBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
