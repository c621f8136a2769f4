/*
 * Reads the playback position from the MmsPlayerView found under viewId in the current activity
 * and hands it to React Native as a JSON string. run copies the constructor's fields to locals,
 * checks the reactTag through the view module, requires a helper, and only then looks up the view.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.google.gson.JsonObject;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.Objects;

/**
 * Resolves the promise with the player's current position. A reactTag that does not match, or no
 * activity, gets a DataResponse error; a null promise gets no reply.
 */
public final class GetCurrentPositionTask implements Runnable {
    public final int reactTag;
    public final int viewId;
    public final String params;
    public final com.facebook.react.bridge.Promise promise;
    public final RnMmsPlayerViewModule viewModule;

    public GetCurrentPositionTask(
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
        // A failed tag check goes to the outer else and resolves the same error text as a missing
        // activity, so a caller cannot tell the two cases apart.
        if (viewModule.isMatchingReactTag(reactTag)) {
            RnMmsPlayerViewModule.ModuleHelper helper = viewModule.getHelper();
            Activity activity = viewModule.currentActivity();
            // A null helper throws NullPointerException here, before any reply is sent.
            Objects.requireNonNull(helper);
            PlayerUtils.logMmsInfoWithTag(
                    "", "getCurrentPosition s " + viewId + ',' + params);
            // Both must be present to answer with a position; with no activity but a promise, the
            // else-if below sends the error text.
            if (activity != null && promise != null) {
                MmsPlayerView playerView =
                        (MmsPlayerView) activity.findViewById(viewId);
                if (playerView != null) {
                    // The value is narrowed with an int cast and stored under currentPosition, so
                    // a position of 1500 resolves as {"currentPosition":1500}.
                    int currentPosition = (int) playerView.getCurrentPosition();
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("currentPosition", currentPosition);
                    String json = jsonObject.toString();
                    PlayerUtils.logMmsInfoWithTag(
                            "MmsPlayerViewModuleHelper", "getCurrentPosition " + json);
                    promise.resolve(json);
                } else {
                    // A viewId with no view in this activity resolves a DataResponse error that
                    // has no message, unlike the two branches below.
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
