/*
 * User flows an error occurred in, with int codes: 0 for UNKNOWN, then 100 to 107 for the sign-up,
 * login and connect flows.
 */
package com.dalveren.plugins.accountfacade.errortracking;

public enum ErrorFlow {

    UNKNOWN(0),
    SIGN_UP_WITH_SMS(100),
    LOGIN_WITH_SMS(101),
    LOGIN_WITH_PASSWORD(102),
    CONNECT_TO_FACEBOOK(103),
    CONNECT_TO_LINE(104),
    CONNECT_TO_GOOGLE(105),
    CONNECT_TO_APPLE(106),
    CONNECT_TO_WHATSAPP_URL(107);

    public final int code;

    private ErrorFlow(int code) {
        this.code = code;
    }
}
