/*
 * Assembles v2 tracking events as nested JSON objects. Each has an event_name, a params section, a
 * position section holding current and previous page, a meta section holding business_id, and a
 * tracker_version. buildTrackEvent produces only the shared header from a TrackEventData. The two
 * report methods each build a complete event from a string-keyed map and pass it, with a fixed
 * SSZMediaTrackEventEntity, to TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track.trackv2;

import android.content.Context;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.trackv2.bean.TrackEventData;

import java.util.Map;

/**
 * Track v2
 * */
public class TrackEventReporter {

    public Context context;

    public TrackEventReporter(Context context) {
        this.context = context;
    }

    /**
     * Builds only the header of a v2 event: event_name from eventHeader, a position object with
     * current_page and pre_page, a meta object with business_id, and tracker_version fixed at
     * "2.0". The result has no params section. A null eventHeader throws NullPointerException on
     * the first field read.
     */
    public static JsonObject buildTrackEvent(TrackEventData eventHeader) {
        JsonObject reporter = new JsonObject();
        reporter.addProperty("event_name", eventHeader.eventName);
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("current_page", eventHeader.currentPage);
        jsonObject1.addProperty("pre_page", eventHeader.prePage);
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("business_id", eventHeader.businessId);
        // Gson's JsonObject keeps insertion order, so this header serializes as event_name,
        // tracker_version, position, meta. In the report methods below, tracker_version comes last
        // instead.
        reporter.addProperty("tracker_version", "2.0");
        reporter.add("position", jsonObject1);
        reporter.add("meta", jsonObject2);

        return reporter;
    }

    /**
     * Sends one music_show impression event. Every value is read from mParams with a (String)
     * cast, including rank and business_id, so callers must store them as strings. An Integer
     * under "rank" throws ClassCastException, and an absent key becomes a JSON null for that
     * property.
     */
    public void reportMusicShow(Map<String, Object> mParams) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "music_show");
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("creation_id", (String) mParams.get("creation_id"));
        jsonObject1.addProperty("request_id", (String) mParams.get("request_id"));
        jsonObject1.addProperty("music_id", (String) mParams.get("music_id"));
        jsonObject1.addProperty("music_name", (String) mParams.get("music_name"));
        jsonObject1.addProperty("music_creator_id", (String) mParams.get("music_creator_id"));
        jsonObject1.addProperty("rank", (String) mParams.get("rank"));
        jsonObject1.addProperty("music_category", (String) mParams.get("music_category"));

        jsonObject.add("params", jsonObject1);
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("current_page", (String) mParams.get("current_page"));
        jsonObject2.addProperty("pre_page", (String) mParams.get("pre_page"));

        jsonObject.add("position", jsonObject2);
        JsonObject jsonObject3 = new JsonObject();
        // business_id goes out as a JSON string here, whereas TimerInfoTrackTask writes it as a
        // number.
        jsonObject3.addProperty("business_id", (String) mParams.get("business_id"));
        jsonObject.add("meta", jsonObject3);

        jsonObject.addProperty("tracker_version", (String) mParams.get("tracker_version"));
        // The entity marks this as an impression on the video page; TrackHelper.send receives it
        // alongside the JSON.
        SSZMediaTrackEventEntity sszMediaTrackEventEntity = new SSZMediaTrackEventEntity();
        sszMediaTrackEventEntity.setOperation("impression");
        sszMediaTrackEventEntity.setTarget_type("music_show");
        sszMediaTrackEventEntity.setPage_type("video");
        TrackHelper.send(jsonObject, sszMediaTrackEventEntity);
    }

    /**
     * Sends a next_button_click event with the same position, meta and tracker_version layout as
     * reportMusicShow, but params hold only creation_id. The same (String) cast rules apply to
     * every value read from mParams.
     */
    public void reportNextButtonClick(Map<String, Object> mParams) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("event_name", "next_button_click");
        JsonObject jsonObject1 = new JsonObject();
        jsonObject1.addProperty("creation_id", (String) mParams.get("creation_id"));

        jsonObject.add("params", jsonObject1);
        JsonObject jsonObject2 = new JsonObject();
        jsonObject2.addProperty("current_page", (String) mParams.get("current_page"));
        jsonObject2.addProperty("pre_page", (String) mParams.get("pre_page"));

        jsonObject.add("position", jsonObject2);
        JsonObject jsonObject3 = new JsonObject();
        jsonObject3.addProperty("business_id", (String) mParams.get("business_id"));
        jsonObject.add("meta", jsonObject3);

        jsonObject.addProperty("tracker_version", (String) mParams.get("tracker_version"));
        SSZMediaTrackEventEntity sszMediaTrackEventEntity = new SSZMediaTrackEventEntity();
        // Operation is click rather than impression, while the page type stays video.
        sszMediaTrackEventEntity.setOperation("click");
        sszMediaTrackEventEntity.setTarget_type("next_button_click");
        sszMediaTrackEventEntity.setPage_type("video");
        TrackHelper.send(jsonObject, sszMediaTrackEventEntity);
    }
}
