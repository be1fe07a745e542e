/*
 * ViewBinding over a RelativeLayout root; getRoot returns the rootView field and the class binds
 * no child views.
 */
package com.bridador.cn.bridador.a.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RecyclerviewErrorLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
