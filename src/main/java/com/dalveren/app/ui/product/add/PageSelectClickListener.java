/*
 * Click handler for a page row: it shows that row's toggle and publishes the row's page on the UI
 * bus as "FACEBOOK_PAGE_SELECTED".
 */
package com.dalveren.app.ui.product.add;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.app.util.UiEventBus;

import java.util.Objects;

public class PageSelectClickListener
implements View.OnClickListener {
    public final FacebookPageItemView itemView;
    public final FacebookPageInfo page;

    public PageSelectClickListener(FacebookPageItemView facebookPageItemView, FacebookPageInfo facebookPageInfo) {
        this.itemView = facebookPageItemView;
        this.page = facebookPageInfo;
    }

    @Override
    public void onClick(View view) {
        // Shows only this row's toggle; the other rows are not changed here.
        this.itemView.toggleButton.setVisibility(0);
        UiEventBus uiEventBus = this.itemView.tracker;
        BusEvent event = new BusEvent(this.page);
        // Throws if the row's tracker was never injected, even though the event is sent through
        // the static appkit bus.
        Objects.requireNonNull(uiEventBus);
        EventBus.sendEvent("FACEBOOK_PAGE_SELECTED", event, EventBus.BusType.UI_BUS);
    }
}
