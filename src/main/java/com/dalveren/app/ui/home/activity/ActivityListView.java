/*
 * Base tab that lists a user's activity entries in a RecyclerView. Its fields are filled by the
 * hosting screen's component in the constructor, and the subclass inflates the layout and wires
 * them together. onShow and onHide register and remove the presenter's three receivers on the UI
 * event bus, and start and stop impression tracking. showActivities puts the loaded list into the
 * adapter and switches between the list and the empty view. onRefresh and updateFollowingStatus
 * reload or change that list.
 */
package com.dalveren.app.ui.home.activity;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.tracking.impression.RecyclerViewImpressionObserver2;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.home.HomeComponent2;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.List;

public class ActivityListView extends TabCell implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Passed to every loadActivities call and to the impression observer, so each tab instance
     * loads and tracks its own kind of activity.
     */
    public final int tabType;

    @Override
    public void onHide() {
        LocalMusicLoadCallback localMusicLoadCallback = this.presenter;
        // Each unregister must match a register in onShow with the same event name and receiver,
        // or the receivers stay subscribed while the tab is hidden.
        EventBus.unregister("FOLLOW_SHOP_ACTIVITY_REQUEST", localMusicLoadCallback.followShopReceiver, EventBus.BusType.UI_BUS);
        LocalMusicLoadCallback localMusicLoadCallback2 = this.presenter;
        EventBus.unregister("ON_ACTIVITY_ITEM_CLICKED", localMusicLoadCallback2.itemClickReceiver, EventBus.BusType.UI_BUS);
        LocalMusicLoadCallback localMusicLoadCallback3 = this.presenter;
        EventBus.unregister("ON_DELETE_ITEM", localMusicLoadCallback3.deleteReceiver, EventBus.BusType.UI_BUS);
        RecyclerViewImpressionObserver2 recyclerViewImpressionObserver2 = this.impressionObserver;
        // impressionObserver stays null until the subclass creates it after inflation, so this
        // check covers a hide that comes before that point.
        if (recyclerViewImpressionObserver2 != null) {
            recyclerViewImpressionObserver2.onStop();
        }
    }

    @Override
    public void onShow() {
        LocalMusicLoadCallback localMusicLoadCallback = this.presenter;
        EventBus.register("FOLLOW_SHOP_ACTIVITY_REQUEST", localMusicLoadCallback.followShopReceiver, EventBus.BusType.UI_BUS);
        LocalMusicLoadCallback localMusicLoadCallback2 = this.presenter;
        EventBus.register("ON_ACTIVITY_ITEM_CLICKED", localMusicLoadCallback2.itemClickReceiver, EventBus.BusType.UI_BUS);
        LocalMusicLoadCallback localMusicLoadCallback3 = this.presenter;
        EventBus.register("ON_DELETE_ITEM", localMusicLoadCallback3.deleteReceiver, EventBus.BusType.UI_BUS);
        // Only onShow sets this flag on the presenter.
        localMusicLoadCallback3.visible = true;
        RecyclerViewImpressionObserver2 recyclerViewImpressionObserver2 = this.impressionObserver;
        if (recyclerViewImpressionObserver2 != null) {
            recyclerViewImpressionObserver2.onStart();
        }
    }

    public ActivityItemAdapter adapter;
    public AskLoginView askLoginView;
    public BiTracker biTracker;
    public View emptyView;
    public RecyclerViewImpressionObserver2 impressionObserver;
    public Navigator navigator;
    public LoadMoreScrollListener loadMoreScrollListener;
    public LocalMusicLoadCallback presenter;
    public View progressWheel;
    public RecyclerView recyclerView;
    public LoadingOverlay loadingOverlay;
    public ActivityScope viewHelper;

    public ActivityListView(Context context, int type) {
        super(context);
        AppKitTools.getString(R.string.sp_label_read_all);
        AppKitTools.getColor(R.color.primary);
        AppKitTools.getString(R.string.sp_label_read_all);
        AppKitTools.getColor(R.color.primary);
        AppKitTools.getColor(R.color.black26);
        // Dependencies are injected through the hosting screen's component
        ((HomeComponent2) ((ValueProvider) context).get()).setActivityTab(this);
        // tabType is assigned after injection and must be set before the subclass calls
        // loadActivities with it.
        this.tabType = type;
    }

    public void hideProgressWheel() {
        this.progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        LocalMusicLoadCallback localMusicLoadCallback = this.presenter;
        // Clearing the page token makes loadActivities start again from the first page instead of
        // going on from the last loaded page.
        localMusicLoadCallback.pageToken = null;
        localMusicLoadCallback.loadActivities(this.tabType);
    }

    public void showActivities(List<ActivityItemInfo> arrayList) {
        // The list is stored by reference, not copied. A null list throws in the loop below.
        this.adapter.items = arrayList;
        this.adapter.notifyDataSetChanged();
        // Count only the regular activity entries
        int activityNum = 0;
        for (ActivityItemInfo item : arrayList) {
            // Type 1 is the regular activity row built by the factory; promotion (0) and action
            // box (2) rows are not counted. For example, a list with one promotion and one action
            // box gives activityNum 0, so the empty view shows and the list is hidden.
            if (item.getActivityItemType() == 1) {
                activityNum++;
            }
        }
        // When no user is logged in, the visibility of the empty view, the list and the progress
        // wheel is left as it was.
        if (this.presenter.appSession.isLoggedIn()) {
            View view = this.emptyView;
            if (view != null) {
                view.setVisibility(activityNum < 1 ? View.VISIBLE : View.GONE);
            }
            this.recyclerView.setVisibility(activityNum < 1 ? View.GONE : View.VISIBLE);
            // With no activity rows, the load-more footer takes the screen background colour and
            // the method returns before hiding the progress wheel.
            if (activityNum < 1) {
                LoadMoreScrollListener loadMoreScrollListener2 = this.loadMoreScrollListener;
                int color = AppKitTools.getColor(R.color.background);
                View view2 = loadMoreScrollListener2.loadMoreView;
                if (view2 != null) {
                    view2.setBackgroundColor(color);
                    return;
                }
                return;
            }
            // The progress wheel is hidden only once at least one activity row exists.
            hideProgressWheel();
            LoadMoreScrollListener loadMoreScrollListener3 = this.loadMoreScrollListener;
            int color2 = AppKitTools.getColor(R.color.white);
            View view3 = loadMoreScrollListener3.loadMoreView;
            if (view3 != null) {
                view3.setBackgroundColor(color2);
            }
        }
    }

    public void updateFollowingStatus(long shopId) {
        for (ActivityItemInfo item : this.adapter.items) {
            // Every item with this shop id is updated, not just the first, since several entries
            // can refer to the same shop.
            if (item.getShopId() == shopId) {
                // The argument 2 is passed to each matching item.
                item.onUserChangeFollowingStatus(2);
            }
        }
        // A full data-set refresh redraws all rows, not just the ones that changed.
        this.adapter.notifyDataSetChanged();
    }
}
