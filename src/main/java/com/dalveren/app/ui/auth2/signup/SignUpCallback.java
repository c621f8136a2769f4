/*
 * Contract from sign-up views to their handler, covering credential sign-up, email sign-up,
 * external results and credentials that are ready.
 */
package com.dalveren.app.ui.auth2.signup;

import android.content.Intent;

public interface SignUpCallback {
    void onSignUpRequested(String username,
                           String password,
                           boolean requestEmailSignUp,
                           BindAccountPresenter bindAccountPresenter);
    void onEmailSignUp(String email, boolean allowNewsletter, BindAccountPresenter bindAccountPresenter);
    void onExternalResult(Intent data);
    void onCredentialsReady(String phone, String email);
}
