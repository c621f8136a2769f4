/*
 * Token-renewal callback for InstagramAuth that only writes log lines and keeps no state.
 */
package com.dalveren.app.domain.interactor.util;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.social.instagram.auth.InstagramAuth;

/**
 * Logs the result of an Instagram token renewal.
 */
public class InstagramTokenListener implements InstagramAuth.TokenListener {

    public InstagramTokenListener(PostLaunchTasksInteractor parent) {
    }

    @Override
    public void onSuccess(String accessToken) {
        Logger.info("Instagram token renewed.");
    }

    @Override
    public void onError(int code, String message) {
        // A failure is only logged with its error code and message; no retry or further callback
        // follows.
        Logger.warn("Instagram token was not renewed, error = %d : %s", code, message);
    }
}
