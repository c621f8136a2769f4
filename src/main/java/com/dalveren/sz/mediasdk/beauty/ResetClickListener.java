/*
 * Handles taps on the reset text and icon. It first reports tracking events when the panel's click
 * listener has a tool delegate and a matching job. It then shows either a conflict toast, if a
 * magic-effect overlay map is active, or a confirm dialog whose answer goes to
 * BeautyResetDialogListener.
 */
package com.dalveren.sz.mediasdk.beauty;

import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class ResetClickListener implements View.OnClickListener {
    public final BeautyPanelView beautyView;

    public ResetClickListener(BeautyPanelView beautyPanelView) {
        this.beautyView = beautyPanelView;
    }

    @Override
    public void onClick(View v) {
        // panelClickListener must be an STBeautyClickListener; it is cast unchecked.
        STBeautyClickListener handler = (STBeautyClickListener) beautyView.panelClickListener;
        // Without a tool delegate, tracking is skipped, but the toast or dialog still appears.
        ToolDelegate toolDelegate = handler.container.toolWrapper;
        if (toolDelegate != null) {
            String jobId = toolDelegate.getEffectId();
            String pageName = handler.container.toolWrapper.getMediaType();
            String subPageName = handler.container.getSubPageName();
            int position = handler.container.toolWrapper.getSelectedIndex();
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            if (job != null) {
                job.getGlobalConfig();
                String trackPage = TrackPageUtils.getCaptureType(pageName);
                EventTracker tracker = handler.container.tracker;
                // The tracker receives a one-based position, so selected index 2 becomes 3.
                int nextPosition = position + 1;
                tracker.reportQuadEvent(jobId, pageName, trackPage, nextPosition);
                handler.container.tracker.reportEntityIndex(jobId, subPageName, "reset_all_beauty_effects_popup_impression",
                        position, handler.panel.getV2Beauty(), nextPosition);
                handler.container.tracker.reportStringPairD(jobId, trackPage);
            }
        }
        // Any non-empty overlay map blocks the reset, whatever its levels, and no dialog is shown.
        if (beautyView.overlayMap != null && beautyView.overlayMap.size() > 0) {
            ToastUtils.showToast(beautyView.getContext(), AppKitTools.getString(R.string.media_sdk_toast_magic_beauty_conflict), 0, false);
        } else {
            DialogHelper.DialogConfig config = new DialogHelper.DialogConfig();
            config.title = AppKitTools.getString(R.string.media_sdk_reset_popup);
            config.confirmText = AppKitTools.getString(R.string.media_sdk_btn_confirm);
            config.cancelText = AppKitTools.getString(R.string.media_sdk_btn_cancel);
            // The dialog itself resets nothing; a confirmation is handled by this listener, which
            // is bound to the panel.
            config.callback = new BeautyResetDialogListener(beautyView);
            DialogHelper helper = new DialogHelper();
            helper.showDialog(beautyView.getContext(), config);
        }
    }
}
