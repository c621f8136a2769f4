/*
 * Releases the MmsPlayerView that the current activity holds under viewId, but only after the view
 * module accepts the reactTag. The constructor captures all inputs, and run does the whole job;
 * params is only written to the log.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.Objects;

public final class DestroyTask implements Runnable {
    public final int reactTag;
    public final int viewId;
    public final String params;
    public final com.facebook.react.bridge.Promise promise;
    public final RnMmsPlayerViewModule viewModule;

    public DestroyTask(
            RnMmsPlayerViewModule viewModule,
            int reactTag,
            int viewId,
            String params,
            Promise promise) {
        this.viewModule = viewModule;
        this.reactTag = reactTag;
        this.viewId = viewId;
        this.params = params;
        this.promise = promise;
    }

    @Override
    public final void run() {
        RnMmsPlayerViewModule viewModule = this.viewModule;
        int reactTag = this.reactTag;
        int viewId = this.viewId;
        String params = this.params;
        if (viewModule.isMatchingReactTag(reactTag)) {
            RnMmsPlayerViewModule.ModuleHelper helper = viewModule.getHelper();
            Activity activity = viewModule.currentActivity();
            // Throws NullPointerException when getHelper returns null, so run stops before it logs
            // anything or touches a view.
            Objects.requireNonNull(helper);
            PlayerUtils.logMmsInfoWithTag("MmsPlayerViewModuleHelper", "destroy " + viewId + ',' + params);
            if (activity != null) {
                // The cast expects an MmsPlayerView under viewId and throws ClassCastException for
                // any other view type; findViewById gives null when no view has that id, and that
                // case is skipped below.
                MmsPlayerView playerView =
                        (MmsPlayerView) activity.findViewById(viewId);
                if (playerView != null) {
                    playerView.release();
                }
            }
        }
    }
}
