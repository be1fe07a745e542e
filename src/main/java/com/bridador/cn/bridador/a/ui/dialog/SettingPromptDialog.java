/*
 * Passes its activity and listener straight to UnlockDialog and adds no behaviour of its own.
 */
package com.bridador.cn.bridador.a.ui.dialog;

import android.app.Activity;

/**
 * The settings gate the phone "mine" tab shows: the same two-digit check as UnlockDialog, which
 * the pad tab uses for the same purpose.
 */
public class SettingPromptDialog extends UnlockDialog {

    public SettingPromptDialog(Activity activity, OnUnlockListener unlockListener) {
        super(activity, unlockListener);
    }

    /**
     * Empty, so any UnlockDialog listener logic applies unchanged; it only lets callers name the
     * listener type through this class.
     */
    public interface OnUnlockListener extends UnlockDialog.OnUnlockListener {
    }
}
