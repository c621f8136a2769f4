/*
 * Applies an email-verified notification only when its userid matches the user info in the
 * session's holder. It sets the verified flag in memory, then in the stored user record if one
 * exists, and finally dispatches two events on the network bus.
 */
package com.dalveren.app.network.processors.notification;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventDispatcher;
import com.ixtefen.android.appkit.eventbus.EventDispatcher.BusType;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.database.orm.bean.DBUserInfo;
import com.dalveren.app.util.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class EmailVerifiedProcessor implements NotificationProcessor.Handler {

    /**
     * Unlike the other holders in this package, these fields are not final, so they can be
     * reassigned after construction.
     */
    public static class VerifiedDependencies {
        public EventBus bus;
        public UserInfo userInfo;
        public UserShopInfoStore userStore;

        public VerifiedDependencies(EventBus bus, UserInfo userInfo,
                UserShopInfoStore userStore) {
            this.bus = bus;
            this.userInfo = userInfo;
            this.userStore = userStore;
        }
    }

    @Override
    public void process(Notification notification) {
        VerifiedDependencies di = ShopeeApplication.get().appSession.verifiedDependencies();

        UserInfo userInfo = di.userInfo;
        // A notification for any other user is ignored entirely, events included.
        if (userInfo.getUserId() == AppKitTools.toLong(notification.userid)) {
            userInfo.setEmailVerified(true);
            DBUserInfo dbUser = di.userStore.getUserInfo(userInfo.getUserId());
            // A missing stored record is skipped, but the in-memory flag and both events still go
            // ahead.
            if (dbUser != null) {
                dbUser.setEmailVerified(true);
                di.userStore.saveUserInfo(dbUser);
            }

            // EMAIL_VERIFIED carries the updated user info, while ACCOUNT_EVENT_EMAIL_VERIFIED
            // carries an empty event.
            EventDispatcher.dispatch("EMAIL_VERIFIED", new BusEvent(userInfo), BusType.NETWORK_BUS);
            EventDispatcher.dispatch("ACCOUNT_EVENT_EMAIL_VERIFIED", new BusEvent(), BusType.NETWORK_BUS);
        }
    }
}
