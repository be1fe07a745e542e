/*
 * Callback that TipsLinearLayout.showError wires to the inflated error view.
 */
package com.jude.easyrecyclerview.widget;

import android.view.View;

public interface TipsClickListener {
     void onTipsClick(View view);
}
