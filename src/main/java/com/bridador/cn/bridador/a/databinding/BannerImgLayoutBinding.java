/*
 * Implements ViewBinding by returning the CardView held in its root field as the layout's top
 * view.
 */
package com.bridador.cn.bridador.a.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class BannerImgLayoutBinding implements ViewBinding {
  @NonNull
  private CardView root;

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

}
