package com.dalveren.app.network.request;

import com.dalveren.plugins.accountfacade.network.AccountNetworkApi.SocialBindAction;

/**
 * Links a LINE or Google account to the signed-in account: the social accounts screen fills it
 * from the sign-in result (useLine() with the LINE token and saved state, or useGoogle() with the
 * Google id token) and parks it on its presenter. The protocol classes hold no message for the
 * bind command (CommandCodes names 92, CMD_BIND_ACCOUNT, but com.dalveren.protocol has no bind
 * message), so no packet is built and send() sends nothing.
 */
public class BindSocialAccountRequest extends BaseRequest {

    public String lineToken;
    public String lineState;
    public String googleToken;
    public SocialBindAction action;

    public void useLine() {
        action = SocialBindAction.BIND_LINE;
    }

    public void useGoogle(String token) {
        googleToken = token;
        action = SocialBindAction.BIND_GOOGLE;
    }
}
