/*
 * A choice sheet anchored to the bottom of the screen, with a title and two tappable text options.
 * The constructor stores the strings and builds the views at once, so the texts are bound before
 * the dialog is shown. onCreate places the window at the bottom centre, 359dp wide, with its own
 * slide animation and a transparent background. show hides both system bars without making them
 * flash. Tapping either option closes the sheet first and then tells the listener, which may be
 * null.
 */
package com.bridador.cn.bridador.a.ui.dialog;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.base.BaseDialog;

import app.util.DeviceUtil;

public class BottomDialog extends BaseDialog {

    private TextView titleText;
    private TextView topText;
    private TextView bottomText;

    private String titleValue;
    private String topValue;
    private String bottomValue;

    private OnChoiceListener choiceListener;
    private Activity ownerActivity;

    public BottomDialog(@NonNull Activity cx,
                        String title, String topValue, String bottomValue,
                        OnChoiceListener choiceListener) {
        super(cx);
        this.titleValue = title;
        this.topValue = topValue;
        this.bottomValue = bottomValue;
        this.ownerActivity = cx;
        this.choiceListener = choiceListener;
        setOwnerActivity(ownerActivity);
        initViews();
    }

    /**
     * Hides the status bar and the navigation bar. With IMMERSIVE_STICKY, a swipe shows them only
     * for a moment. The KITKAT check exists because these immersive flags start at API 19.
     */
    private void applyImmersiveFlags(View decorView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int options = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(options);
        }
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.dialog_bottom_normal, null);
        titleText =  rootView.findViewById(R.id.title);
        topText =  rootView.findViewById(R.id.top);
        bottomText =  rootView.findViewById(R.id.bottom);

        titleText.setText(titleValue);
        topText.setText(topValue);
        bottomText.setText(bottomValue);

        setContentView(rootView);
        // A tap outside closes the sheet without calling either listener method.
        setCanceledOnTouchOutside(true);


        topText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is closed before the callback runs. With a null listener the tap only
                // closes it.
                dismiss();
                if(choiceListener != null){
                    choiceListener.onTopClick(v);
                }
            }
        });

        bottomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(choiceListener != null){
                    choiceListener.onBottomClick(v);
                }
            }
        });
    }

    @Override
    public void dismiss() {

        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.dialogWindowBottomAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The width is converted from dp using the owner activity, so it keeps the same physical
        // size at any screen density.
        int width = DeviceUtil.dpToPx(ownerActivity, 359.0F);
        wl.width = width;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(wl);
        // A transparent window background lets the layout's own background set the visible shape.
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    @Override
    public void show() {
        Window window = getWindow();
        // While the window cannot take focus, showing it does not bring back the hidden system
        // bars. The immersive flags are then set on the decor view, and focusability is restored
        // so the dialog can receive input.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        super.show();
        applyImmersiveFlags(window.getDecorView());
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * One callback per option. Each receives the view that was tapped.
     */
    public interface OnChoiceListener {
        void onTopClick(View v);
        void onBottomClick(View v);
    }
}
