/*
 * Reacts to slider changes on a BeautyPanelView. A user drag with a nonzero selected slot saves
 * the progress under a per-slot shared preference key, passes the fraction of the maximum to the
 * animation listener and refreshes the indicator. Every change, user or programmatic, is then
 * written into the selected adapter item's defaultValue.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.widget.SeekBar;

import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.widget.SSZMarkIndicatorSeekBar;

import java.util.List;

public class BeautySeekBarListener implements SSZMarkIndicatorSeekBar.SeekBarListener {
    public final BeautyPanelView beautyView;

    public BeautySeekBarListener(BeautyPanelView beautyPanelView) {
        beautyView = beautyPanelView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Slot 0 is never saved or reported; e.g. slot 3 at progress 40 of max 100 stores 40 under
        // the key ending in 3 and reports 0.4.
        if (fromUser && beautyView.beautyAdapter.getSelectedSlot() != 0) {
            int slot = beautyView.beautyAdapter.getSelectedSlot();
            MediaUtils.putSharedInt(DynamicSoManager.appContext, "video_beauty_levelbeauty_st" + (slot), progress);
            if (beautyView.animListener != null) {
                beautyView.animListener.onValueChanged(beautyView.beautyAdapter.getSelectedSlot(), progress * 1f / seekBar.getMax());
            }
            beautyView.seekBar.refreshIndicator();
        }

        MediaUtils.logInfo("SSZBeautyView", "onProgressChanged: " + progress);
        BeautyItemAdapter adapter = beautyView.beautyAdapter;
        // Integer.MIN_VALUE marks "no item selected"
        if (adapter.selectedPosition != Integer.MIN_VALUE) {
            List<BeautyItem> beautyItems = adapter.getItems();
            // The null and size checks stop a missing list or a stale position past its end from
            // throwing.
            if (beautyItems != null && beautyItems.size() > adapter.selectedPosition) {
                BeautyItem item = beautyItems.get(adapter.selectedPosition);
                MediaUtils.logInfo("SSZBeautyAdapter", "updateBeautyEntity: last scale - " + item.defaultValue);
                item.defaultValue = progress;
                MediaUtils.logInfo("SSZBeautyAdapter", "updateBeautyEntity: new scale - " + progress);
                adapter.items.set(adapter.selectedPosition, item);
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
