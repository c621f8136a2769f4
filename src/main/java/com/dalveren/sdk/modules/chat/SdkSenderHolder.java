package com.dalveren.sdk.modules.chat;

import com.dalveren.sdk.modules.app.userinfo.SdkUserInfo;

/** The other side of a conversation, for texts that name them ("X sent you ..."); may be null. */
public class SdkSenderHolder {
    public final SdkUserInfo userInfo;
    /** The same user, under the name the transfer handlers read it by. */
    public final SdkUserInfo toUser;

    public SdkSenderHolder(SdkUserInfo userInfo) {
        this.userInfo = userInfo;
        this.toUser = userInfo;
    }
}
