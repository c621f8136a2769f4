/*
 * Shows two labelled seek bars, one for original sound and one for music, and converts between a
 * float rate and integer progress by multiplying or dividing by 100. Both bars start at 100, then
 * the music bar is disabled, which zeroes it and swaps in the disabled thumb and track drawables.
 * In setSeekEnable and setSeekDisable the boolean chooses the bar, true for music and false for
 * original sound, rather than the new state. Each bar gets its own seek listener constructed with
 * this view, and the owner's VolumePanelCallback is kept in callback.
 */
package com.dalveren.sz.mediasdk.bgm.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.widget.IndicatorSeekBar;

public class MusicVolumePanelView extends RelativeLayout {

    public TextView originalLabel;
    public TextView musicLabel;
    public IndicatorSeekBar originalSeekBar;
    public IndicatorSeekBar musicSeekBar;

    public VolumePanelCallback callback;

    public MusicVolumePanelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View root = layoutInflater.inflate(R.layout.media_sdk_layout_music_panel_volume, this, true);
        originalLabel = root.findViewById(R.id.tv_original);
        musicLabel = root.findViewById(R.id.tv_music);
        originalSeekBar = root.findViewById(R.id.seek_original_sound);
        musicSeekBar = root.findViewById(R.id.seek_music_sound);
        originalLabel.setText(AppKitTools.getString(R.string.media_sdk_volume_originalsound));
        musicLabel.setText(AppKitTools.getString(R.string.media_sdk_volume_musicsound));
        originalSeekBar.setProgress(100);
        musicSeekBar.setProgress(100);
        setSeekDisable(true);
        // Listeners are attached after the initial progress and disable calls, so that setup is
        // not reported to the callback.
        originalSeekBar.setOnSeekBarChangeListener(new OriginalVolumeSeekListener(this));
        musicSeekBar.setOnSeekBarChangeListener(new MusicVolumeSeekListener(this));
        ConstraintLayout container = root.findViewById(R.id.cl_container);
        MediaUtils.adaptLayoutDirection(container, false);
    }

    public void setSecondLineText(String label) {
        musicLabel.setText(label);
    }

    public void setFirstLineText(String label) {
        originalLabel.setText(label);
    }

    public void setMusicVolume(float rate) {
        MediaUtils.logInfo("MusicVolumePanelView", "setMusicVolume: rate = " + rate);
        // The float is truncated, not rounded: 0.555 becomes 55.
        musicSeekBar.setProgress((int) (rate * 100));
    }

    public void setMusicVolumePanelCallback(VolumePanelCallback callback) {
        this.callback = callback;
    }

    public void setOriginalVolume(float rate) {
        MediaUtils.logInfo("MusicVolumePanelView", "setOriginalVolume: rate = " + rate);
        originalSeekBar.setProgress((int) (rate * 100));
    }

    public void setVolumeProgress(boolean isMusicVolume, float rate) {
        if (isMusicVolume) {
            musicSeekBar.setProgress((int) (rate * 100));
        } else {
            originalSeekBar.setProgress((int) (rate * 100));
        }
    }

    public int getMusicSeekBarProgress() {
        return musicSeekBar.getProgress();
    }

    public int getOriginalSeekBarProgress() {
        return originalSeekBar.getProgress();
    }

    public float getMusicVolume() {
        if (musicSeekBar.isEnabled()) {
            // Progress 40 gives 0.4; a disabled bar reads as 1.0 whatever its progress.
            return musicSeekBar.getProgress() / 100.0f;
        }
        return 1.0f;
    }

    public void setSeekEnable(boolean isMusicVolume) {
        SeekBar seekBar = isMusicVolume ? musicSeekBar : originalSeekBar;
        // Enabling leaves progress untouched, so a bar enabled after being disabled still shows 0
        // until a progress is set.
        seekBar.setEnabled(true);
        seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.media_sdk_seek_bar_thumb));
        seekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.media_sdk_bg_seek_bar_progress));
    }

    public void setSeekDisable(boolean isMusicVolume) {
        SeekBar seekBar = isMusicVolume ? musicSeekBar : originalSeekBar;
        seekBar.setEnabled(false);
        seekBar.setProgress(0);
        seekBar.setThumb(getContext().getResources().getDrawable(R.drawable.media_sdk_seek_thumb_disable));
        seekBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.media_sdk_bg_seek_bar_progress_disable));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes touch events that reach this panel itself, so they are not
        // passed up to its parent.
        return true;
    }

    public void setJobId(String jobId) {
    }

    public void setMusicSelect(MusicInfo music) {
    }

    public void setPageIndexNumber(int pageIndexNumber) {
    }

    public interface VolumePanelCallback {

        void onMusicVolumeChanged(float rate, boolean rateFromUser);

        void onOriginalVolumeChanged(float rate, boolean rateFromUser);

        void onMusicVolumeStart(float rate);

        void onOriginalVolumeStart(float rate);
    }
}
