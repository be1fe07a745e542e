/*
 * A text button that counts down whole seconds and reports either the end of the count or a tap
 * through OnSkipListener. setTime starts the ticks: a handler message every 1000 ms lowers the
 * remaining time and rewrites the text from the resource set by setTextRes. Detaching from the
 * window removes pending messages and drops the handler.
 */
package com.bridador.sdk.a.ads.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 计时跳过按钮
 */
public class TimerButton extends TextView implements View.OnClickListener {

    private int totalTime = 5;
    private int surplusTime;//剩余时间
    private int textResId = -1; // 文本资源ID，倒计时时按剩余时间显示
    private boolean stopped = false;

    private OnSkipListener skipListener;

    /**
     * Ticks run on the looper of the thread that builds the view. With setTime(5), the texts 4, 3,
     * 2 and 1 appear at seconds one to four, and onSkip(0) fires at second five.
     */
    private Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 0x9) {
                    if (surplusTime <= 1) {
                        if (skipListener != null) {
                            // 倒计时结束
                            skipListener.onSkip(0);
                        }
                        timerHandler.removeCallbacksAndMessages(null);
                    } else {
                        surplusTime -= 1;
                        // textResId must be set before the first tick; with the default -1,
                        // getString throws, the catch swallows it and no further tick is queued.
                        TimerButton.this.setText(
                                String.format(getContext().getString(textResId), surplusTime));

                        if (!stopped) timerHandler.sendEmptyMessageDelayed(0x9, 1000);
                    }
                }
            } catch (Exception e) {
            }
        }
    };

    public TimerButton(Context context) {
        super(context);
        init();
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    /**
     * Only sets the starting count; no tick runs until setTime is called.
     */
    private void init() {
        surplusTime = totalTime;
        setOnClickListener(this);
    }

    /**
     * Also resets the remaining time to the new total and starts the ticks from there.
     */
    public void setTime(int time) {
        this.totalTime = time;
        surplusTime = time;
        if (timerHandler != null) {
            // Removing queued ticks first keeps a repeated call from running two countdowns.
            timerHandler.removeMessages(0x9);
            timerHandler.sendEmptyMessageDelayed(0x9, 1000);
        }
    }

    public void setTextRes(int res) {
        this.textResId = res;
    }

    /**
     * Seconds elapsed; for example, a total of 5 with 3 left gives 2.
     */
    public int getOffsetTime() {
        return totalTime - surplusTime;
    }

    public int getSurplusTime() {
        return surplusTime;
    }

    /**
     * Cause 1 marks a tap and 0 the end of the count; clearing the handler stops any later
     * onSkip(0).
     */
    @Override
    public void onClick(View v) {
        // 用户点击跳过
        if (skipListener != null) skipListener.onSkip(1);
        if (timerHandler != null) timerHandler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timerHandler != null) {
            timerHandler.removeCallbacksAndMessages(null);
            // With the handler null, setTime and onClick no longer schedule or clear anything.
            timerHandler = null;
        }
    }

    public void setOnSkipListener(OnSkipListener listener) {
        skipListener = listener;
    }

    public interface OnSkipListener {
        void onSkip(int cause);
    }

}
