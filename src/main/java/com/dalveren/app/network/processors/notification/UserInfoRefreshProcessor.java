/*
 * Requests fresh user info for the notification's userid and skips notifications that carry none.
 * No other field is read and no event is sent.
 */
package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.network.processors.notification.NotificationProcessor;
import com.dalveren.protocol.action.Notification;

public class UserInfoRefreshProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification n) {
        if (n.userid != null) {
            new GetUserInfoRequest().requestByUserId(n.userid);
        }
    }

}
