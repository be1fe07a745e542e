/*
 * An abstract Dialog base that only forwards the two constructors, so subclasses can use either
 * the default theme or a given theme resource.
 */
package com.bridador.cn.bridador.a.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Common parent of the app's dialogs; the subclasses build their views in onCreate.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
