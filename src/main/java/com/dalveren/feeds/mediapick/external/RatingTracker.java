package com.dalveren.feeds.mediapick.external;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.autotracker.AutoTracker;
import com.dalveren.feeds.mediapick.rn.data.RnSelectParam;
import com.dalveren.ubt.UbtReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Rating events of the media pick module, sent as user behaviour (UBT) events: the permission
 * requests and answers of a page, and the human detection results of one pick session.
 */
public class RatingTracker {

    public static final UbtReporter reporter = new UbtReporter();

    public final RnSelectParam selectParam;
    public final Context context;

    public RatingTracker(RnSelectParam selectParam, Context context) {
        this.selectParam = selectParam;
        this.context = context;
    }

    /** Sends one event under the page of the activity, with the params as its data. */
    public static void sendRatingEvent(Activity activity, String eventName, JsonObject params) {
        Map<String, Object> data = new HashMap<>();
        if (params != null) {
            for (Map.Entry<String, JsonElement> entry : params.entrySet()) {
                JsonElement value = entry.getValue();
                data.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        reporter.trackEvent(eventName, AutoTracker.getPageName(activity), "", "", data);
    }

    /**
     * One detection result of the session: whether the frame passed, whether it came while
     * recording (state 2) rather than previewing (state 1), and which of detection or sampling
     * the session asked for.
     */
    public void reportDetect(boolean success, boolean recording, boolean useDetect, boolean useSample) {
        Map<String, Object> data = new HashMap<>();
        data.put("is_success", success);
        data.put("is_recording", recording);
        data.put("use_detect", useDetect);
        data.put("use_sample", useSample);
        data.put("shopid", selectParam.shopid);
        data.put("itemid", selectParam.itemid);
        reporter.trackEvent("media_detect_result", "media_pick", "", "", data);
    }
}
