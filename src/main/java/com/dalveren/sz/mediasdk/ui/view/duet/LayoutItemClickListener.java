/*
 * Handles a tap on one duet layout item, and ignores a tap on the layout already selected.
 * Choosing the green screen layout (id 3) while the human segment function is not prepared is
 * intercepted instead of selected. It then starts a background download of that model, unless one
 * is already running or there is no network, and shows a one-time data usage toast when off Wi-Fi.
 * Every other tap selects the layout on the panel and reports it to the listener.
 */
package com.dalveren.sz.mediasdk.ui.view.duet;

import android.content.SharedPreferences;
import android.view.View;

import bolts.Task;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;

public class LayoutItemClickListener implements View.OnClickListener {
    public final DuetLayoutPanel panel;
    public final DuetLayoutPanel.LayoutItem item;

    public LayoutItemClickListener(DuetLayoutPanel panel, DuetLayoutPanel.LayoutItem item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final int selectedLayout = item.layoutId;
        if (selectedLayout == panel.selectedLayout) {
            return;
        }
        DuetLayoutPanel.DuetLayoutPanelListener listener = panel.listener;
        boolean interceptSelect = false;
        // Layout 3 needs the human segment model; download it first instead of selecting
        if (listener != null && selectedLayout == 3
                && !SSZMediaManager.getInstance().isPrepared(SSZFunctionID.HUMAN_SEGMENT)) {
            // Interception holds in all three branches below, so this tap never selects the
            // layout, even when no download starts; the listener must be a DuetLayoutListener, or
            // the cast throws.
            interceptSelect = true;
            DuetLayoutPanelHelper helper = ((DuetLayoutPanelHelper.DuetLayoutListener) listener).helper;
            DuetLayoutPanel.ItemViews itemViews = helper.layoutPanel.itemViews.get(selectedLayout);
            // A visible spinner on this item means a download is already running, so a second one
            // is not started.
            if (itemViews != null && itemViews.loadingBar.getVisibility() == View.VISIBLE) {
                MediaUtils.logInfo("SSZDuetLayoutPanelHelper",
                        "onInterceptSelectDuetLayout: already in the process of loading resource");
            } else if (!NetworkUtils.isNetworkAvailable()) {
                MediaUtils.logInfo("SSZDuetLayoutPanelHelper",
                        "onInterceptSelectDuetLayout: need to download resource, but no network");
                ToastUtils.showToast(helper.context,
                        AppKitTools.getString(R.string.media_sdk_toast_network_error), 0, false);
            } else {
                ToolDelegate toolDelegate = helper.toolWrapper;
                if (toolDelegate != null) {
                    String id = toolDelegate.getEffectId();
                    // Mode 0 opens the preferences file privately to the app.
                    SharedPreferences sharedPreferences =
                            helper.context.getSharedPreferences("FLAG_PERSISTENCE_STORAGE", 0);
                    // The key ends with the business id derived from the current effect id, so the
                    // off-Wi-Fi toast shows once per business id, not once overall.
                    String toastKey = "duetLayoutDataUsageToast" + StickerUtils.getBusinessId(id);
                    if (!NetworkUtils.isWifiConnected() && !sharedPreferences.getBoolean(toastKey, false)) {
                        // The flag is stored before the toast, so later taps on a non-Wi-Fi
                        // connection stay quiet.
                        sharedPreferences.edit().putBoolean(toastKey, true).apply();
                        ToastUtils.showToast(helper.context, R.string.media_sdk_toast_nowifi);
                    }
                }
                // This spinner is what the check above reads to detect a download already in
                // progress.
                helper.layoutPanel.setLoading(selectedLayout, true);
                MediaUtils.logInfo("SSZDuetLayoutPanelHelper",
                        "onInterceptSelectDuetLayout: try to download resource");
                helper.selectLayoutIfDownloaded = true;
                helper.showToastIfDownloadFailed = true;
                // The callback is given the helper and this layout id.
                DuetLayoutPanelHelper.ModelDownloadCallback callback =
                        new DuetLayoutPanelHelper.ModelDownloadCallback(helper, selectedLayout);
                // The prepare request runs off the calling thread as a Bolts background task.
                Task.callInBackground(new PrepareHumanSegmentTask(callback));
            }
        }
        if (!interceptSelect) {
            // The panel is updated before the listener is notified, so selectedLayout already
            // holds the new id during that call.
            panel.setCurrentSelectedLayout(selectedLayout);
            if (panel.listener != null) {
                ((DuetLayoutPanelHelper.DuetLayoutListener) panel.listener).onDuetLayoutSelected(selectedLayout);
            }
        }
    }
}
