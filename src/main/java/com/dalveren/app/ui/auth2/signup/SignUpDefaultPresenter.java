/*
 * Presenter typed to DelinkPhoneView whose onStart and onStop do nothing.
 */
package com.dalveren.app.ui.auth2.signup;

import com.dalveren.app.ui.base.ScreenPresenter;

public final class SignUpDefaultPresenter extends ScreenPresenter<DelinkPhoneView> {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
