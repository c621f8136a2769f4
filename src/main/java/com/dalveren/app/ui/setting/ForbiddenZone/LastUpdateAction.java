/*
 * An RxJava Action that takes no value. It hides the debug view's viewHelper, refreshes its
 * animation items, and puts the store's last fetched time into emptyText as "Last Update: " plus
 * the formatted time. It then tells the adapter that the whole data set changed.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import android.widget.TextView;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;

import io.reactivex.functions.Action;

public final class LastUpdateAction implements Action {
    public final BottomTabBarDebugView view;

    @Override
    public final void run() {
        BottomTabBarDebugView bottomTabBarDebugView = this.view;
        bottomTabBarDebugView.viewHelper.hide();
        bottomTabBarDebugView.refreshAnimationItems();
        int lastUpdate = bottomTabBarDebugView.bottomTabBarStore.getLastFetchedTime();
        TextView textView = bottomTabBarDebugView.emptyText;
        StringBuilder text = new StringBuilder("Last Update: ");
        text.append(TimeHelper.formatTime(lastUpdate, "AR"));
        textView.setText(text.toString());
        bottomTabBarDebugView.getAdapter().notifyDataSetChanged();
    }

    public LastUpdateAction(BottomTabBarDebugView bottomTabBarDebugView) {
        this.view = bottomTabBarDebugView;
    }
}
