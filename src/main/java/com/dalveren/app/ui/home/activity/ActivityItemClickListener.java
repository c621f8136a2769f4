/*
 * A click handler for an activity row that posts the row's item on the UI event bus under the
 * ON_ACTIVITY_ITEM_CLICKED key.
 */
package com.dalveren.app.ui.home.activity;

import android.view.View;

import com.dalveren.app.util.UiEventBus;

import java.util.Objects;

public class ActivityItemClickListener implements View.OnClickListener {
    public final ActivityItemHolder itemHolder;

    public ActivityItemClickListener(ActivityItemHolder activityItemHolder) {
        this.itemHolder = activityItemHolder;
    }

    @Override
    public void onClick(View view) {
        ActivityItemHolder activityItemHolder = this.itemHolder;
        UiEventBus uiEventBus = activityItemHolder.uiEventBus;
        // The item is read from the holder at click time, so the event carries whatever the holder
        // is bound to then.
        com.ixtefen.android.appkit.eventbus.BusEvent event = new com.ixtefen.android.appkit.eventbus.BusEvent(activityItemHolder.item);
        // Only the holder's bus is null-checked, while the post goes through the static EventBus,
        // so a holder without a bus throws here instead of posting.
        Objects.requireNonNull(uiEventBus);
        com.ixtefen.android.appkit.eventbus.EventBus.post("ON_ACTIVITY_ITEM_CLICKED", event,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
    }
}
