/*
 * Merges phone fields from a user-info notification into the session's UserInfo and then asks the
 * server for the user again. handle tolerates a null or unparsable payload, saves the UserInfo
 * only if at least one field changed, and in every case requests user info by ID, sends
 * didUpdateCurrentUser through WebRegister and posts ACCOUNT_EVENT_WEB_UPDATE_USER_INFO.
 */
package com.dalveren.app.web.processor;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.google.gson.JsonElement;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.util.EventBus;
import com.dalveren.app.web.WebRegister;
import com.dalveren.app.web.protocol.notification.UpdateUserInfoMessage;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.Objects;

public class UpdateUserInfoProcessor extends MessageProcessor {

    @Override
    public void handle(final JsonElement data) {
        UpdateUserInfoMessage event = null;
        if (data != null) {
            try {
                Object parsed = WebRegister.GSON.fromJson(data, UpdateUserInfoMessage.class);
                event = (UpdateUserInfoMessage) com.google.gson.internal.Primitives.wrap(UpdateUserInfoMessage.class).cast(parsed);
            } catch (Exception e) {
                // an unparsable payload leaves the event null
            }
        }

        UpdateUserInfoDeps deps = ShopeeApplication.get().appSession.updateUserInfoProcessor();
        if (event != null) {
            boolean hasChanges = false;
            // A null or empty phone leaves the stored one as it is; only a non-empty value
            // overwrites it.
            if (!TextUtils.isEmpty(event.getPhone())) {
                deps.userInfo.setPhone(event.getPhone());
                hasChanges = true;
            }

            // phoneVerified is checked against null, so a missing field skips the update while an
            // explicit false still counts as a change.
            if (event.getPhoneVerified() != null) {
                deps.userInfo.setIsPhoneVerified(event.getPhoneVerified());
                hasChanges = true;
            }
            if (hasChanges) {
                deps.userStore.userInfoStore.save(deps.userInfo);
            }
        }

        // These steps run even when the event is null, so a bad payload still triggers a full
        // refresh of the current user.
        new GetUserInfoRequest().requestByUserId(deps.userInfo.getUserId());
        WebRegister.sendEvent("didUpdateCurrentUser", "");

        Objects.requireNonNull(deps.appContext);
        EventCenter.post("ACCOUNT_EVENT_WEB_UPDATE_USER_INFO", new BusEvent(), EventCenter.BusType.NETWORK_BUS);
    }

    public static class UpdateUserInfoDeps {
        public final UserInfo userInfo;
        public final DataStore userStore;
        public final EventBus appContext;

        public UpdateUserInfoDeps(UserInfo userInfo, DataStore userStore, EventBus appContext) {
            this.userInfo = userInfo;
            this.userStore = userStore;
            this.appContext = appContext;
        }
    }
}
