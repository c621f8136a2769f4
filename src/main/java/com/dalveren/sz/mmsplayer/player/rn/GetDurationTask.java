/*
 * Looks up the MmsPlayerView under viewId in the current activity and replies to React Native with
 * its duration as a small JSON string. Once the tag check and the helper check pass, a non-null
 * promise is resolved in one of three ways: with the duration, with an error that has no message
 * when the view is absent, or with an error text when there is no activity.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.Objects;

/**
 * Resolves the promise with the player's duration. A reactTag that does not match, or no
 * activity, gets a DataResponse error; a null promise gets no reply.
 */
public final class GetDurationTask implements Runnable {
    public final int reactTag;
    public final int viewId;
    public final String params;
    public final com.facebook.react.bridge.Promise promise;
    public final RnMmsPlayerViewModule viewModule;

    public GetDurationTask(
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
        Promise promise = this.promise;
        if (viewModule.isMatchingReactTag(reactTag)) {
            RnMmsPlayerViewModule.ModuleHelper helper = viewModule.getHelper();
            Activity activity = viewModule.currentActivity();
            // Throws NullPointerException if getHelper returns null, which ends run with no reply.
            Objects.requireNonNull(helper);
            PlayerUtils.logMmsInfoWithTag(
                    "", "getDuration s " + viewId + ',' + params);
            if (activity != null && promise != null) {
                // Throws ClassCastException if the view under viewId is not an MmsPlayerView; a
                // missing view comes back as null and goes to the else branch.
                MmsPlayerView playerView =
                        (MmsPlayerView) activity.findViewById(viewId);
                if (playerView != null) {
                    // Narrowed with an int cast and stored under duration, so a duration of 60000
                    // gives {"duration":60000}.
                    int duration = (int) playerView.getDuration();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("duration", duration);
                    String json = jsonObject.toString();
                    PlayerUtils.logMmsInfoWithTag("MmsPlayerViewModuleHelper", "getDuration " + json);
                    promise.resolve(json);
                } else {
                    promise.resolve(DataResponse.error().toJson());
                }
            } else if (promise != null) {
                promise.resolve(DataResponse.error("Screen is not on top").toJson());
            }
        } else if (promise != null) {
            promise.resolve(DataResponse.error("Screen is not on top").toJson());
        }
    }
}
