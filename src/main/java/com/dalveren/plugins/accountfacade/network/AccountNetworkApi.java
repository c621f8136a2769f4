package com.dalveren.plugins.accountfacade.network;

public interface AccountNetworkApi {

    String getProfileUrl(boolean isHttps);

    String getLoginUrl(boolean isHttps);

    String getRegisterUrl(boolean isHttps);

    String getDeviceId();

    /** The LINE channel the LINE sign-in and binding use. */
    String getLineChannelId();

    enum SocialBindAction {
        BIND_FACEBOOK("BIND_FACEBOOK"),
        BIND_GOOGLE("BIND_GOOGLE"),
        BIND_LINE("BIND_LINE"),
        UNBIND_FACEBOOK("UNBIND_FACEBOOK"),
        UNBIND_GOOGLE("UNBIND_GOOGLE"),
        UNBIND_LINE("UNBIND_LINE");

        /**
         * The value argument is not stored, so only the constant name identifies the action.
         */
        SocialBindAction(String value) {}
    }

    String encodeUrl(String source);

    String getTimestampToken(long timestamp);

    /**
     * errorCode and errorType are boxed, so either may be passed as null.
     */
    void reportError(String action, String errorText, String params, Integer errorCode, Integer errorType);

    String getLocalizedMessage(String message);

    void clearCache();

    /**
     * The bind and unbind calls return the key of the request they send; the social accounts
     * screen acts only on the bind or unbind events whose data equals that key.
     */
    String bindFacebook(String token);

    String bindGoogle(String idToken);

    String unbindFacebook(boolean forceRefresh);

    String unbindGoogle(boolean forceRefresh);

    String unbindLine(boolean forceRefresh);

    /** Asks again for the shop's info, with its linked accounts. */
    void requestBoundAccounts(long shopId);
}
