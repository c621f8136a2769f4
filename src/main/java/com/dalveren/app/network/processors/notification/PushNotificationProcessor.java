package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.protocol.action.Notification;

/**
 * Processes push notifications (code 28), the follow red dot's notice: one meant for the signed-in
 * user (or for no user in particular) lights the follow red dot, as FollowRedDotProcessor does for
 * type 28. The dependencies come from the user graph.
 */
public class PushNotificationProcessor extends FollowRedDotProcessor {

    @Override
    public int getRedDotType() {
        return 28;
    }

    @Override
    public void process(Notification n) {
        Handler di = ShopeeApplication.get().appSession.pushNotificationProcessor();
        if (n.userid == null || di.userInfo.getUserId() == n.userid) {
            super.process(n);
        }
    }

    /**
     * The UI event bus, the user and the login data store.
     */
    public static class Handler {
        public final UiEventBus uiEventBus;
        public final UserInfo userInfo;
        public final DataStore dataStore;

        public Handler(UiEventBus uiEventBus, UserInfo userInfo, DataStore dataStore) {
            this.uiEventBus = uiEventBus;
            this.userInfo = userInfo;
            this.dataStore = dataStore;
        }
    }
}
