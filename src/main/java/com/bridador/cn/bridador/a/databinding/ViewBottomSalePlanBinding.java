/*
 * ViewBinding whose root is the project's ShadowViewCard, which getRoot returns directly from the
 * rootView field.
 */
package com.bridador.cn.bridador.a.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bridador.cn.bridador.a.view.ShadowViewCard;

public final class ViewBottomSalePlanBinding implements ViewBinding {
  @NonNull
  private ShadowViewCard rootView;

  @Override
  @NonNull
  public ShadowViewCard getRoot() {
    return rootView;
  }

}
