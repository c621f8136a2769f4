package com.dalveren.app.manager.notify;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The SET_USER_INFO reply on the network bus: the id of the request it answers and the user info
 * as saved.
 */
public class SetUserInfoEvent extends BusEvent {

    public final String requestId;
    public final UserInfo userInfo;

    public SetUserInfoEvent(String requestId, UserInfo userInfo) {
        super(userInfo);
        this.requestId = requestId;
        this.userInfo = userInfo;
    }
}
