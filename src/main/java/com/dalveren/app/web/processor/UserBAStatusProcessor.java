/*
 * Copies the BA check status from the notification onto the session's UserInfo and saves it
 * through the user store. Unlike the phone update processor, it saves on every message and posts
 * no event.
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.UserBAStatusMessage;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class UserBAStatusProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        Object parsed = WebRegister.GSON.fromJson(data, UserBAStatusMessage.class);
        UserBAStatusMessage event = (UserBAStatusMessage) com.google.gson.internal.Primitives.wrap(UserBAStatusMessage.class)
                .cast(parsed);

        BaStatusDeps deps = ShopeeApplication.get().appSession.createWebProcessor2();

        deps.userInfo.setBACheckStatus(event.getBACheckStatus());

        // The save runs even when the new status equals the old one.
        deps.userStore.userInfoStore.save(deps.userInfo);
    }

    public static class BaStatusDeps {
        public final UserInfo userInfo;
        public final DataStore userStore;

        /**
         * The EventBus argument is accepted but not kept.
         */
        public BaStatusDeps(EventBus eventBus, UserInfo userInfo, DataStore userStore) {
            this.userInfo = userInfo;
            this.userStore = userStore;
        }
    }
}
