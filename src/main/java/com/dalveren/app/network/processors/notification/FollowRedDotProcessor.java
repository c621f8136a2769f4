/*
 * Handles a follow red-dot notification. When the region config does not hide the timeline and the
 * red-dot type matches, it passes notification_time, converted to int, to the follow counter and
 * sends followRedDotReceived on the bus. The counter, the config store and the bus come from a
 * holder the application session builds.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.RegionConfigStore;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.util.EventBus;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class FollowRedDotProcessor implements NotificationProcessor.Handler {

    public static class FollowDependencies {
        public final FollowCounter followCounter;
        public final RegionConfigStore regionConfigStore;
        public final EventBus bus;

        public FollowDependencies(FollowCounter followCounter,
                RegionConfigStore regionConfigStore, EventBus bus) {
            this.followCounter = followCounter;
            this.regionConfigStore = regionConfigStore;
            this.bus = bus;
        }
    }

    /**
     * Returns a fixed type value that process compares before acting. The method is public and not
     * final, so a subclass can change the value that is tested.
     */
    public int getRedDotType() {
        return 14;
    }

    @Override
    public void process(Notification notification) {
        FollowDependencies di = ShopeeApplication.get().appSession.createFollowNotificationProcessor();

        int iactionCategory = getRedDotType();

        // The region config is read first on every notification, before the type value is
        // compared.
        if (!di.regionConfigStore.getRegionConfig().hideTimeline()
                && iactionCategory == 28) {
            di.followCounter.onReceiveNewRedDot(AppKitTools.toInt(notification.notification_time));
            di.bus.events().followRedDotReceived.send();
        }
    }

}
