package com.dalveren.app.network.request;

import com.dalveren.app.network.compat.RequestCompat;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.protocol.action.SetUserInfo;
import com.squareup.wire.Message;

/**
 * Saves the user's notification flags as command 67 (CMD_SET_USER_INFO). The notification settings
 * screen fills userInfo with the user id and the one changed flag, then calls send(); the reply
 * arrives as a SET_USER_INFO event matched by this request's id.
 */
public class NotificationSettingRequest extends BaseRequest implements RequestCompat {

    public UserInfo userInfo;

    @Override
    public int getRequestType() {
        return 67;
    }

    @Override
    public Message buildMessage() {
        return new SetUserInfo.Builder()
                .requestid(getId().getValueString())
                .country("AR")
                .pn_option(userInfo.getPnOption())
                .build();
    }
}
