package com.dalveren.app.network.request;

/**
 * Hands the server the Facebook access token of a new Facebook sign-in on the social accounts
 * screen. The protocol classes hold no message that sets a Facebook token (FacebookLogin and Logout
 * carry one for other commands), so no packet is built and send() sends nothing.
 */
public class SetFacebookTokenRequest extends BaseRequest {

    public String token;

    public void send(String token) {
        this.token = token;
        send();
    }
}
