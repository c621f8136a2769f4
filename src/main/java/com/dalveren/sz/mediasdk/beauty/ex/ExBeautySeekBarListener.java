/*
 * Saves user drags on the single external beauty slider under the fixed slot 999 and reports the
 * new fraction of the slider maximum to the view's animation callback.
 */
package com.dalveren.sz.mediasdk.beauty.ex;

import android.widget.SeekBar;

import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class ExBeautySeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ExBeautyView beautyView;

    public ExBeautySeekBarListener(ExBeautyView exBeautyView) {
        beautyView = exBeautyView;
    }

    /**
     * For example, progress 25 of max 100 stores 25 and reports 0.25; multiplying by 1f keeps
     * integer division from truncating the fraction to 0.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are saved, so setProgress calls from setItemSelected are not written
        // back.
        if (fromUser) {
            MediaUtils
                .putSharedInt(DynamicSoManager.appContext,
                    "video_beauty_levelbeauty_default999", progress);
            if (null != beautyView.animCallback) {
                beautyView.animCallback
                    .onValueChanged(999,
                        progress * 1f / seekBar.getMax());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // no-op
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // no-op
    }
}
