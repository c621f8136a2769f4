/*
 * Background task body that collects the UI tracking data of each item in a wallet bar, in the
 * order of walletBar.items. It sends them to WalletTrackingHelper as one batch of component
 * impressions and returns null because it has no result.
 */
package com.dalveren.app.ui.home.native_home.view;

import com.google.gson.JsonObject;
import com.dalveren.app.ui.home.native_home.tracker.WalletTrackingHelper;
import com.dalveren.threadpool.TaskBody;

import java.util.ArrayList;

public final class WalletBarTrackingTask implements TaskBody<Object> {
    public final WalletBarView walletBar;
    @Override
    public final Object onDoTask() {
        final WalletBarView walletBar = this.walletBar;
        final ArrayList<JsonObject> list = new ArrayList<>();
        for (WalletView walletView : walletBar.items) {
            final JsonObject uiTrackingData = walletView.getUITrackingData();
            list.add(uiTrackingData);
        }
        WalletTrackingHelper.INSTANCE.trackComponentImpressions(list);
        return null;
    }

    public WalletBarTrackingTask(WalletBarView walletBar) {
        this.walletBar = walletBar;
    }
}
