package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

/**
 * An IndicatorSeekBar with a mark at a default value (markView, hidden until a caller shows it).
 * Values given to setProgress and setMarkPosition are in the bar's value range, see
 * IndicatorSeekBar.customRange; seek bar changes go to the SeekBarListener.
 */
public class SSZMarkIndicatorSeekBar extends FrameLayout {

    public IndicatorSeekBar seekBar;
    public View markView;
    public int markPosition;
    public SeekBarListener listener;

    public interface SeekBarListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public SSZMarkIndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        seekBar = new IndicatorSeekBar(context);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL));
        markView = new View(context);
        markView.setBackgroundColor(Color.WHITE);
        markView.setVisibility(View.GONE);
        addView(markView, new LayoutParams((int) (2 * density), (int) (8 * density), Gravity.CENTER_VERTICAL));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(bar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStartTrackingTouch(bar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (listener != null) {
                    listener.onStopTrackingTouch(bar);
                }
            }
        });
    }

    public IndicatorSeekBar getSeekBar() {
        return seekBar;
    }

    public void setIndicatorSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    public void setProgress(int value) {
        seekBar.setProgress(seekBar.customRange ? value + seekBar.minOffset : value);
    }

    /** The value setProgress was given, without the custom range's offset. */
    public int getProgress() {
        return seekBar.customRange ? seekBar.getProgress() - seekBar.minOffset : seekBar.getProgress();
    }

    public int getMax() {
        return seekBar.getMax();
    }

    public float getProgressRatio() {
        return seekBar.getMax() == 0 ? 0f : seekBar.getProgress() * 1f / seekBar.getMax();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    public void setMarkPosition(int value) {
        markPosition = value;
        refreshMark();
    }

    /** Moves markView over the track at markPosition; runs again once the bar is laid out. */
    public void refreshMark() {
        if (seekBar.getWidth() == 0) {
            seekBar.post(new Runnable() {
                @Override
                public void run() {
                    if (seekBar.getWidth() > 0) {
                        refreshMark();
                    }
                }
            });
            return;
        }
        int progress = seekBar.customRange ? markPosition + seekBar.minOffset : markPosition;
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float ratio = seekBar.getMax() == 0 ? 0f : progress * 1f / seekBar.getMax();
        markView.setTranslationX(seekBar.getPaddingLeft() + ratio * track - markView.getWidth() / 2f);
    }

    public void refreshIndicator() {
        seekBar.invalidate();
    }

    public void setSeekBarPaddingHor(int paddingDp) {
        int padding = (int) (paddingDp * getResources().getDisplayMetrics().density);
        seekBar.setPadding(padding, seekBar.getPaddingTop(), padding, seekBar.getPaddingBottom());
    }

    public void setSeekBarThumb(int drawableRes) {
        seekBar.setThumb(ContextCompat.getDrawable(getContext(), drawableRes));
    }

    public void setSeekBarProgressDrawable(int drawableRes) {
        seekBar.setProgressDrawable(ContextCompat.getDrawable(getContext(), drawableRes));
    }
}
