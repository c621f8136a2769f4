/*
 * Looks up the result file for a request code and state, then answers the module's pending bridge
 * call on the UI thread. The answer reports one of three outcomes: the file path, a cancel, or an
 * error. Each outcome is a Runnable posted with zero delay, and that Runnable reads the module's
 * callback when it runs.
 */
package com.dalveren.app.web.bridge.modules;

import android.content.Context;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.manager.ImageManager;

import org.androidannotations.api.UiThreadExecutor;

public final class AccessTokenModule extends BaseAccessModule {

    public AccessTokenModule(Context context) {
        super(context);
    }

    public static void requestAccessToken(AccessTokenModule module, String lastCode, int lastState) {
        try {
            String imageFile = ImageManager.getInstance().getResultPath(lastCode, lastState);
            // A null path is reported as status 2 with "User Cancel". Any exception during the
            // lookup is reported as status 1 with the exception text.
            if (imageFile == null) {
                TokenStatusRunnable failRun = new TokenStatusRunnable(module, 2, "User Cancel");
                UiThreadExecutor.runTask("", failRun, 0L);
            } else {
                AccessTokenRunnable accessTokenRunnable = new AccessTokenRunnable(module, imageFile);
                UiThreadExecutor.runTask("", accessTokenRunnable, 0L);
            }
        } catch (Exception e) {
            Logger2.d(e);
            TokenStatusRunnable failureRunnable = new TokenStatusRunnable(module, 1, e.toString());
            UiThreadExecutor.runTask("", failureRunnable, 0L);
        }
    }
}
