/*
 * Pauses the MmsPlayerView under viewId in the current activity once the view module accepts the
 * reactTag. Any failure from pause itself is reported, so it does not escape run. Problems before
 * the pause call, such as a null helper or a view of another type, still throw.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.Objects;

public final class PauseTask implements Runnable {
    public final int reactTag;
    public final int viewId;
    public final String params;
    public final com.facebook.react.bridge.Promise promise;
    public final RnMmsPlayerViewModule viewModule;

    public PauseTask(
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
            Objects.requireNonNull(helper);
            PlayerUtils.logMmsInfoWithTag("MmsPlayerViewModuleHelper", "pause " + viewId + ',' + params);
            // Without an activity nothing is paused and nothing is reported.
            if (activity != null) {
                MmsPlayerView playerView =
                        (MmsPlayerView) activity.findViewById(viewId);
                if (playerView != null) {
                    try {
                        playerView.pause();
                    } catch (Throwable throwable) {
                        // The throwable is swallowed: after ensureLiveLogInit it goes to
                        // Logger2.report, a line is written to the live log, and run then returns
                        // normally.
                        PlayerUtils.ensureLiveLogInit();
                        Logger2.report(throwable, "|MmsPlayer|MmsPlayerViewModuleHelper pause", false, false);
                        PlayerUtils.logToLiveLog(
                                6, "", "MmsPlayerViewModuleHelper pause");
                    }
                }
            }
        }
    }
}
