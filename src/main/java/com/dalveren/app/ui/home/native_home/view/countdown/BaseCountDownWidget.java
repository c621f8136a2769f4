package com.dalveren.app.ui.home.native_home.view.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row that shows a running countdown: its timer (countDown) ticks into onCountTime, which the
 * subclass draws, and then into onCountTimeListener, which the owning cell may set.
 */
public abstract class BaseCountDownWidget extends LinearLayout implements CountDown.CountDownListener {

    public final CountDown.CountDownTimer2 countDown = new CountDown.CountDownTimer2();
    public CountDown.CountDownListener onCountTimeListener;

    public BaseCountDownWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCountDownWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /** Sets up the row and registers it on countDown. */
    public abstract void initView();

    /** Draws the time left. */
    public abstract void onCountTime(long millis);

    @Override
    public void countTime(long millis) {
        onCountTime(millis);
        if (onCountTimeListener != null) {
            onCountTimeListener.countTime(millis);
        }
    }

    @Override
    public void onEnd() {
        if (onCountTimeListener != null) {
            onCountTimeListener.onEnd();
        }
    }
}
