/*
 * Implements ViewBinding with the project's ProgressBarView as root, returned by getRoot straight
 * from the rootView field.
 */
package com.bridador.cn.bridador.a.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bridador.cn.bridador.a.view.ProgressBarView;

public final class ViewProgressbarBinding implements ViewBinding {
  @NonNull
  private ProgressBarView rootView;

  @Override
  @NonNull
  public ProgressBarView getRoot() {
    return rootView;
  }

}
