/*
 * Implements ViewBinding by handing back the RelativeLayout held in its root field as the top
 * view.
 */
package com.bridador.cn.bridador.a.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CardHeaderNormalBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

}
