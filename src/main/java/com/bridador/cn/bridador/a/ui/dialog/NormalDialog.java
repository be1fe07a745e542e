/*
 * A centred confirmation dialog with a title, an optional message and two labelled buttons. All
 * four texts are set at construction. The window wraps its content and opens with a scale
 * animation. The back key is swallowed, but a tap outside still closes the dialog. Each button
 * closes the dialog first and then calls the matching listener method if a listener was given.
 */
package com.bridador.cn.bridador.a.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.a.base.BaseDialog;

public class NormalDialog extends BaseDialog {

    private TextView titleText;
    private TextView contentText;
    private TextView cancelText;
    private TextView affirmText;

    private String titleValue;
    private String cancelLabel;
    private String affirmLabel;
    private String contentValue;

    private NormalDialog.OnButtonClickListener buttonListener;

    public NormalDialog(@NonNull Activity activity, String title, String content, String cancel, String affirm, NormalDialog.OnButtonClickListener buttonListener) {
        super(activity);
        this.titleValue = title;
        this.cancelLabel = cancel;
        this.affirmLabel = affirm;
        this.contentValue = content;
        this.buttonListener = buttonListener;
        setOwnerActivity(activity);
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.dialog_normal, null);
        titleText =  rootView.findViewById(R.id.dialog_title_text);
        contentText =  rootView.findViewById(R.id.dialog_content_text);
        cancelText = rootView.findViewById(R.id.dialog_cancel_text);
        affirmText =  rootView.findViewById(R.id.dialog_affirm_text);

        titleText.setText(titleValue);
        // A null or empty message hides the message view as GONE, so it takes no space and the
        // title sits right above the buttons.
        if (TextUtils.isEmpty(contentValue)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(contentValue);
            contentText.setVisibility(View.VISIBLE);
        }
        cancelText.setText(cancelLabel);
        affirmText.setText(affirmLabel);

        setContentView(rootView);

        // Closing by an outside tap calls neither onCancel nor onAffirm.
        setCanceledOnTouchOutside(true);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback, so the listener sees it already gone.
                dismiss();
                if(buttonListener !=null){
                    buttonListener.onCancel(v);
                }
            }
        });
        affirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(buttonListener !=null){
                    buttonListener.onAffirm(v);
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
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.ScaleDialogAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Both dimensions wrap the layout, so the dialog's size comes entirely from dialog_normal.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
    }

    // Consumes every key event, so the back key does not close the dialog
    @Override
    public boolean onKeyDown(int keyCode, @NonNull  KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){

        }
        return true;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Each method receives the button view that was tapped.
     */
    public interface OnButtonClickListener {
        void onCancel(View v);
        void onAffirm(View v);
    }
}
