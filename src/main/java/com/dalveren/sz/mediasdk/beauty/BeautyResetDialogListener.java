/*
 * Handles the two buttons of the beauty reset dialog shown over a BeautyPanelView. Both handlers
 * first report tracking events, but only when the container has a tool wrapper and its effect id
 * resolves to a job. onDiscard then makes every item's current value its new default, refreshes
 * the list and slider, reapplies the levels and shows a toast. onCancel only reports tracking.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.app.Dialog;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.List;

public class BeautyResetDialogListener implements CommonDialog.CommonDialogCallback {
    public final BeautyPanelView beautyView;

    public BeautyResetDialogListener(BeautyPanelView beautyPanelView) {
        beautyView = beautyPanelView;
    }

    @Override
    public void onDiscard(Dialog dialog) {
        // The cast ties this listener to STBeautyClickListener; any other panelClickListener type
        // throws ClassCastException here.
        STBeautyClickListener clickListener = (STBeautyClickListener) beautyView.panelClickListener;
        ToolDelegate toolDelegate = clickListener.container.toolWrapper;
        if (toolDelegate != null) {
            String jobId = toolDelegate.getEffectId();
            String sourcePage = clickListener.container.toolWrapper.getMediaType();
            String subPageName = clickListener.container.getSubPageName();
            int tabIndex = clickListener.container.toolWrapper.getSelectedIndex();
            // A null job skips both reports, but the reset below still runs.
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            if (job != null) {
                job.getGlobalConfig();
                String pageName = TrackPageUtils.getCaptureType(sourcePage);
                clickListener.container.tracker.reportPageEvent(jobId, pageName);
                // The last argument is the one-based position of the selected tab, so tab index 0
                // is reported as 1.
                clickListener.container.tracker.reportEntityIndex(jobId, subPageName, "next_click", tabIndex,
                        clickListener.panel.getV2Beauty(), tabIndex + 1);
            }
        }

        BeautyItemAdapter adapter = beautyView.beautyAdapter;
        List<BeautyItem> items = adapter.getItems();

        // Copies value into defaultValue for every item, so the current levels become the new
        // baseline; e.g. an item at value 60 with default 40 ends with default 60.
        for (int index = 0, size = items.size(); index < size; index++) {
            BeautyItem item = items.get(index);
            item.defaultValue = item.value;
            adapter.items.set(index, item);
        }
        adapter.notifyDataSetChanged();
        // A negative selectedPosition means no item is selected, so the slider keeps its progress;
        // otherwise it jumps to the selected item's new default.
        if (beautyView.beautyAdapter.selectedPosition >= 0) {
            BeautyItem beautyItem = beautyView.beautyAdapter.getItems().get(beautyView.beautyAdapter.selectedPosition);
            beautyView.seekBar.setProgress(beautyItem.defaultValue);
        }
        beautyView.seekBar.refreshIndicator();
        beautyView.applyBeautyLevels(false);
        ToastUtils.showToast(beautyView.getContext(),
            AppKitTools.getString(R.string.media_sdk_reset_toast),
            R.drawable.media_sdk_ic_warn, 36, 36);
    }

    @Override
    public void onCancel(Dialog dialog) {
        STBeautyClickListener clickListener = (STBeautyClickListener) beautyView.panelClickListener;
        ToolDelegate toolDelegate = clickListener.container.toolWrapper;
        if (toolDelegate != null) {
            String jobId = toolDelegate.getEffectId();
            String sourcePage = clickListener.container.toolWrapper.getMediaType();
            String subPageName = clickListener.container.getSubPageName();
            int tabIndex = clickListener.container.toolWrapper.getSelectedIndex();
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            if (job != null) {
                SSZMediaGlobalConfig globalConfig = job.getGlobalConfig();
                String pageName = TrackPageUtils.getCaptureType(sourcePage);
                clickListener.container.tracker.reportStringPairC(jobId, pageName);
                // Unlike onDiscard, this entity report takes the job id from the job's global
                // config rather than the effect id.
                clickListener.container.tracker.reportEntityIndex(globalConfig.getJobId(), subPageName,
                        "reset_cancel_click", tabIndex, clickListener.panel.getV2Beauty(), tabIndex + 1);
            }
        }
    }
}
