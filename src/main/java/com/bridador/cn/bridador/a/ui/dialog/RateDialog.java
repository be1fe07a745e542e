/*
 * A prompt asking the user to rate the app. The rate button closes the dialog and opens this app's
 * store listing: first through a market: link, and if no app handles that, through the web store
 * page. It then logs a review event. The close icon, a tap on the root view, or a tap outside only
 * close the dialog. Window and panel sizing follow the same orientation rule as ExitDialog.
 */
package com.bridador.cn.bridador.a.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.base.BaseDialog;

import app.analytics.AnalyticsUtil;
import app.util.DeviceUtil;

public class RateDialog extends BaseDialog {

    private LinearLayout rateLayout;
    private Button rateButton;
    private ImageView closeButton;
    private Activity activity;

    public RateDialog(@NonNull Activity context) {
        super(context, R.style.BlhInnerDialogStyle);
        this.activity = context;
        setOwnerActivity(context);
        initViews();
    }

    /**
     * Hides the status bar in sticky immersive mode and leaves the navigation bar visible. API 19
     * or later only.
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
        View rootView = View.inflate(getContext(), R.layout.dialog_rate, null);
        rateLayout = rootView.findViewById(R.id.rate);
        rateButton = rootView.findViewById(R.id.btn_rate);
        closeButton = rootView.findViewById(R.id.iv_close);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);

        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };

        // A click that reaches the root view, such as one outside the inner panel, closes the
        // dialog.
        rootView.setOnClickListener(dismissListener);

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The market: scheme is handled by an installed store app. The package name
                    // here comes from DeviceUtil; the web fallback uses activity.getPackageName().
                    intent.setData(Uri.parse("market://details?id=" + DeviceUtil.getPackageName(activity)));
                    // resolveActivity returns null when no app can handle the intent. Checking it
                    // first avoids calling startActivity with nothing to open it.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        // No store app installed: fall back to the web store page
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                        // If neither link resolves, nothing is opened and the dialog is simply
                        // closed.
                        if (intent.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(intent);
                        }
                    }
                    // This is logged whenever no exception is thrown, including when neither link
                    // could be opened.
                    AnalyticsUtil.getInstance().logEvent("ReviewAppSucc", null);
                } catch (Exception e) {
                    // An exception from building or starting the intent is printed and swallowed,
                    // and the event is not logged.
                    e.printStackTrace();
                }
            }
        });

        closeButton.setOnClickListener(dismissListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp;
        this.getWindow().setGravity(Gravity.CENTER);
        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        lp = this.getWindow().getAttributes();
        int width = d.getWidth();
        int height = d.getHeight();
        // The window spans the full display width in pixels. The inner panel is narrowed below.
        lp.width = width;
        this.getWindow().setAttributes(lp);

        if (rateLayout != null) {
            // Side margins: 30% of the width in landscape, 10% in portrait
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example in portrait, 720x1280: each margin is (int)(720*0.1)=72, so the panel is 576
            // px. In landscape, 1280x720: each margin is 384, so the panel is 512 px.
            layoutParams.width = lp.width - 2 * (width > height ? (int) (lp.width * 0.3) : (int) (lp.width * 0.1));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            rateLayout.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void show() {
        Window window = getWindow();
        // Not focusable during super.show(), so the immersive flags can be applied before the
        // system bars reappear. Focus is restored afterwards.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        applyImmersiveFlags(window.getDecorView());
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
