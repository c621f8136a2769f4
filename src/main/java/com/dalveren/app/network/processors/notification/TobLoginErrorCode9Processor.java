package com.dalveren.app.network.processors.notification;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.action.ResponseCommon;

/**
 * Code 1220: the ToB account was banned. The session ends as a failed ToB login with error code 9:
 * the ToB login handler clears the stored user data and posts TOB_LOGIN_ERROR, whose listener
 * shows the dialog for that code. The notification's text, when present, is the server message.
 * The other ToB logout codes pass their own error code.
 */
public class TobLoginErrorCode9Processor implements NotificationProcessor.Handler {

    private final int errorCode;

    public TobLoginErrorCode9Processor() {
        this(9);
    }

    TobLoginErrorCode9Processor(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public void process(Notification n) {
        ResponseCommon response = new ResponseCommon.Builder()
                .errcode(errorCode)
                .err_message(n.txt_msg)
                .build();
        ShopeeApplication.get().appSession.tobLoginResultHandler().onLoginFailed(response);
    }
}
