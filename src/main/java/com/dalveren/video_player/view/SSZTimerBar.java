/*
 * Seek bar that shows playback position and buffered position as whole percentages of the duration
 * on a fixed 0 to 100 scale. Setting the duration or the position recomputes the main progress,
 * and the buffered position drives the secondary progress.
 */
package com.dalveren.video_player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class SSZTimerBar extends AppCompatSeekBar {

    public long duration;
    public long position;
    public long bufferedPosition;
    public float density;

    public SSZTimerBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        density = context.getResources().getDisplayMetrics().density;
    }

    public final void updateProgress() {
        setMax(100);
        // Zero duration leaves progress unchanged; position 30000 of 120000 gives 25.
        if (duration != 0) {
            float factor = (float) position / duration;
            setProgress((int) (factor * 100));
        }
    }

    public long getCurrentPositioMs() {
        return (long) ((float) getProgress() * duration / 100f);
    }

    public long getPreferredUpdateDelay() {
        // One update per dp of width: 300000 over 300 dp gives 1000; zero width, zero duration or
        // the sentinel value gives Long.MAX_VALUE.
        int timeBarWidthDp = (int) (getWidth() / density);
        if (timeBarWidthDp == 0 || duration == 0 || duration == -9223372036854775807L) {
            return Long.MAX_VALUE;
        } else {
            return duration / (long) timeBarWidthDp;
        }
    }

    public void setBufferedPosition(long position) {
        this.bufferedPosition = position;
        if (duration != 0) {
            int progress = (int) ((float) bufferedPosition / duration * 100f);

            setSecondaryProgress(progress);
        }
    }

    public void setDuration(long duration) {
        this.duration = duration;
        updateProgress();
    }

    public void setPosition(long position) {
        this.position = position;
        updateProgress();
    }

}
