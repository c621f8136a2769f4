package com.dalveren.app.ui.auth2.signup;

import com.dalveren.app.ui.base.BasePresenter;

/**
 * Both lifecycle hooks are empty here.
 */
public final class SignUpDefaultPresenter extends BasePresenter<DelinkPhoneView> {
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }
}
