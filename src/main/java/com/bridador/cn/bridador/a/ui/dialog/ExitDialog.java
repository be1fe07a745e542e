/*
 * Asks the user to confirm leaving the app. The window is centred and as wide as the display.
 * onCreate narrows the inner panel depending on orientation. Confirming closes the dialog,
 * finishes the owner and every activity tracked by App, and then ends the process. Cancel, a tap
 * on the root view, or a tap outside only close the dialog.
 */
package com.bridador.cn.bridador.a.ui.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.base.App;
import com.bridador.cn.bridador.a.base.BaseDialog;

public class ExitDialog extends BaseDialog {

    private Button sureButton;
    private Button cancelButton;
    private LinearLayout backgroundLayout;
    private Activity activity;

    public ExitDialog(@NonNull Activity context) {
        super(context, R.style.BlhInnerDialogStyle);
        this.activity = context;
        setOwnerActivity(context);
        initViews();
    }

    /**
     * Hides only the status bar. Unlike BottomDialog, the navigation bar stays visible.
     */
    private void applyImmersiveFlags(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int options = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(options);
        }
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.dialog_exit_layout, null);
        backgroundLayout = rootView.findViewById(R.id.background);
        sureButton = rootView.findViewById(R.id.sure);
        cancelButton = rootView.findViewById(R.id.cancel);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        // Any click that reaches the root view, such as a tap on the area around the panel, closes
        // the dialog.
        rootView.setOnClickListener(dismissListener);

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before its owner finishes, so its window is not left
                // attached to a finishing activity. System.exit(0) then ends the process after all
                // activities are finished.
                dismiss();
                activity.finish();
                App.finishAllActivities();
                System.exit(0);
            }
        });
        cancelButton.setOnClickListener(dismissListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp;
        this.getWindow().setGravity(Gravity.CENTER);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        lp = this.getWindow().getAttributes();
        // The display size is in pixels. The dialog window takes the full display width.
        int width = d.getWidth();
        int height = d.getHeight();
        lp.width = width;

        this.getWindow().setAttributes(lp);

        // backgroundLayout is set in initViews during construction, so it is null only if the
        // layout has no view with that id.
        if (backgroundLayout != null) {
            // Side margins: 30% of the width in landscape, 10% in portrait
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example in landscape, 1920x1080: each margin is (int)(1920*0.3)=576, so the panel is
            // 1920-1152=768 px. In portrait, 1080x1920: each margin is 108, so the panel is 864
            // px.
            layoutParams.width = lp.width - 2 * (width > height ? (int) (lp.width * 0.3) : (int) (lp.width * 0.1));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            backgroundLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        // Showing the window while it cannot take focus keeps the system bars hidden. Focus is
        // restored after the immersive flags are applied.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        applyImmersiveFlags(window.getDecorView());
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

}
