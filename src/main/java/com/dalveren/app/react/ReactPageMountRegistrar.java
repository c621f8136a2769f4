/*
 * Connects a ReactActivity2 to "REACT_PAGE_DID_MOUNT" events on the network event bus. register
 * and unregister add and remove the same listener field, so they must be paired on one instance;
 * registerUI and unregisterUI do nothing. Every event hides the activity's loading view. When the
 * event's integer matches the activity's React tag, or is -1, that tag is passed to the page
 * lifecycle if one exists.
 */
package com.dalveren.app.react;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.react.lifecycle.ReactPageLifecycle;

public final class ReactPageMountRegistrar implements EventHandler {
    public final EventListener2 pageMountListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            // Event data must be an Integer; any other type throws ClassCastException, and null
            // throws NullPointerException on unboxing.
            int intValue = (Integer) busEvent.data;
            // Hidden for every mount event, even one carrying another page's tag.
            ReactPageMountRegistrar.this.activity.loadingProgress.showLoading(false);
            // -1 targets every mounted page
            if (intValue == ReactPageMountRegistrar.this.activity.getReactTag() || intValue == -1) {
                ReactPageLifecycle reactPageLifecycle = ReactPageMountRegistrar.this.activity.pageLifecycle;
                if (reactPageLifecycle != null) {
                    reactPageLifecycle.setReactTag(ReactPageMountRegistrar.this.activity.getReactTag());
                }
            }
        }
    };
    public final ReactActivity2 activity;

    public ReactPageMountRegistrar(ReactActivity2 reactActivity2) {
        this.activity = reactActivity2;
    }

    @Override
    public void register() {
        EventListener2 eventListener2 = this.pageMountListener;
        EventBus.BusType busType = EventBus.BusType.NETWORK_BUS;
        EventBus.register("REACT_PAGE_DID_MOUNT", eventListener2, busType);
    }

    @Override
    public void unregister() {
        EventListener2 eventListener2 = this.pageMountListener;
        EventBus.BusType busType = EventBus.BusType.NETWORK_BUS;
        EventBus.unregister("REACT_PAGE_DID_MOUNT", eventListener2, busType);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
