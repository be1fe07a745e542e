/*
 * Returns the LinearLayout held in its root field as the top view, fulfilling ViewBinding's
 * getRoot contract.
 */
package com.bridador.cn.bridador.a.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

}
