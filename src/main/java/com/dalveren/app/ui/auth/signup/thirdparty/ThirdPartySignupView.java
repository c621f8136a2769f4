/*
 * Callbacks a third-party sign-up presenter drives to show field and general errors, set the
 * email, report a successful sign-in and show a cover image.
 */
package com.dalveren.app.ui.auth.signup.thirdparty;

public interface ThirdPartySignupView {
    void showUsernameError(String message);
    void setEmail(String email);
    void showEmailError(String msg);
    void showError(String s);
    void onAuthSuccess(long shopId, String error_message);
    void showCover(String picture, String requestId, int tempAvatar, int resId);
    void setCoverId(String id);
}
