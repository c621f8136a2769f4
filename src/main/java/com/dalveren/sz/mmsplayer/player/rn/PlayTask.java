/*
 * Starts playback on the MmsPlayerView under viewId in the current activity, gated by the view
 * module's reactTag check; params is only written to the log.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.Objects;

public final class PlayTask implements Runnable {
    public final int reactTag;
    public final int viewId;
    public final String params;
    public final com.facebook.react.bridge.Promise promise;
    public final RnMmsPlayerViewModule viewModule;

    public PlayTask(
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
            // Throws NullPointerException when getHelper returns null, before anything is logged.
            Objects.requireNonNull(helper);
            PlayerUtils.logMmsInfoWithTag("MmsPlayerViewModuleHelper", "play " + viewId + ',' + params);
            if (activity != null) {
                // Throws ClassCastException if the view under viewId is not an MmsPlayerView; a
                // missing view gives null and is skipped.
                MmsPlayerView playerView =
                        (MmsPlayerView) activity.findViewById(viewId);
                if (playerView != null) {
                    // Unlike the pause task, play is not wrapped in a catch, so an exception it
                    // throws propagates out of run.
                    playerView.play();
                }
            }
        }
    }
}
