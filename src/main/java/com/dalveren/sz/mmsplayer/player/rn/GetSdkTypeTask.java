/*
 * Fetches the integer SDK type from the MmsPlayerView under viewId in the current activity and
 * sends it to React Native through the promise. run checks the reactTag with the view module,
 * requires a non-null helper, and then looks up the view. The result is wrapped in
 * RnMmsPlayerViewModule.SdkType and serialized by DataResponse, not built by hand as a JsonObject.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.Objects;

/**
 * Resolves the promise with the value of getSdkType wrapped in a DataResponse success. A reactTag
 * that does not match, or no activity, gets a DataResponse error; a null promise gets no reply.
 */
public final class GetSdkTypeTask implements Runnable {
    public final int reactTag;
    public final int viewId;
    public final String params;
    public final com.facebook.react.bridge.Promise promise;
    public final RnMmsPlayerViewModule viewModule;

    public GetSdkTypeTask(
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
            Objects.requireNonNull(helper);
            PlayerUtils.logMmsInfoWithTag(
                    "", "getSdkType s " + viewId + ',' + params);
            // The promise is tested together with the activity. A null promise with a live
            // activity therefore skips the view lookup and falls through both else branches
            // without a reply.
            if (activity != null && promise != null) {
                MmsPlayerView playerView =
                        (MmsPlayerView) activity.findViewById(viewId);
                if (playerView != null) {
                    int sdkType = playerView.getSdkType();
                    PlayerUtils.logMmsInfoWithTag("MmsPlayerViewModuleHelper", "#getSdkType " + sdkType);
                    // Unlike the position and duration tasks, the value goes through
                    // DataResponse.success, so the JSON has the shape DataResponse.toJson writes
                    // for a success around the SdkType object.
                    DataResponse data = DataResponse.success(new RnMmsPlayerViewModule.SdkType(sdkType));
                    String json = data.toJson();
                    promise.resolve(json);
                } else {
                    // A missing view resolves an error that has no message; only the tag and
                    // activity failures carry the error text.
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
