/*
 * Opens the search screen from the home activity in response to "SEARCH" events on the UI event
 * bus. register subscribes the listener and unregister removes it, so the two calls should be
 * paired. When an event carries a false Boolean payload, the listener sets the static
 * searchLaunched flag and starts SearchTabActivity_ from the home activity.
 */
package com.dalveren.app.ui.home.handler;

import android.app.Activity;
import android.content.Intent;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.product.newsearch.SearchTabActivity_;
import com.dalveren.app.util.UiEventBus;

public class SearchLaunchHandler extends BaseHomeHandler {
    public static boolean searchLaunched;
    public EventListener busListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // The payload must be a non-null Boolean; only false launches search, and true is
            // ignored.
            if (!((Boolean) event.data).booleanValue()) {
                SearchLaunchHandler.searchLaunched = true;
                HomeActivity homeActivity = SearchLaunchHandler.this.activity;
                Intent intent = new Intent(homeActivity, SearchTabActivity_.class);
                intent.setFlags(65536);
                if (homeActivity instanceof Activity) {
                    // Starting for a result under request code 10029 returns the search screen's
                    // result to the home activity.
                    homeActivity.startActivityForResult(intent, 10029, null);
                } else {
                    homeActivity.startActivity(intent, null);
                }
            }
        }
    };
    public final HomeActivity activity;
    public final UiEventBus homeHelper;

    public SearchLaunchHandler(HomeActivity homeActivity, UiEventBus eventBusHelper) {
        this.activity = homeActivity;
        this.homeHelper = eventBusHelper;
    }

    @Override // com.dalveren.app.ui.home.handler.BaseHomeHandler
    public void register() {
        EventBus.register("SEARCH", this.busListener, EventBus.BusType.UI_BUS);
    }

    @Override // com.dalveren.app.ui.home.handler.BaseHomeHandler
    public void unregister() {
        // The flag is static and shared by all instances, so unregistering clears it for every
        // handler.
        searchLaunched = false;
        EventBus.unregister("SEARCH", this.busListener, EventBus.BusType.UI_BUS);
    }

    public void checkHomeViewController() {
        if (this.activity.homeViewController == null) {
        }
    }
}
