/*
 * Lists authentication scenes, each bound to a fixed six-digit string code held in the code field.
 */
package com.dalveren.app.ui.auth2.util;

public enum AuthScene {
    LOGIN("100003"),
    SIGN_UP("100004"),
    ENTER_VERIFICATION_CODE("100010"),
    EXISTED_USER("100011"),
    RESET_PASSWORD("100013"),
    SET_PASSWORD("100014"),
    SIGN_UP_WITH_PHONE("100015"),
    RECLAIM_PHONE_FAILURE("100017"),
    EMAIL_PASSWORD_SENT("100018"),
    LOGIN_ACCOUNT("100019"),
    ADD_PHONE_NUMBER("100020"),
    THIRD_PARTY_SIGN_UP("100021"),
    THIRD_PARTY_BIND_ACCOUNT("100022");

    /**
     * The code is a String, so comparisons need equals rather than numeric checks.
     */
    public final String code;

    AuthScene(String code) {
        this.code = code;
    }
}
