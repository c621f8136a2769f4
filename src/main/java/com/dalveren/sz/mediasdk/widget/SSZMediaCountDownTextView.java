package com.dalveren.sz.mediasdk.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The record countdown of the take page. The caller sets count, plays the countdown sound through
 * mediaPlayer and calls startCountDown; the view shows count and lowers it once a second, and at
 * zero hides itself and releases the sound.
 */
public class SSZMediaCountDownTextView extends AppCompatTextView {

    public MediaPlayer mediaPlayer;
    public boolean counting;
    public int count;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public interface CountDownListener {
    }

    public SSZMediaCountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        if (count <= 0) {
            counting = false;
            setVisibility(View.GONE);
            releasePlayer();
            return;
        }
        setText(String.valueOf(count));
        count--;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startCountDown();
            }
        }, 1000L);
    }

    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacksAndMessages(null);
        counting = false;
        releasePlayer();
    }
}
