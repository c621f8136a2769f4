package com.dalveren.app.network.request;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * Saves the user's notification flags. The notification settings screen fills userInfo with the
 * user id and the one changed flag, then calls send(); the reply arrives as a SET_USER_INFO event
 * matched by this request's id.
 */
public class NotificationSettingRequest extends BaseRequest {

    public UserInfo userInfo;
}
