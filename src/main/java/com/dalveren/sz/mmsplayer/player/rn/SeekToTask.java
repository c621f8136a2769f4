/*
 * Moves the MmsPlayerView under viewId in the current activity to the seekTime given in the JSON
 * params, once the view module accepts the reactTag. Gson parses params into a JsonObject before
 * the view is looked up.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.Objects;

public final class SeekToTask implements Runnable {
    public final int reactTag;
    public final int viewId;
    public final String params;
    public final com.facebook.react.bridge.Promise promise;
    public final RnMmsPlayerViewModule viewModule;

    public SeekToTask(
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
            PlayerUtils.logMmsInfoWithTag(
                    "MmsPlayerViewModuleHelper", "seekTo " + viewId + ',' + params);
            if (activity != null) {
                Gson gson = new Gson();
                // Gson returns null for null params, and the check below then skips the seek;
                // malformed JSON throws JsonSyntaxException out of run.
                JsonObject jParams = ((JsonObject) gson.fromJson(params, JsonObject.class));
                MmsPlayerView playerView =
                        (MmsPlayerView) activity.findViewById(viewId);
                if (jParams != null && playerView != null) {
                    // For params {"seekTime":30000} this calls seekTo(30000); if seekTime is
                    // missing, get returns null and getAsInt throws NullPointerException.
                    playerView.seekTo(jParams.get("seekTime").getAsInt());
                }
            }
        }
    }
}
