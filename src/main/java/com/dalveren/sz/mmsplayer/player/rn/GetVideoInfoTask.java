/*
 * Builds a VideoInfo for the MmsPlayerView under viewId and resolves the promise with it as a
 * DataResponse success. Only the fields named in the infoKeys array of the JSON params are filled
 * in. The keys are parsed with org.json before the VideoInfo is created. Only the key format is
 * checked, and it is filled from getCurrentUrlResult.
 */
package com.dalveren.sz.mmsplayer.player.rn;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.sz.mediasdk.util.PlayerUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resolves the promise with a DataResponse describing the player view. A reactTag that does not
 * match, or no activity, gets a DataResponse error; a null promise gets no reply.
 */
public final class GetVideoInfoTask implements Runnable {
    public final int reactTag;
    public final int viewId;
    public final String params;
    public final com.facebook.react.bridge.Promise promise;
    public final RnMmsPlayerViewModule viewModule;

    public GetVideoInfoTask(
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
                    "MmsPlayerViewModuleHelper", "getVideoInfo " + viewId + ',' + params);
            if (activity != null && promise != null) {
                MmsPlayerView playerView =
                        (MmsPlayerView) activity.findViewById(viewId);
                if (playerView != null) {
                    // Holds the requested keys; it stays empty when params cannot be parsed, and
                    // format is then left unset.
                    List infoKeys = new LinkedList();

                    try {
                        // Throws JSONException, caught below, when params is not a JSON object or
                        // has no infoKeys array.
                        JSONArray jInfoKeys = (new JSONObject(params)).getJSONArray("infoKeys");

                        for (int i = 0; i < jInfoKeys.length(); ++i) {
                            // Each element is cast to String, so a non-string element such as a
                            // number throws ClassCastException, which the JSONException handler
                            // does not catch.
                            infoKeys.add((String) jInfoKeys.get(i));
                        }
                    } catch (JSONException exception) {
                        // A parse failure is only printed, and the task still answers with a
                        // success that has format unset.
                        exception.printStackTrace();
                    }

                    RnMmsPlayerViewModule.VideoInfo videoInfo = new RnMmsPlayerViewModule.VideoInfo();
                    // For params {"infoKeys":["format","size"]} only format is acted on; any other
                    // key is ignored.
                    if (infoKeys.contains("format")) {
                        videoInfo.format = playerView.getCurrentUrlResult();
                    }

                    DataResponse data = DataResponse.success(videoInfo);
                    String json = data.toJson();
                    PlayerUtils.logMmsInfoWithTag("MmsPlayerViewModuleHelper", "#getVideoInfo " + json);
                    promise.resolve(json);
                } else {
                    // A missing view resolves an error that has no message, unlike the error text
                    // sent for a failed tag check or no activity.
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
