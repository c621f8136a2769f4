/*
 * A long-press handler for an activity row that shows a list dialog offering delete. When that
 * entry is picked, it posts the row's activityId on the UI event bus under ON_DELETE_ITEM.
 */
package com.dalveren.app.ui.home.activity;

import android.view.View;

import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.dialog.ItemSelectedCallback;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.Objects;

public class ActivityItemLongClickListener implements View.OnLongClickListener {
    public final ActivityItemHolder itemHolder;

    public ActivityItemLongClickListener(ActivityItemHolder activityItemHolder) {
        this.itemHolder = activityItemHolder;
    }

    @Override
    public boolean onLongClick(View view) {
        // The dialog lists a single entry, so the selected index and text are not checked, and any
        // selection means delete.
        AppUtils.showListDialog(this.itemHolder.getContext(), new CharSequence[]{com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_view_delete)}, new ItemSelectedCallback() {
            @Override // com.dalveren.app.ui.dialog.ItemSelectedCallback
            public void onItemSelected(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                // The holder's item is read when the entry is picked, not when the long press
                // began, so a holder rebound in between sends the new item's id.
                ActivityItemHolder activityItemHolder = ActivityItemLongClickListener.this.itemHolder;
                UiEventBus uiEventBus = activityItemHolder.uiEventBus;
                com.ixtefen.android.appkit.eventbus.BusEvent event = new com.ixtefen.android.appkit.eventbus.BusEvent(Long.valueOf(activityItemHolder.item.getActivityId()));
                Objects.requireNonNull(uiEventBus);
                com.ixtefen.android.appkit.eventbus.EventBus.post("ON_DELETE_ITEM", event,
                        com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
            }
        });
        // Returning true marks the long press as handled, so no click is delivered after it.
        return true;
    }
}
