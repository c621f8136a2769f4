/*
 * Connects one ReactNativeCell to the floating-banner events on the network bus. The will-show
 * event hands its payload, cast to FloatingWindowShowMessage, to onFloatingWindowShow, and the
 * will-close event calls onFloatingBannerClose without its payload. Both listeners are final
 * fields created once per handler, so unregister detaches exactly the objects that register
 * attached. The UI-level hooks are empty.
 */
package com.dalveren.app.ui.home.native_home.cell;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.web.protocol.notification.FloatingWindowShowMessage;

public final class ReactNativeCellEventHandler_ implements EventHandler {
    private final ReactNativeCell instance;

    public ReactNativeCellEventHandler_(ReactNativeCell cell) {
        instance = cell;
    }

    private final EventListener2 onFloatingWindowShowSubscriber_ = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // Any other payload type fails with ClassCastException, and the cell is not called.
            FloatingWindowShowMessage message = (FloatingWindowShowMessage) event.data;
            instance.onFloatingWindowShow(message);
        }
    };


    private final EventListener2 onFloatingBannerCloseSubscriber_ = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            instance.onFloatingBannerClose();
        }
    };

    @Override
    public void register() {
        // Both registrations use the network bus, and unregister names the same bus, keys and
        // listeners.
        EventBus.register("HOME_FLOATING_BANNER_WILL_SHOW", onFloatingWindowShowSubscriber_, EventBus.BusType.NETWORK_BUS);
        EventBus.register("HOME_FLOATING_BANNER_WILL_CLOSE", onFloatingBannerCloseSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("HOME_FLOATING_BANNER_WILL_SHOW", onFloatingWindowShowSubscriber_, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("HOME_FLOATING_BANNER_WILL_CLOSE", onFloatingBannerCloseSubscriber_, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {

    }

    @Override
    public void unregisterUI() {

    }
}
