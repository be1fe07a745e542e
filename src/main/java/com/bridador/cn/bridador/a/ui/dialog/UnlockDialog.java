/*
 * A gate puzzle. The dialog shows two different Chinese numerals, and the user must tap the
 * matching digit buttons 1 to 9 in the same order. A correct pair calls the listener and closes
 * the dialog. A wrong pair clears the selection and shows a new random pair. It extends Dialog
 * directly and sets its size in the constructor. The shared state is answer, selected and
 * selectedViews, and the puzzle only makes sense after show has picked the first pair.
 */
package com.bridador.cn.bridador.a.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bridador.cn.bridador.a.R;
import com.bridador.cn.bridador.config.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;

import app.util.DeviceUtil;

public class UnlockDialog extends Dialog implements View.OnClickListener {

    private TextView keywordsText;
    private TextView num1Text;
    private TextView num2Text;
    private TextView num3Text;
    private TextView num4Text;
    private TextView num5Text;
    private TextView num6Text;
    private TextView num7Text;
    private TextView num8Text;
    private TextView num9Text;

    /**
     * answer holds the two target digits, each from 1 to 9 and never equal. selected records the
     * user's taps in tap order.
     */
    private int[] answer = new int[2];
    private int[] selected = new int[2];
    /**
     * Indexed by digit minus one, so digit 1 maps to index 0.
     */
    private String[] chineseDigits = {"一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * Holds zero or one tapped view between clicks. It is cleared as soon as a second tap arrives.
     */
    private ArrayList<TextView> selectedViews;
    private OnUnlockListener unlockListener;
    private Activity activity;

    public UnlockDialog(@NonNull Activity cx, OnUnlockListener unlockListener) {
        super(cx, R.style.BlhInnerDialogStyle);
        this.activity = cx;
        this.unlockListener = unlockListener;
        setOwnerActivity(cx);

        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.dialog_unlock, null);
        setContentView(rootView);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (AppConfig.isPad) {
            // Pads get a fixed 303dp width.
            lp.width = DeviceUtil.dpToPx(activity, 303.0F);
        } else {
            // Phones use 80% of the shorter display side. Example: 1080x1920 gives
            // (int)(1080*0.8)=864 px wide, and the next line makes it (int)(864*1.1)=950 px tall.
            lp.width = (int) (Math.min(d.getHeight(), d.getWidth()) * 0.8f);
        }
        lp.height = (int) (lp.width * 1.1f);
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);

        keywordsText = rootView.findViewById(R.id.tv_key_words);
        num1Text = rootView.findViewById(R.id.tv_num_1);
        num2Text = rootView.findViewById(R.id.tv_num_2);
        num3Text = rootView.findViewById(R.id.tv_num_3);
        num4Text = rootView.findViewById(R.id.tv_num_4);
        num5Text = rootView.findViewById(R.id.tv_num_5);
        num6Text = rootView.findViewById(R.id.tv_num_6);
        num7Text = rootView.findViewById(R.id.tv_num_7);
        num8Text = rootView.findViewById(R.id.tv_num_8);
        num9Text = rootView.findViewById(R.id.tv_num_9);

        num1Text.setOnClickListener(this);
        num2Text.setOnClickListener(this);
        num3Text.setOnClickListener(this);
        num4Text.setOnClickListener(this);
        num5Text.setOnClickListener(this);
        num6Text.setOnClickListener(this);
        num7Text.setOnClickListener(this);
        num8Text.setOnClickListener(this);
        num9Text.setOnClickListener(this);

        selectedViews = new ArrayList<>();
    }

    private void onNumberSelected(TextView view, int number) {
        // A button that is already selected is ignored. This stops one digit from being picked
        // twice, which matches answers that always have two different digits.
        if (view.isSelected()) {
            return;
        }
        selectedViews.add(view);
        view.setSelected(true);
        switch (selectedViews.size()) {
            case 1:
                selected[0] = number;
                break;
            case 2:
                selected[1] = number;
                // Both buttons are deselected and the list cleared before the check, so the next
                // attempt starts fresh whether it passed or failed.
                selectedViews.get(0).setSelected(false);
                selectedViews.get(1).setSelected(false);
                selectedViews.clear();
                // Order matters: for answer {3,7}, tapping 3 then 7 passes, but 7 then 3 fails.
                if (Arrays.equals(selected, answer)) {
                    if (unlockListener != null) {
                        unlockListener.onUnlocked();
                        this.dismiss();
                    }
                } else {
                    // Wrong answer: pick two new distinct digits from 1 to 9
                    answer[0] = (int) (Math.random() * 9) + 1;
                    // Redraws the second digit until it differs from the first.
                    do {
                        answer[1] = (int) (Math.random() * 9) + 1;
                    } while (answer[1] == answer[0]);
                    // Example: answer {2,5} shows chineseDigits[1] and chineseDigits[4], separated
                    // by a space.
                    keywordsText.setText(chineseDigits[answer[0] - 1] + " " + chineseDigits[answer[1] - 1]);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Maps each button id to its digit. Clicks from any other view are ignored.
        if (view.getId() == R.id.tv_num_1) {
            onNumberSelected(num1Text, 1);
        } else if (view.getId() == R.id.tv_num_2) {
            onNumberSelected(num2Text, 2);
        } else if (view.getId() == R.id.tv_num_3) {
            onNumberSelected(num3Text, 3);
        } else if (view.getId() == R.id.tv_num_4) {
            onNumberSelected(num4Text, 4);
        } else if (view.getId() == R.id.tv_num_5) {
            onNumberSelected(num5Text, 5);
        } else if (view.getId() == R.id.tv_num_6) {
            onNumberSelected(num6Text, 6);
        } else if (view.getId() == R.id.tv_num_7) {
            onNumberSelected(num7Text, 7);
        } else if (view.getId() == R.id.tv_num_8) {
            onNumberSelected(num8Text, 8);
        } else if (view.getId() == R.id.tv_num_9) {
            onNumberSelected(num9Text, 9);
        }
    }

    @Override
    public void show() {
        // A new pair is drawn on every show. keywordsText already exists because initViews ran in
        // the constructor.
        super.show();
        answer[0] = (int) (Math.random() * 9) + 1;
        do {
            answer[1] = (int) (Math.random() * 9) + 1;
        } while (answer[1] == answer[0]);
        keywordsText.setText(chineseDigits[answer[0] - 1] + " " + chineseDigits[answer[1] - 1]);
    }

    /**
     * Called only when the two digits are tapped in the correct order.
     */
    public interface OnUnlockListener {
        void onUnlocked();
    }
}
