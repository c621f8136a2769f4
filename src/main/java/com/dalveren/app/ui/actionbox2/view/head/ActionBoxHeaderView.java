package com.dalveren.app.ui.actionbox2.view.head;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem;
import com.dalveren.app.ui.actionbox2.view.head.tracking.HeadTracker;
import com.dalveren.app.ui.actionbox2.view.head.tracking.NotiFolderTracker;
import com.dalveren.app.ui.home.HomeComponent2;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The header above a notifications list: the folder rows by action category, the read-all button
 * and the empty view. Its generated subclass inflates the layout and binds the child views. The
 * context must be a ValueProvider whose get() is a HomeComponent2.
 */
public class ActionBoxHeaderView extends LinearLayout implements NotiHeadView {
    public LinearLayout nofiFolderGroup;
    public TextView nofiFolderLabel;
    public TextView mReadAll;
    public View mEmptyView;
    public TextView emptyViewLabel;
    public Button emptyViewBtn;
    public UiEventBus mEventBus;
    /** The unread count that read-all would clear, from the last setNotiBadge. */
    public int readAllCount;
    public final Map<Integer, ActionCategoryItem> actionCategoryViewMap = new HashMap<>();
    private final HeadTracker tracker;

    /** tabType is the action category of the list the header stands over (4 buyer, 24 seller). */
    public ActionBoxHeaderView(Context context, int tabType) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ((HomeComponent2) ((ValueProvider) context).get()).setHeadView(this);
        tracker = new NotiFolderTracker(context, actionCategoryViewMap, tabType, () -> readAllCount);
    }

    @Override
    public void setReadAllViewVisibility(int visibility) {
        if (mReadAll != null) {
            mReadAll.setVisibility(visibility);
        }
    }

    @Override
    public void setEmptyViewVisibility(int visibility) {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(visibility);
        }
    }

    @Override
    public View getMEmptyView() {
        return mEmptyView;
    }

    @Override
    public TextView getMReadAll() {
        return mReadAll;
    }

    @Override
    public HeadTracker getTracker() {
        return tracker;
    }

    /** Whether any folder row is shown. */
    @Override
    public boolean isVisible() {
        return AppUtils.hasVisibleActionCategory(this);
    }

    @Override
    public void setFolderBadge(FolderNotiBadgeInfo folderBadgeInfo) {
        for (Map.Entry<Integer, Integer> entry : folderBadgeInfo.getUnreadCounts().entrySet()) {
            int count = entry.getValue();
            updateCategoryBadge(entry.getKey(), count > 0 ? String.valueOf(count) : null);
        }
    }

    @Override
    public void setNotiBadge(NotiBadgeInfo notiBadgeInfo) {
        int total = 0;
        for (int count : notiBadgeInfo.getUnreadCounts().values()) {
            total += count;
        }
        readAllCount = total;
    }

    /** An empty count hides the folder's badge, or shows its default badge if it always has one. */
    @Override
    public void updateCategoryBadge(int notiType, String unreadCount) {
        AppUtils.updateActionCategoryBadge(this, notiType, unreadCount);
    }

    @Override
    public Map<Integer, ActionCategoryItem> getActionCategoryViewMap() {
        return actionCategoryViewMap;
    }
}
