package com.dalveren.app.network.processors.notification;

import com.dalveren.app.network.request.GetWalletRequest;
import com.dalveren.protocol.action.Notification;

/**
 * Code 2: the user's wallet changed. The wallet is requested again; GetWalletProcessor posts the
 * answer as CMD_GET_WALLET_SUCCESS.
 */
public class WalletNotificationProcessor implements NotificationProcessor.Handler {

    @Override
    public void process(Notification n) {
        new GetWalletRequest().send();
    }
}
