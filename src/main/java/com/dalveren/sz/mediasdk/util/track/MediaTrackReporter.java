/*
 * Turns taps, page views and editing steps of the media creation flow into analytics events. Each
 * public method wraps its payload building in a TrackAction and then reads trackType through
 * SSZTrackTypeUtils: the legacy path, the tracker_version 2.0 path, neither or both may run,
 * either through runByTrackVersion or through two inline checks. A 2.0 event is a Gson JsonObject
 * with event_name, params, position (current_page, pre_page), meta (business_id) and
 * tracker_version, usually staged first in a throwaway HashMap and read back with casts. Most
 * events end in TrackHelper.send with an SSZMediaTrackEventEntity naming page type, operation and
 * target. Legacy events use the shared TrackHelper.tracker, and trackType and trackerV2 are the
 * only instance state kept between calls.
 */
package com.dalveren.sz.mediasdk.util.track;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

/**
 * Builds and sends analytics events for the media SDK. Every event goes out only when trackType
 * supports V2 tracking, and each payload is tagged with tracker_version 2.0.
 *
 * Builds tracking events for media-creation screens and routes each one to the V1 tracker, the V2
 * event format, or both, depending on trackType.
 *
 * Builds tracking payloads for the media editing flow and hands each one to TrackHelper.send,
 * together with an SSZMediaTrackEventEntity that carries page type, operation and target. Each
 * event first fills a local HashMap, then copies the values into Gson objects under params,
 * position and meta. The map is rebuilt on every call.
 *
 * Builds tracker-v2 events, each a JSON object with "params", "position" and "meta" sections, and
 * routes them through TrackHelper.reportEvent. Some methods also send a v1 event. Whether v1
 * and/or v2 fire depends on trackType at the moment of the call.
 */
public class MediaTrackReporter {
    /**
     * Key under which each payload carries its schema version. The builders that spell out
     * "tracker_version" and "2.0" as literals do not use these constants, so renaming the key or
     * changing the value here leaves those events unchanged; both spellings must be changed
     * together for the events to stay uniform.
     */
    private static final String TRACK_VERSION = "tracker_version";
    private static final String TRACK_VERSION_2 = "2.0";
    /**
     * page_type given to the entity by the music builders, option_choose's 2.0 event, save_effect,
     * sendMusicClick and sendClickV2. Every other builder passes its own literal "video" or
     * another page name, so changing this constant reaches only those methods.
     */
    private static final String PAGE_VIDEO = "video";
    /**
     * Read on every call, so a change affects only later reports, never one already sent.
     *
     * Bit of routing state read on every report call; SSZTrackTypeUtils.isSupportV1 and
     * isSupportV2 decide from it which format is sent, and both can be true at once.
     *
     * This is read on every report call, not captured at construction, so a change applies from
     * the next event on.
     *
     * Read by every track method at call time, so a change applies to the next event sent.
     *
     * Read afresh by every report method, so changing it affects only later calls. Both v1 and v2
     * can be enabled at once.
     *
     * This is read on every track call. The V1 and V2 checks are independent, so a single call can
     * emit the legacy event, the new event, both, or neither.
     */
    public int trackType;
    /**
     * Created together with the reporter, so MediaSDKSupportLibrary must be able to supply an
     * application context before a MediaTrackReporter is constructed.
     *
     * MediaSDKSupportLibrary.get() is called while the reporter is constructed. If it returns
     * null, construction throws NullPointerException.
     *
     * Created together with the reporter, so MediaSDKSupportLibrary.get() must already be able to
     * supply an application context at that point.
     *
     * Built in the field initializer, so every new reporter calls MediaSDKSupportLibrary.get() at
     * construction time, not on its first report.
     *
     * This initializer runs on every construction, including the singleton's, so the application
     * context must be obtainable from MediaSDKSupportLibrary before SingletonHolder is first
     * touched.
     */
    public TrackEventReporter trackerV2 = new TrackEventReporter(MediaSDKSupportLibrary.get().getApplicationContext());

    /**
     * Holder for the shared reporter. The JVM initializes this nested class only when INSTANCE is
     * first read, and runs that initialization once even when several threads reach it together,
     * so the reporter and its TrackEventReporter are created at that first read and not when the
     * outer class loads. The outer class keeps its implicit public constructor, so other code can
     * still create separate reporters, each with its own trackType.
     */
    public static final class SingletonHolder {
        public static final MediaTrackReporter INSTANCE = new MediaTrackReporter();
    }

    /**
     * A deferred unit of reporting work, so a payload is only assembled when the version check
     * lets it run.
     *
     * Callback that builds and sends one V2 event. Each report method runs it at most once, and
     * only when V2 is enabled.
     *
     * This is the zero-argument callback taken by runByTrackVersion. Both lambdas and anonymous
     * classes fit it.
     *
     * Deferred payload builder. Each method wraps its event in one so that the map and JSON are
     * built only if the tracker version allows it.
     *
     * Lets each method describe its v2 payload up front but build it only inside invoke(). No maps
     * or JSON are created when v2 is off.
     *
     * This is a no-argument callback so each method can build its V2 payload in a lambda and run
     * it only when V2 is supported. The lambda captures the method arguments, which must stay
     * effectively final.
     */
    @FunctionalInterface
    public interface TrackAction {
        void invoke();
    }

    /**
     * Reports that a music item started playing. All ten arguments are strings and are copied
     * unchanged; a null one still produces its key, with JSON null as the value, because Gson's
     * addProperty stores JsonNull for a null string. The event is sent with operation
     * action_video, target music_play and page_type PAGE_VIDEO. Its map and JSON are built only
     * when trackType supports V2.
     */
    public void reportMusicPlay(String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank, String musicCategory) {
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "music_play";
                // The map only stages values. Each value is put under a key and read back below
                // with a String cast, so a key spelled differently in the put and the get silently
                // gives null, which is then sent as JSON null rather than raising an error.
                HashMap builder = new HashMap();
                builder.put("event_name", eventName);
                builder.put("creation_id", creationID);
                builder.put("request_id", requestID);
                builder.put("music_id", musicID);
                builder.put("music_name", musicName);
                builder.put("music_creator_id", musicCreatorID);
                builder.put("rank", rank);
                builder.put("music_category", musicCategory);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                builder.put(TRACK_VERSION, TRACK_VERSION_2);
                // Throws NullPointerException before any JSON is built or sent when trackerV2 has
                // been set to null from outside. The event itself does not go through trackerV2
                // but through TrackHelper.send at the end.
                Objects.requireNonNull(trackerV2);
                JsonObject params = new JsonObject();
                params.addProperty("event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("request_id", (String) builder.get("request_id"));
                eventParams.addProperty("music_id", (String) builder.get("music_id"));
                eventParams.addProperty("music_name", (String) builder.get("music_name"));
                eventParams.addProperty("music_creator_id", (String) builder.get("music_creator_id"));
                eventParams.addProperty("rank", (String) builder.get("rank"));
                eventParams.addProperty("music_category", (String) builder.get("music_category"));
                // The local named params is the whole payload; the event's own fields sit one
                // level down under its "params" key, beside position and meta. Receivers read
                // event_name and tracker_version from the top level and everything else from those
                // three children.
                params.add("params", eventParams);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                params.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) builder.get("business_id"));
                params.add("meta", meta);
                // Read back from the map, where it was set from TRACK_VERSION_2 a few lines above,
                // so this value is always "2.0" on this path.
                params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
                // The entity carries routing fields separately from the JSON. target_type repeats
                // eventName, and both come from the same local, so renaming the event means
                // changing only that one string in this method.
                SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                trackEntity.setOperation("action_video");
                trackEntity.setTarget_type(eventName);
                trackEntity.setPage_type(PAGE_VIDEO);
                TrackHelper.send(params, trackEntity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(this.trackType);
        // The action object is created whether or not V2 is on, but its map and JSON are built
        // only inside invoke(), so with V2 off each call allocates just the small anonymous action
        // and sends nothing.
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            trackActionV2.invoke();
        }
    }

    /**
     * Same payload as reportMusicPlay under the name music_play_complete, with the same ten string
     * fields, the same operation action_video and the same page type. The two builders are
     * separate copies, so a field added to one has to be added to the other by hand to keep the
     * pair of events aligned.
     */
    public void reportMusicPlayComplete(String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank, String musicCategory) {
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                // eventName feeds three places: the map's event_name, the JSON event_name and the
                // entity's target_type. Changing it here changes all three together.
                String eventName = "music_play_complete";
                HashMap builder = new HashMap();
                builder.put("event_name", eventName);
                builder.put("creation_id", creationID);
                builder.put("request_id", requestID);
                builder.put("music_id", musicID);
                builder.put("music_name", musicName);
                builder.put("music_creator_id", musicCreatorID);
                builder.put("rank", rank);
                builder.put("music_category", musicCategory);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                builder.put(TRACK_VERSION, TRACK_VERSION_2);
                Objects.requireNonNull(trackerV2);
                JsonObject params = new JsonObject();
                params.addProperty("event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("request_id", (String) builder.get("request_id"));
                eventParams.addProperty("music_id", (String) builder.get("music_id"));
                eventParams.addProperty("music_name", (String) builder.get("music_name"));
                eventParams.addProperty("music_creator_id", (String) builder.get("music_creator_id"));
                eventParams.addProperty("rank", (String) builder.get("rank"));
                eventParams.addProperty("music_category", (String) builder.get("music_category"));
                params.add("params", eventParams);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                params.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) builder.get("business_id"));
                params.add("meta", meta);
                params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
                SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                trackEntity.setOperation("action_video");
                trackEntity.setTarget_type(eventName);
                trackEntity.setPage_type(PAGE_VIDEO);
                TrackHelper.send(params, trackEntity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(this.trackType);
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            trackActionV2.invoke();
        }
    }

    /**
     * Like reportMusicPlay plus duration, which is a string passed through as given: a caller
     * passing "15300" gets the JSON string "15300", not the number 15300. The event is
     * music_play_time with operation action_video, built only when V2 is on.
     */
    public void reportMusicPlayTime(String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank,
                                    String musicCategory, String duration) {
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "music_play_time";
                HashMap builder = new HashMap();
                builder.put("event_name", eventName);
                builder.put("creation_id", creationID);
                builder.put("request_id", requestID);
                builder.put("music_id", musicID);
                builder.put("music_name", musicName);
                builder.put("music_creator_id", musicCreatorID);
                builder.put("rank", rank);
                builder.put("music_category", musicCategory);
                builder.put("duration", duration);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                builder.put(TRACK_VERSION, TRACK_VERSION_2);
                Objects.requireNonNull(trackerV2);
                JsonObject params = new JsonObject();
                params.addProperty("event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("request_id", (String) builder.get("request_id"));
                eventParams.addProperty("music_id", (String) builder.get("music_id"));
                eventParams.addProperty("music_name", (String) builder.get("music_name"));
                eventParams.addProperty("music_creator_id", (String) builder.get("music_creator_id"));
                eventParams.addProperty("rank", (String) builder.get("rank"));
                eventParams.addProperty("music_category", (String) builder.get("music_category"));
                // duration is the only field beyond the reportMusicPlay set and sits inside params
                // after music_category, so the key order of the two events is the same apart from
                // this last field.
                eventParams.addProperty("duration", (String) builder.get("duration"));
                params.add("params", eventParams);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                params.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) builder.get("business_id"));
                params.add("meta", meta);
                params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
                SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                trackEntity.setOperation("action_video");
                trackEntity.setTarget_type(eventName);
                trackEntity.setPage_type(PAGE_VIDEO);
                TrackHelper.send(params, trackEntity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(this.trackType);
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            trackActionV2.invoke();
        }
    }

    /**
     * Reports that the user picked a music. The fields and their order match reportMusicPlay;
     * apart from the event name, the only difference in this builder is that the entity's
     * operation is click, because the music is chosen by a tap rather than by playback.
     */
    public void reportMusicUse(String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank, String musicCategory) {
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "music_use";
                HashMap builder = new HashMap();
                builder.put("event_name", eventName);
                builder.put("creation_id", creationID);
                builder.put("request_id", requestID);
                builder.put("music_id", musicID);
                builder.put("music_name", musicName);
                builder.put("music_creator_id", musicCreatorID);
                builder.put("rank", rank);
                builder.put("music_category", musicCategory);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                builder.put(TRACK_VERSION, TRACK_VERSION_2);
                Objects.requireNonNull(trackerV2);
                JsonObject params = new JsonObject();
                params.addProperty("event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("request_id", (String) builder.get("request_id"));
                eventParams.addProperty("music_id", (String) builder.get("music_id"));
                eventParams.addProperty("music_name", (String) builder.get("music_name"));
                eventParams.addProperty("music_creator_id", (String) builder.get("music_creator_id"));
                eventParams.addProperty("rank", (String) builder.get("rank"));
                eventParams.addProperty("music_category", (String) builder.get("music_category"));
                params.add("params", eventParams);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                params.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) builder.get("business_id"));
                params.add("meta", meta);
                params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
                SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                // click marks a user action, whereas the three playback events above use
                // action_video; the receiver can tell them apart by this field as well as by the
                // name.
                trackEntity.setOperation("click");
                trackEntity.setTarget_type(eventName);
                trackEntity.setPage_type(PAGE_VIDEO);
                TrackHelper.send(params, trackEntity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(this.trackType);
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            trackActionV2.invoke();
        }
    }

    /**
     * Click on a music's trim (cut) button, in the fields of reportMusicUse; the event is music_trim.
     */
    public void reportMusicTrimClick(String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank, String musicCategory) {
        // The V2 check is made here and not in sendMusicClick, which builds and sends without
        // testing trackType. A new caller of sendMusicClick therefore has to test the flag itself
        // first or it will send even when V2 is off.
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            // Passing null as the duration makes sendMusicClick leave music_duration out, so
            // music_trim carries exactly the reportMusicUse field set under a different event
            // name.
            sendMusicClick("music_trim", businessId, currentPage, prePage, creationID, requestID, musicID, musicName, musicCreatorID, rank, musicCategory, null);
        }
    }

    /**
     * Removal of the selected music on the edit page, in the fields of reportMusicUse plus the
     * music duration; the event is music_cancel_select.
     */
    public void reportMusicCancelSelect(String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank, String musicCategory, String musicDuration) {
        // musicDuration is passed through as a string; if a caller passes null, this event goes
        // out without music_duration, in the same shape as music_trim.
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            sendMusicClick("music_cancel_select", businessId, currentPage, prePage, creationID, requestID, musicID, musicName, musicCreatorID, rank, musicCategory, musicDuration);
        }
    }

    /** Sends a music click event in the payload layout of reportMusicUse; a null duration is left out. */
    private void sendMusicClick(String eventName, String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank, String musicCategory, String musicDuration) {
        // Unlike the music builders above, no HashMap is staged; each argument goes straight into
        // the JSON tree, in the same key order reportMusicUse produces. A null argument other than
        // musicDuration still produces its key, with JSON null as the value.
        JsonObject params = new JsonObject();
        params.addProperty("event_name", eventName);
        JsonObject eventParams = new JsonObject();
        eventParams.addProperty("creation_id", creationID);
        eventParams.addProperty("request_id", requestID);
        eventParams.addProperty("music_id", musicID);
        eventParams.addProperty("music_name", musicName);
        eventParams.addProperty("music_creator_id", musicCreatorID);
        eventParams.addProperty("rank", rank);
        eventParams.addProperty("music_category", musicCategory);
        // Only null counts as absent. An empty string "" is still added as music_duration with an
        // empty value, so callers that want the field dropped must pass null.
        if (musicDuration != null) {
            eventParams.addProperty("music_duration", musicDuration);
        }
        params.add("params", eventParams);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", currentPage);
        position.addProperty("pre_page", prePage);
        params.add("position", position);
        JsonObject meta = new JsonObject();
        meta.addProperty("business_id", businessId);
        params.add("meta", meta);
        // Written from the constants directly, giving the same "2.0" value that the map-based
        // builders read back from their maps.
        params.addProperty(TRACK_VERSION, TRACK_VERSION_2);
        SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
        trackEntity.setOperation("click");
        trackEntity.setTarget_type(eventName);
        trackEntity.setPage_type(PAGE_VIDEO);
        TrackHelper.send(params, trackEntity);
    }

    /**
     * Reports the choice made in the capture screen's start-over popup. runByTrackVersion runs the
     * first action when V1 is on and the second when V2 is on, in that order, so with both enabled
     * the legacy click event is sent before option_choose. optionResult chooses the legacy target
     * and is also copied into the 2.0 event; numSegments and captureMode are used only by the
     * legacy events, optionType only by the 2.0 event.
     */
    public void reportOptionChoose(String businessId, String currentPage, String prePage, String creationID, String optionResult, String optionType, String captureMode, int numSegments) {
        runByTrackVersion(new TrackAction() {
            @Override
            public void invoke() {
                // A switch on a String calls hashCode on the value, so a null optionResult throws
                // NullPointerException here, but only when the V1 path runs. Values other than
                // discard, cancel and start_over send no legacy event, while the 2.0 event below
                // is built for any value.
                switch (optionResult) {
                    case "discard": {
                        // tracker is the shared legacy reporter held by TrackHelper.
                        // putBusinessIdAndJobId is handed the fresh object and creationID before
                        // capture_mode is added, so whatever it writes comes first in the key
                        // order.
                        com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
                        JsonObject params = new JsonObject();
                        tracker.putBusinessIdAndJobId(params, creationID);
                        params.addProperty("capture_mode", captureMode);
                        // Only discard checks hasValue; cancel and start_over always send
                        // num_segments, whatever its value.
                        if (tracker.hasValue(numSegments)) {
                            params.addProperty("num_segments", numSegments);
                        }
                        SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                        // page_type, page_section and operation are the same in all three cases;
                        // only target_type differs, and it repeats the optionResult string.
                        // Example: optionResult "cancel" with numSegments 3 sends target cancel
                        // with capture_mode and num_segments 3.
                        trackEntity.setPage_type("media_create");
                        trackEntity.setPage_section("capturing_media_start_over_popup");
                        trackEntity.setOperation("click");
                        trackEntity.setTarget_type("discard");
                        TrackHelper.send(params, trackEntity);
                        break;
                    }
                    case "cancel": {
                        com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
                        JsonObject params = new JsonObject();
                        tracker.putBusinessIdAndJobId(params, creationID);
                        params.addProperty("capture_mode", captureMode);
                        params.addProperty("num_segments", numSegments);
                        SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                        trackEntity.setPage_type("media_create");
                        trackEntity.setPage_section("capturing_media_start_over_popup");
                        trackEntity.setOperation("click");
                        trackEntity.setTarget_type("cancel");
                        TrackHelper.send(params, trackEntity);
                        break;
                    }
                    case "start_over": {
                        com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
                        JsonObject params = new JsonObject();
                        tracker.putBusinessIdAndJobId(params, creationID);
                        params.addProperty("capture_mode", captureMode);
                        params.addProperty("num_segments", numSegments);
                        SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                        trackEntity.setPage_type("media_create");
                        trackEntity.setPage_section("capturing_media_start_over_popup");
                        trackEntity.setOperation("click");
                        trackEntity.setTarget_type("start_over");
                        TrackHelper.send(params, trackEntity);
                        break;
                    }
                    // Unknown results fall through without an exception and without a legacy
                    // event.
                    default:
                        break;
                }
            }
        }, () -> {
            // The 2.0 event does not depend on which case matched: option_result and option_type
            // are copied as strings, creation_id is the only other param, and the page fields and
            // business_id come from the arguments as in the other builders.
            String eventName = "option_choose";
            HashMap builder = new HashMap();
            builder.put("event_name", eventName);
            builder.put("creation_id", creationID);
            builder.put("option_result", optionResult);
            builder.put("option_type", optionType);
            builder.put("current_page", currentPage);
            builder.put("pre_page", prePage);
            builder.put("business_id", businessId);
            builder.put(TRACK_VERSION, TRACK_VERSION_2);
            Objects.requireNonNull(trackerV2);
            JsonObject params = new JsonObject();
            params.addProperty("event_name", eventName);
            JsonObject eventParams = new JsonObject();
            eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
            eventParams.addProperty("option_type", (String) builder.get("option_type"));
            eventParams.addProperty("option_result", (String) builder.get("option_result"));
            params.add("params", eventParams);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) builder.get("current_page"));
            position.addProperty("pre_page", (String) builder.get("pre_page"));
            params.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (String) builder.get("business_id"));
            params.add("meta", meta);
            params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
            SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
            // Operation is action_video for the 2.0 event, while the legacy events for the same
            // popup use click, so the two schemas classify this tap differently.
            trackEntity.setOperation("action_video");
            trackEntity.setTarget_type(eventName);
            trackEntity.setPage_type(PAGE_VIDEO);
            TrackHelper.send(params, trackEntity);
        });
    }

    /**
     * Reports saving the chosen effects. trigger_mode and effect_list are strings taken as given;
     * effect_list is neither parsed nor split, so whatever list format the caller built is what
     * the receiver sees. The event is save_effect with operation click and page_type PAGE_VIDEO,
     * and it is built only when V2 is on.
     */
    public void reportSaveEffect(String businessId, String currentPage, String prePage, String creationID, String triggerMode, String effectList) {//保存滤镜
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "save_effect";
                HashMap builder = new HashMap();
                builder.put("event_name", eventName);
                builder.put("creation_id", creationID);
                builder.put("trigger_mode", triggerMode);
                builder.put("effect_list", effectList);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                builder.put(TRACK_VERSION, TRACK_VERSION_2);
                Objects.requireNonNull(trackerV2);
                JsonObject params = new JsonObject();
                params.addProperty("event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("trigger_mode", (String) builder.get("trigger_mode"));
                eventParams.addProperty("effect_list", (String) builder.get("effect_list"));
                params.add("params", eventParams);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                params.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) builder.get("business_id"));
                params.add("meta", meta);
                params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
                SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                trackEntity.setOperation("click");
                trackEntity.setTarget_type(eventName);
                trackEntity.setPage_type(PAGE_VIDEO);
                TrackHelper.send(params, trackEntity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(this.trackType);
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            trackActionV2.invoke();
        }
    }

    /**
     * click back button
     * @param businessId business id
     * @param currentPage current page
     * @param prePage pre page
     * @param creationID creation id
     */
    public void reportBackButtonClick(int businessId, String currentPage, String prePage, String creationID) {
        // businessId is an int in this method, so the map holds an Integer and meta.business_id is
        // sent as a JSON number, for example 3 rather than the string "3" that the String-typed
        // methods produce.
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "sdk_back_button_click";
                HashMap builder = new HashMap();
                builder.put("event_name", eventName);
                builder.put("creation_id", creationID);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                builder.put(TRACK_VERSION, TRACK_VERSION_2);
                Objects.requireNonNull(trackerV2);
                JsonObject params = new JsonObject();
                params.addProperty("event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                params.add("params", eventParams);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                params.add("position", position);
                JsonObject meta = new JsonObject();
                // The Integer cast matches the boxed int put above; a String cast here would throw
                // ClassCastException inside invoke(), after the map is built but before anything
                // is sent.
                meta.addProperty("business_id", (Integer) builder.get("business_id"));
                params.add("meta", meta);
                params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
                SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                // The literal "video" has the same text as PAGE_VIDEO but is independent of it, so
                // changing the constant does not change this event's page type.
                trackEntity.setPage_type("video");
                trackEntity.setOperation("click");
                trackEntity.setTarget_type(eventName);
                TrackHelper.send(params, trackEntity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(this.trackType);
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            trackActionV2.invoke();
        }
    }

    /**
     * click select media
     * @param businessId business id
     * @param currentPage current page
     * @param prePage pre page
     * @param creationID creation id
     */
    public void reportSelectMediaClick(int businessId, String currentPage, String prePage, String creationID,
                                       int videoDuration,
                                       String triggerMode, int rank, String mediaType) {
        // Reports a tap on a media item in the picker. videoDuration and rank are ints and are
        // sent as JSON numbers, triggerMode and mediaType as strings. Only a mediaType equal to
        // "video" adds video_duration; for any other mediaType, or null, params hold just
        // creation_id, trigger_mode, rank and media_type. businessId is an int, so
        // meta.business_id is a number.
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "select_media_click";
                HashMap builder = new HashMap();
                builder.put("event_name", eventName);
                builder.put("creation_id", creationID);
                builder.put("video_duration", videoDuration);
                builder.put("trigger_mode", triggerMode);
                builder.put("rank", rank);
                builder.put("media_type", mediaType);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                builder.put(TRACK_VERSION, TRACK_VERSION_2);
                Objects.requireNonNull(trackerV2);
                JsonObject params = new JsonObject();
                params.addProperty("event_name", eventName);
                JsonObject eventParams = new JsonObject();
                // type is read once and used both for the check and for the media_type field.
                // Because the literal comes first in "video".equals(type), a null type passes the
                // check without an exception and is then sent as JSON null.
                String type = (String) builder.get("media_type");
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                // video duration is only reported for videos
                if ("video".equals(type)) {
                    eventParams.addProperty("video_duration", (Integer) builder.get("video_duration"));
                }
                eventParams.addProperty("trigger_mode", (String) builder.get("trigger_mode"));
                // rank is unboxed with an int cast and added unconditionally, so unlike the
                // template methods a negative rank such as -1 is still sent.
                eventParams.addProperty("rank", (int) builder.get("rank"));
                eventParams.addProperty("media_type", type);
                params.add("params", eventParams);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                params.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) builder.get("business_id"));
                params.add("meta", meta);
                params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
                SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                trackEntity.setPage_type("video");
                trackEntity.setOperation("click");
                trackEntity.setTarget_type(eventName);
                TrackHelper.send(params, trackEntity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(this.trackType);
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            trackActionV2.invoke();
        }
    }

    /**
     * click select your cover button
     * @param businessId business id
     * @param currentPage current page
     * @param prePage pre page
     * @param creationID creation id
     */
    public void reportSelectCoverClick(int businessId, String currentPage, String prePage, String creationID,
                                       String triggerMode, long selectedCoverTime) {
        // Reports tapping the cover selector. selectedCoverTime is a long, boxed to Long in the
        // map and unboxed again by the (long) cast below. The entity's page_type is
        // add_caption_preview_page, not "video" as in most other builders in this class, and the
        // event is built only when V2 is on.
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "select_your_cover_button_click";
                HashMap builder = new HashMap();
                builder.put("event_name", eventName);
                builder.put("creation_id", creationID);
                builder.put("trigger_mode", triggerMode);
                builder.put("selected_cover_time", selectedCoverTime);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                builder.put(TRACK_VERSION, TRACK_VERSION_2);
                Objects.requireNonNull(trackerV2);
                JsonObject params = new JsonObject();
                params.addProperty("event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("trigger_mode", (String) builder.get("trigger_mode"));
                // The (long) cast compiles to a Long cast followed by unboxing, so it works only
                // because a long was put above; an Integer in the map would throw
                // ClassCastException here.
                eventParams.addProperty("selected_cover_time", (long) builder.get("selected_cover_time"));
                params.add("params", eventParams);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                params.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) builder.get("business_id"));
                params.add("meta", meta);
                params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
                SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                trackEntity.setPage_type("add_caption_preview_page");
                trackEntity.setOperation("click");
                trackEntity.setTarget_type(eventName);
                TrackHelper.send(params, trackEntity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(this.trackType);
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            trackActionV2.invoke();
        }
    }

	/**
	 * Reports the sticker button. With V1 on, the legacy tracker's reportMediaState receives
	 * creationId and the five media-state arguments in the order given; with V2 on,
	 * sticker_button_click is sent with creation_id and the page fields only. The media-state
	 * arguments never reach the 2.0 payload, and businessId is a String, sent in meta as a JSON
	 * string.
	 */
	public void reportStickerButtonClick(final String businessId, final String currentPage, final String prePage, final String creationId,
	                                     String mediaName, int mediaState, boolean isOpenCamera, boolean isFrontCamera, int status) {
		TrackAction action = new TrackAction() {
			@Override
			public void invoke() {
				// An anonymous HashMap subclass filled in its instance initializer; a new one is
				// created on every invoke(). Its values are read back with casts exactly as in the
				// plain maps elsewhere, so the keys put here must match the keys read below.
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "sticker_button_click");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "sticker_button_click");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				// businessId is a String in this method, so the String cast matches and
				// meta.business_id is a JSON string.
				meta.addProperty("business_id", (String) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setOperation("click");
				entity.setTarget_type("sticker_button_click");
				entity.setPage_type("video");
				TrackHelper.send(event, entity);
			}
		};

		// V1 is tested first, so with both flags on the legacy state report is made before the 2.0
		// event is built and sent.
		if (SSZTrackTypeUtils.isSupportV1(trackType)) {
			TrackHelper.tracker.reportMediaState(creationId, mediaName, mediaState, isOpenCamera, isFrontCamera, status);
		}

		if (SSZTrackTypeUtils.isSupportV2(trackType)) {
			action.invoke();
		}
	}

	/**
	 * Reports confirming the deletion of a shot segment. The V1 event is a media_create page event
	 * in the capturing_media_delete_popup section with target confirm, carrying capture_mode
	 * besides the ids; the 2.0 event shoot_video_delete carries shoot_type and the two int flags
	 * instead. captureMode is used only by V1, while shootType, isSucceed and isStitchVideo are
	 * used only by V2.
	 */
	public void reportShootVideoDelete(final int businessId, final String currentPage, final String prePage, final String creationId, final String shootType, final String captureMode, final int isSucceed, final int isStitchVideo) {
		TrackAction action = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "shoot_video_delete");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("shoot_type", shootType);
						put("is_succeed", isSucceed);
						put("is_stitch_video", isStitchVideo);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "shoot_video_delete");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				params.addProperty("shoot_type", (String) map.get("shoot_type"));
				// isSucceed and isStitchVideo are ints and are sent unchanged as JSON numbers; no
				// range is checked, so values such as 2 or -1 go through as they are.
				params.addProperty("is_succeed", (Integer) map.get("is_succeed"));
				params.addProperty("is_stitch_video", (Integer) map.get("is_stitch_video"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (Integer) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setOperation("action_video");
				entity.setTarget_type("shoot_video_delete");
				entity.setPage_type("video");
				TrackHelper.send(event, entity);
			}
		};

		// With both flags on, this method makes two TrackHelper.send calls, the legacy one first
		// and the shoot_video_delete event second.
		if (SSZTrackTypeUtils.isSupportV1(trackType)) {
			com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
			JsonObject object = new JsonObject();
			tracker.putBusinessIdAndJobId(object, creationId);
			object.addProperty("capture_mode", captureMode);
			SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
			entity.setPage_type("media_create");
			entity.setPage_section("capturing_media_delete_popup");
			entity.setOperation("click");
			entity.setTarget_type("confirm");
			TrackHelper.send(object, entity);
		}

		if (SSZTrackTypeUtils.isSupportV2(trackType)) {
			action.invoke();
		}
	}

	/**
	 * Reports selecting a media item for a template slot. video_duration is added only for
	 * mediaType "video", and rank only when it is 0 or more. Example: mediaType "video",
	 * videoDuration 12, rank -1 gives creation_id, media_type, video_duration 12 and trigger_mode,
	 * with no rank. businessId is an int and is sent in meta as a number.
	 */
	public void reportTemplateSelectMediaClick(final int businessId, final String currentPage, final String prePage, final String creationId, final String mediaType, final int videoDuration, final String triggerMode, final int rank) {
		TrackAction templateSelectMediaAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "template_select_media_click");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("media_type", mediaType);
						put("video_duration", videoDuration);
						put("trigger_mode", triggerMode);
						put("rank", rank);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "template_select_media_click");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				params.addProperty("media_type", (String) map.get("media_type"));
				// equals is called on the stored value, so a null mediaType throws
				// NullPointerException inside invoke() before anything is sent;
				// reportSelectMediaClick puts the literal first and tolerates null.
				if (map.get("media_type").equals("video")) {
					params.addProperty("video_duration", (Integer) map.get("video_duration"));
				}
				params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
				// A negative rank drops the field entirely; it is not sent as -1.
				if (((Integer) map.get("rank")).intValue() >= 0) {
					params.addProperty("rank", (Integer) map.get("rank"));
				}
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (Integer) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setPage_type("video");
				entity.setOperation("click");
				entity.setTarget_type("template_select_media_click");
				TrackHelper.send(event, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			templateSelectMediaAction.invoke();
		}
	}

	/**
	 * Reverse of reportTemplateSelectMediaClick under the name template_cancel_select_media_click,
	 * with the same fields and the same rules for video_duration and rank. The two builders are
	 * separate copies and have to be changed together to keep the pair consistent.
	 */
	public void reportTemplateCancelSelectMediaClick(final int businessId, final String currentPage, final String prePage, final String creationId, final String mediaType, final int videoDuration, final String triggerMode, final int rank) {
		TrackAction templateCancelSelectMediaAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "template_cancel_select_media_click");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("media_type", mediaType);
						put("video_duration", videoDuration);
						put("trigger_mode", triggerMode);
						put("rank", rank);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "template_cancel_select_media_click");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				params.addProperty("media_type", (String) map.get("media_type"));
				// Same null rule as in the select event: a null mediaType throws
				// NullPointerException here, inside invoke().
				if (map.get("media_type").equals("video")) {
					params.addProperty("video_duration", (Integer) map.get("video_duration"));
				}
				params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
				if (((Integer) map.get("rank")).intValue() >= 0) {
					params.addProperty("rank", (Integer) map.get("rank"));
				}
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (Integer) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setPage_type("video");
				entity.setOperation("click");
				entity.setTarget_type("template_cancel_select_media_click");
				TrackHelper.send(event, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			templateCancelSelectMediaAction.invoke();
		}
	}

	/**
	 * Reports the body-part detection results for one media item on the edit page. itemAlgoResult
	 * must have at least four elements, read as upper body, lower body, face and hand from indices
	 * 0 to 3; a shorter array throws ArrayIndexOutOfBoundsException while the map is filled, and a
	 * null array throws NullPointerException. Only the 2.0 event is sent, with page_type
	 * media_edit.
	 */
	public void reportMediaItemAlgo(final int businessId, final String currentPage, final String prePage, final String mediaType, final String actionType, final String creationId, final int indexNumber, final String [] itemAlgoResult, final boolean itemAlgoUsed) {
		TrackAction mediaItemAlgoAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("media_type", mediaType);
						put("action_type", actionType);
						put("creation_id", creationId);
						put("index_number", indexNumber);
						// The index order is fixed here and not checked anywhere else, so swapping
						// elements in the caller's array swaps the body parts they are reported
						// under.
						put("item_algo_result_upper_body", itemAlgoResult[0]);
						put("item_algo_result_lower_body", itemAlgoResult[1]);
						put("item_algo_result_face", itemAlgoResult[2]);
						put("item_algo_result_hand", itemAlgoResult[3]);
						put("item_algo_used", itemAlgoUsed);
						put("tracker_version", "2.0");
						put("event_name", "action_media_item_algo");
					}
				};
				Integer businessIdObject = (Integer) map.get("business_id");
				int businessIdValue = businessIdObject != null ? businessIdObject.intValue() : 0;
				String eventName = (String) map.get("event_name");
				String prePageValue = (String) map.get("pre_page");
				String currentPageValue = (String) map.get("current_page");
				// Keys are added in a different order from the other builders: tracker_version,
				// position and meta come before params. A Gson JsonObject keeps insertion order,
				// so the serialized text differs in order but not in content.
				JsonObject event = new JsonObject();
				event.addProperty("event_name", eventName);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", currentPageValue);
				position.addProperty("pre_page", prePageValue);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", businessIdValue);
				event.addProperty("tracker_version", "2.0");
				event.add("position", position);
				event.add("meta", meta);
				JsonObject params = new JsonObject();
				params.addProperty("media_type", (String) map.get("media_type"));
				params.addProperty("action_type", (String) map.get("action_type"));
				params.addProperty("creation_id", (String) map.get("creation_id"));
				params.addProperty("index_number", (Integer) map.get("index_number"));
				// algorithm results are only reported when present
				String face = (String) map.get("item_algo_result_face");
				// Each result is checked on its own, so any mix of null and non-null elements is
				// accepted. Example: {"a", null, null, "b"} sends item_algo_result_upper_body a
				// and item_algo_result_hand b, and neither lower body nor face.
				if (face != null) {
					params.addProperty("item_algo_result_face", face);
				}
				String hand = (String) map.get("item_algo_result_hand");
				if (hand != null) {
					params.addProperty("item_algo_result_hand", hand);
				}
				String lowerBody = (String) map.get("item_algo_result_lower_body");
				if (lowerBody != null) {
					params.addProperty("item_algo_result_lower_body", lowerBody);
				}
				String upperBody = (String) map.get("item_algo_result_upper_body");
				if (upperBody != null) {
					params.addProperty("item_algo_result_upper_body", upperBody);
				}
				Boolean used = (Boolean) map.get("item_algo_used");
				if (used != null) {
					params.addProperty("item_algo_used", used);
				}
				event.add("params", params);
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				// The target below is a literal, while event_name above is read from the map
				// entry; renaming the event means changing both strings.
				entity.setPage_type("media_edit");
				entity.setOperation("action_video");
				entity.setTarget_type("action_media_item_algo");
				TrackHelper.send(event, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			mediaItemAlgoAction.invoke();
		}
	}

	/**
	 * Reports the template flow's next button. need_media_cnt is sent only when currentPage is
	 * exactly "template_library_page"; selected_media_cnt, template_id and duration are always
	 * sent. Example: that page with needMediaCnt 5 and selectedMediaCnt 3 sends both counts, while
	 * any other currentPage sends only selected_media_cnt 3.
	 */
	public void reportTemplateNextButtonClick(final int businessId, final String currentPage, final String prePage, final String creationId, final int needMediaCnt, final int selectedMediaCnt, final String templateId, final int duration) {
		TrackAction templateNextButtonClickAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "template_next_button_click");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("need_media_cnt", needMediaCnt);
						put("selected_media_cnt", selectedMediaCnt);
						put("template_id", templateId);
						put("duration", duration);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "template_next_button_click");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				// equals is called on currentPage itself, so a null currentPage throws
				// NullPointerException inside invoke() and nothing is sent.
				if (map.get("current_page").equals("template_library_page")) {
					params.addProperty("need_media_cnt", (Integer) map.get("need_media_cnt"));
				}
				params.addProperty("selected_media_cnt", (Integer) map.get("selected_media_cnt"));
				params.addProperty("template_id", (String) map.get("template_id"));
				params.addProperty("duration", (Integer) map.get("duration"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (Integer) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setPage_type("video");
				entity.setOperation("click");
				entity.setTarget_type("template_next_button_click");
				TrackHelper.send(event, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			templateNextButtonClickAction.invoke();
		}
	}

	/**
	 * Reports that one sticker was shown in a list. Impression events are wrapped: the usual event
	 * object becomes the single element of a viewed_objects array, and the wrapper, not the event,
	 * goes to TrackHelper.send with operation impression. One call reports one sticker, so ten
	 * stickers take ten calls and ten wrappers.
	 */
	public void reportStickerItemImpression(final int businessId, final String currentPage, final String prePage, final String creationId, final String stickerId, final int rank) {
		TrackAction stickerItemImpressionAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "sticker_item_impression");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("sticker_id", stickerId);
						put("rank", rank);
						put("tracker_version", "2.0");
					}
				};
				JsonObject wrapper = new JsonObject();
				JsonArray viewedObjects = new JsonArray();
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "sticker_item_impression");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				params.addProperty("sticker_id", (String) map.get("sticker_id"));
				params.addProperty("rank", (Integer) map.get("rank"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (Integer) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setPage_type("video");
				entity.setOperation("impression");
				entity.setTarget_type("sticker_item_impression");
				// The array gets exactly one element per call; the receiver sees a viewed_objects
				// list of length one.
				viewedObjects.add(event);
				wrapper.add("viewed_objects", viewedObjects);
				TrackHelper.send(wrapper, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			stickerItemImpressionAction.invoke();
		}
	}

	/**
	 * Music list impression, in the same wrapper form as reportStickerItemImpression: one event in
	 * viewed_objects, with the music id, its category ("hot" or "local") and its rank in the list.
	 */
	public void trackMusicItemImpression(final int businessId, final String currentPage, final String prePage, final String creationId, final String musicId, final String musicCategory, final int rank) {
		TrackAction musicItemImpressionAction = new TrackAction() {
			@Override
			public void invoke() {
				// No staging map here: the arguments go straight into the event, so rank and
				// businessId come from int parameters and are sent as JSON numbers.
				JsonObject wrapper = new JsonObject();
				JsonArray viewedObjects = new JsonArray();
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "music_item_impression");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", creationId);
				params.addProperty("music_id", musicId);
				params.addProperty("music_category", musicCategory);
				params.addProperty("rank", rank);
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", currentPage);
				position.addProperty("pre_page", prePage);
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", businessId);
				event.add("meta", meta);
				event.addProperty("tracker_version", "2.0");
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setPage_type("video");
				entity.setOperation("impression");
				entity.setTarget_type("music_item_impression");
				viewedObjects.add(event);
				wrapper.add("viewed_objects", viewedObjects);
				TrackHelper.send(wrapper, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			musicItemImpressionAction.invoke();
		}
	}

	/**
	 * Reports a sticker's placement. isUseEffectiveDuration decides whether the time range goes
	 * along: with 1, begin_time and end_time are added as numbers; any other value, 0 or 2 alike,
	 * drops both. Example: 1, 500, 3500 sends begin_time 500 and end_time 3500, while 0, 500, 3500
	 * sends neither. businessId is a String, so meta.business_id is a JSON string.
	 */
	public void reportStickerInfo(final String businessId, final String currentPage, final String prePage, final String creationId, final int isUseEffectiveDuration, final String stickerId, final int beginTime, final int endTime, final String actionType) {
		TrackAction stickerInfoAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "sticker_info");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("is_use_effective_duration", isUseEffectiveDuration);
						put("sticker_id", stickerId);
						put("begin_time", beginTime);
						put("end_time", endTime);
						put("action_type", actionType);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "sticker_info");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				// Unboxed to an int once and reused both for the field and for the test below; the
				// flag itself is sent in every case.
				int useEffectiveDuration = (Integer) map.get("is_use_effective_duration");
				params.addProperty("is_use_effective_duration", useEffectiveDuration);
				params.addProperty("sticker_id", (String) map.get("sticker_id"));
				// begin and end time only matter when the effective duration is used
				if (useEffectiveDuration == 1) {
					params.addProperty("begin_time", (Integer) map.get("begin_time"));
					params.addProperty("end_time", (Integer) map.get("end_time"));
				}
				params.addProperty("action_type", (String) map.get("action_type"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (String) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setOperation("action_video");
				entity.setTarget_type("sticker_info");
				entity.setPage_type("video");
				TrackHelper.send(event, entity);
			}
		};

		SSZTrackTypeUtils.isSupportV1(this.trackType);
		if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
			stickerInfoAction.invoke();
		}
	}

	/**
	 * Same shape as reportStickerButtonClick with the event text_button_click: V1 reports the
	 * media state through the legacy tracker's reportMediaState, and V2 sends only creation_id and
	 * the page fields. businessId is a String and goes out in meta as a string.
	 */
	public void reportTextButtonClick(final String businessId, final String currentPage, final String prePage, final String creationId,
	                                  String mediaName, int mediaState, boolean isOpenCamera, boolean isFrontCamera, int status) {
		TrackAction textButtonClickAction = new TrackAction() {
			@Override
			public void invoke() {
				HashMap<String, Object> map = new HashMap<String, Object>() {
					{
						put("event_name", "text_button_click");
						put("business_id", businessId);
						put("current_page", currentPage);
						put("pre_page", prePage);
						put("creation_id", creationId);
						put("tracker_version", "2.0");
					}
				};
				JsonObject event = new JsonObject();
				event.addProperty("event_name", "text_button_click");
				JsonObject params = new JsonObject();
				params.addProperty("creation_id", (String) map.get("creation_id"));
				event.add("params", params);
				JsonObject position = new JsonObject();
				position.addProperty("current_page", (String) map.get("current_page"));
				position.addProperty("pre_page", (String) map.get("pre_page"));
				event.add("position", position);
				JsonObject meta = new JsonObject();
				meta.addProperty("business_id", (String) map.get("business_id"));
				event.add("meta", meta);
				event.addProperty("tracker_version", (String) map.get("tracker_version"));
				SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
				entity.setOperation("click");
				entity.setTarget_type("text_button_click");
				entity.setPage_type("video");
				TrackHelper.send(event, entity);
			}
		};

		if (SSZTrackTypeUtils.isSupportV1(trackType)) {
			TrackHelper.tracker.reportMediaState(creationId, mediaName, mediaState, isOpenCamera, isFrontCamera, status);
		}

		if (SSZTrackTypeUtils.isSupportV2(trackType)) {
			textButtonClickAction.invoke();
		}
	}

	/**
	 * The switch_volume_score event of a volume change (original sound and music levels). Only a V2
	 * event is ever sent; SwitchVolumeScoreEvent builds the payload.
	 */
	public void reportEvent(String businessId, String currentPage, String prePage, String creationId, String originalSoundLevel, String musicSoundLevel) {
		// SwitchVolumeScoreEvent is given this reporter and all six strings; the object is created
		// on every call, but its invoke() runs only under the V2 check below.
		TrackAction switchVolumeEvent = new SwitchVolumeScoreEvent(this, businessId, currentPage, prePage, creationId, originalSoundLevel, musicSoundLevel);

		SSZTrackTypeUtils.isSupportV1(trackType);
		if (SSZTrackTypeUtils.isSupportV2(trackType)) {
			switchVolumeEvent.invoke();
		}
	}

    /**
     * Runs the legacy action when trackType supports V1 and then the new one when it supports V2;
     * the two checks are independent and action1 always comes first when both run. An action is
     * touched only when its flag is on, so methods with no legacy event pass an empty lambda as
     * action1. If action1 throws, action2 does not run.
     */
    public void runByTrackVersion(TrackAction action1, TrackAction action2) {
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            action1.invoke();
        }
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action2.invoke();
        }
    }

    /**
     * Reports the trim of one clip: begin_time, end_time and rank are ints sent as numbers,
     * action_type is a string, and all of them are always present in params. businessId is an int,
     * so meta.business_id is a number. The legacy slot of runByTrackVersion gets an empty lambda,
     * so with only V1 on nothing is sent.
     */
    public void reportTrimmerInfo(final int businessId, final String currentPage, final String prePage, final String creationId, final int beginTime, final int endTime, final String actionType, final int rank) {

        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                // reporter is trackerV2 as it stands when invoke() runs; here it is only checked
                // for null below, and the event goes out through TrackHelper.send.
                TrackEventReporter reporter = trackerV2;

                HashMap hashMap = new HashMap();
                hashMap.put("event_name", "trimmer_info");
                hashMap.put("creation_id", creationId);
                hashMap.put("begin_time", beginTime);
                hashMap.put("end_time", endTime);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessId);
                hashMap.put("tracker_version", "2.0");
                hashMap.put("action_type", actionType);
                hashMap.put("rank", rank);

                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                finalMap.addProperty("event_name", "trimmer_info");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("begin_time", (Integer) hashMap.get("begin_time"));
                params.addProperty("end_time", (Integer) hashMap.get("end_time"));
                params.addProperty("action_type", (String) hashMap.get("action_type"));
                params.addProperty("rank", (Integer) hashMap.get("rank"));

                finalMap.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                finalMap.add("position", position);
                JsonObject metaJson = new JsonObject();
                metaJson.addProperty("business_id", (Integer) hashMap.get("business_id"));
                finalMap.add("meta", metaJson);

                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("action_video");
                entity.setTarget_type("trimmer_info");
                entity.setPage_type("video");
                TrackHelper.send(finalMap, entity);
            }
        };

        // The empty first action keeps the two-action call shape of runByTrackVersion while giving
        // V1 nothing to send.
        runByTrackVersion(() -> {
        }, v2Action);
    }

    /**
     * Reports that the trim edit page was shown, with operation view. stitchVideoId is dropped
     * when null, empty or the text "null"; fromSource is sent in meta, not in params, as
     * from_source and is left out when 0. Example: fromSource 3 and stitchVideoId "null" give meta
     * with business_id and from_source 3, and params with creation_id only.
     */
    public void reportTrimmerPageView(final int businessId, final String currentPage, final String prePage, final String creationId, final int fromSource, final String stitchVideoId) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = new HashMap();
                hashMap.put("event_name", "trimmer_edit_page_view");
                hashMap.put("creation_id", creationId);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessId);
                hashMap.put("fromSource", fromSource);
                hashMap.put("stitch_video_id", stitchVideoId);

                // The event name appears both in the map and in finalMap, so keep the two
                // literals identical.
                hashMap.put("tracker_version", "2.0");
                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                finalMap.addProperty("event_name", "trimmer_edit_page_view");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                // Three tests: null, the empty string and the four-letter text "null" all count as
                // absent. trackCreationBasicInfo applies the same rule to stitch_video_id.
                if ((String) hashMap.get("stitch_video_id") != null && !"".equals((String) hashMap.get("stitch_video_id"))
                        && !"null".equals((String) hashMap.get("stitch_video_id"))) {
                    params.addProperty("stitch_video_id", (String) hashMap.get("stitch_video_id"));
                }
                finalMap.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                finalMap.add("position", position);
                JsonObject metaJson = new JsonObject();
                // from_source is added to meta only when the map's fromSource is non-zero. The map
                // key is "fromSource", but the field sent is "from_source".
                metaJson.addProperty("business_id", (Integer) hashMap.get("business_id"));
                if (((Integer) hashMap.get("fromSource")).intValue() != 0) {
                    metaJson.addProperty("from_source", (Integer) hashMap.get("fromSource"));
                }

                finalMap.add("meta", metaJson);
                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setTarget_type("trimmer_edit_page_view");
                entity.setPage_type("video");
                entity.setOperation("view");
                TrackHelper.send(finalMap, entity);
            }
        };

        runByTrackVersion(
                () -> {

                },
                v2Action
        );
    }

    /**
     * Reports the next button on the trim edit page, with video_duration as an int and rank. Only
     * a rank of exactly -1 is dropped; -2 or any other negative value is still sent, unlike the
     * template methods and trackMagicInfo, which drop every negative rank. businessId is an int
     * and is sent as a number.
     */
    public void reportTrimmerNextClick(final int businessId, final String currentPage, final String prePage, final String creationId, final int videoDuration, final int rank) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                // This event name is repeated in finalMap and in the entity below, and all three
                // must match.
                HashMap hashMap = new HashMap();
                hashMap.put("event_name", "trimmer_edit_page_next_button_click");
                hashMap.put("creation_id", creationId);
                hashMap.put("video_duration", videoDuration);
                hashMap.put("rank", rank);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessId);

                hashMap.put("tracker_version", "2.0");
                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                finalMap.addProperty("event_name", "trimmer_edit_page_next_button_click");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("video_duration", (Integer) hashMap.get("video_duration"));
                Integer rankInMap = (Integer) hashMap.get("rank");
                // Rank is added to params only when it is not -1. With -1 the event carries no rank
                // at all.
                if (rankInMap.intValue() != -1) {
                    params.addProperty("rank", (Integer) hashMap.get("rank"));
                }

                finalMap.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                finalMap.add("position", position);
                JsonObject metaJson = new JsonObject();
                metaJson.addProperty("business_id", (Integer) hashMap.get("business_id"));
                finalMap.add("meta", metaJson);

                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                entity.setTarget_type("trimmer_edit_page_next_button_click");
                entity.setPage_type("video");

                TrackHelper.send(finalMap, entity);
            }
        };

        runByTrackVersion(
                () -> {

                },
                v2Action
        );
    }

    /**
     * Reports removing a picked media item; the fields and the video_duration rule match
     * reportSelectMediaClick, under the event cancel_select_media_click. rank is always sent,
     * negative or not, and only a mediaType of "video" adds video_duration.
     */
    public void reportCancelSelectMedia(final int businessId, final String currentPage, final String prePage, final String creationId, final int videoDuration, final String triggerMode, final int rank, final String mediaType) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = new HashMap();
                hashMap.put("event_name", "cancel_select_media_click");
                hashMap.put("creation_id", creationId);
                hashMap.put("video_duration", videoDuration);
                hashMap.put("trigger_mode", triggerMode);
                hashMap.put("rank", rank);
                hashMap.put("media_type", mediaType);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessId);

                hashMap.put("tracker_version", "2.0");
                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                finalMap.addProperty("event_name", "cancel_select_media_click");

                // transformedMediaType is the map value unchanged. A null type passes the
                // "video".equals test without an exception and is then sent as JSON null under
                // media_type.
                String transformedMediaType = (String) hashMap.get("media_type");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                // the duration is only reported for videos
                if ("video".equals(transformedMediaType)) {
                    params.addProperty("video_duration", (Integer) hashMap.get("video_duration"));
                }
                params.addProperty("trigger_mode", (String) hashMap.get("trigger_mode"));
                params.addProperty("rank", ((Integer) hashMap.get("rank")).intValue());
                params.addProperty("media_type", transformedMediaType);

                finalMap.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                finalMap.add("position", position);
                JsonObject metaJson = new JsonObject();
                metaJson.addProperty("business_id", (Integer) hashMap.get("business_id"));

                finalMap.add("meta", metaJson);

                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("video");
                entity.setOperation("click");
                entity.setTarget_type("cancel_select_media_click");
                TrackHelper.send(finalMap, entity);
            }
        };

        runByTrackVersion(() -> {
        }, v2Action);
    }

    /**
     * Reports the trim button. With V1 on, the legacy reportMediaState receives creationId,
     * mediaType, rank, the two flags and count, in that order; with V2 on, trimmer_button_click
     * carries only creation_id and the page fields. businessId is a String here, so
     * meta.business_id is a JSON string.
     */
    public void reportTrimmerButtonClick(final String businessId, final String currentPage, final String prePage, final String creationId, final String mediaType, final int rank, final boolean enabledFlag, final boolean selectedFlag, final int count) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = new HashMap();
                hashMap.put("event_name", "trimmer_button_click");
                hashMap.put("creation_id", creationId);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessId);

                hashMap.put("tracker_version", "2.0");
                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                finalMap.addProperty("event_name", "trimmer_button_click");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));

                finalMap.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                finalMap.add("position", position);
                JsonObject metaJson = new JsonObject();
                metaJson.addProperty("business_id", (String) hashMap.get("business_id"));

                finalMap.add("meta", metaJson);

                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                entity.setTarget_type("trimmer_button_click");

                entity.setPage_type("video");
                TrackHelper.send(finalMap, entity);
            }
        };

        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            TrackHelper.tracker.reportMediaState(creationId, mediaType, rank, enabledFlag, selectedFlag, count);
        }

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            v2Action.invoke();
        }
    }

    /**
     * Reports closing the confirmation popup, with trigger_mode copied as given.
     * trackConfirmationPopImpression and reportConfirmationButtonClick carry the same trigger_mode
     * field for the same popup. businessId is an int and the event is built only under V2.
     */
    public void reportConfirmationPopClose(final int businessId, final String currentPage, final String prePage, final String creationId, final String triggerMode) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = new HashMap();
                hashMap.put("event_name", "confirmation_pop_close");
                hashMap.put("creation_id", creationId);
                hashMap.put("trigger_mode", triggerMode);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessId);

                hashMap.put("tracker_version", "2.0");
                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                finalMap.addProperty("event_name", "confirmation_pop_close");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("trigger_mode", (String) hashMap.get("trigger_mode"));

                finalMap.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                finalMap.add("position", position);
                JsonObject metaJson = new JsonObject();
                metaJson.addProperty("business_id", (Integer) hashMap.get("business_id"));

                finalMap.add("meta", metaJson);

                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("video");
                entity.setOperation("click");
                entity.setTarget_type("confirmation_pop_close");
                TrackHelper.send(finalMap, entity);
            }
        };

        runByTrackVersion(() -> {
        }, v2Action);
    }

    /**
     * Reports a button tapped in the confirmation popup; button_name tells which one and is copied
     * as given. The event is confirmation_pop_button_click with operation click, and it is built
     * only under V2.
     */
    public void reportConfirmationButtonClick(final int businessId, final String currentPage, final String prePage, final String creationId, final String triggerMode, final String buttonName) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = new HashMap();
                hashMap.put("event_name", "confirmation_pop_button_click");
                hashMap.put("creation_id", creationId);
                hashMap.put("trigger_mode", triggerMode);
                hashMap.put("button_name", buttonName);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessId);

                hashMap.put("tracker_version", "2.0");
                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                finalMap.addProperty("event_name", "confirmation_pop_button_click");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("trigger_mode", (String) hashMap.get("trigger_mode"));
                params.addProperty("button_name", (String) hashMap.get("button_name"));

                finalMap.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                finalMap.add("position", position);
                JsonObject metaJson = new JsonObject();
                metaJson.addProperty("business_id", (Integer) hashMap.get("business_id"));

                finalMap.add("meta", metaJson);

                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("video");
                entity.setOperation("click");
                entity.setTarget_type("confirmation_pop_button_click");
                TrackHelper.send(finalMap, entity);
            }
        };

        runByTrackVersion(() -> {
        }, v2Action);
    }

    /**
     * Reports one text overlay. The count, font and effective-duration flag are ints, begin and
     * end times are longs, and colour, content, action type and font style are strings. Every
     * field is sent in every case, even when is_use_effective_duration is 0, unlike
     * reportStickerInfo, which drops the times then. businessId arrives as a String but is
     * converted before going into meta.
     */
    public void reportTextInfo(final String businessId, final String currentPage, final String prePage, final String creationId, final int textCount, final int textFont, final String textColor, final String textContent, final int useEffectiveDuration, final long beginTime, final long endTime, final String actionType, final String fontStyle) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                // parseIntSafe turns the string id into an int once, so meta.business_id is a JSON
                // number here although the parameter is a String; reportAddEffect, with the same
                // parameter type, sends a string.
                int businessIdTemp = TrackPageUtils.parseIntSafe(businessId);
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = new HashMap();
                hashMap.put("event_name", "text_info");
                hashMap.put("creation_id", creationId);
                hashMap.put("text_cnt", textCount);
                hashMap.put("text_font", textFont);
                hashMap.put("text_color", textColor);
                hashMap.put("text_content", textContent);
                hashMap.put("is_use_effective_duration", useEffectiveDuration);
                hashMap.put("begin_time", beginTime);
                hashMap.put("end_time", endTime);
                hashMap.put("action_type", actionType);
                hashMap.put("font_style", fontStyle);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessIdTemp);

                hashMap.put("tracker_version", "2.0");
                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                finalMap.addProperty("event_name", "text_info");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("text_cnt", (Integer) hashMap.get("text_cnt"));
                params.addProperty("text_font", (Integer) hashMap.get("text_font"));
                String textColorValue = (String) hashMap.get("text_color");
                params.addProperty("text_color", textColorValue);
                params.addProperty("text_content", (String) hashMap.get("text_content"));
                params.addProperty("is_use_effective_duration", (Integer) hashMap.get("is_use_effective_duration"));
                // beginTime and endTime are long parameters boxed to Long in the map, so the Long
                // casts match; an Integer cast here would throw ClassCastException.
                Long begin_time = (Long) hashMap.get("begin_time");
                params.addProperty("begin_time", begin_time.longValue());
                params.addProperty("end_time", ((Long) hashMap.get("end_time")).longValue());
                params.addProperty("action_type", (String) hashMap.get("action_type"));
                params.addProperty("font_style", (String) hashMap.get("font_style"));

                finalMap.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                finalMap.add("position", position);
                JsonObject metaJson = new JsonObject();
                metaJson.addProperty("business_id", (Integer) hashMap.get("business_id"));
                finalMap.add("meta", metaJson);

                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("action_video");
                entity.setTarget_type("text_info");
                entity.setPage_type("video");
                TrackHelper.send(finalMap, entity);
            }
        };

        if (SSZTrackTypeUtils.isSupportV1(trackType)) {

        }

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            v2Action.invoke();
        }
    }

    /**
     * Reports adding an effect. effect_id, start_time, effect_time and add_time are strings copied
     * as given, so the times arrive in whatever text form the caller chose. businessId stays a
     * string in meta. The event is add_effect with operation click, built only when V2 is on.
     */
    public void reportAddEffect(final String businessId, final String currentPage, final String prePage, final String creationId, final String effectId, final String startTime, final String effectTime, final String addTime) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = new HashMap();
                hashMap.put("event_name", "add_effect");
                hashMap.put("creation_id", creationId);
                hashMap.put("effect_id", effectId);
                hashMap.put("start_time", startTime);
                hashMap.put("effect_time", effectTime);
                hashMap.put("add_time", addTime);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessId);

                hashMap.put("tracker_version", "2.0");
                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                finalMap.addProperty("event_name", "add_effect");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("effect_id", (String) hashMap.get("effect_id"));
                params.addProperty("start_time", (String) hashMap.get("start_time"));
                params.addProperty("effect_time", (String) hashMap.get("effect_time"));
                params.addProperty("add_time", (String) hashMap.get("add_time"));

                finalMap.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                finalMap.add("position", position);
                JsonObject metaJson = new JsonObject();
                metaJson.addProperty("business_id", (String) hashMap.get("business_id"));

                finalMap.add("meta", metaJson);

                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                entity.setTarget_type("add_effect");

                entity.setPage_type("video");
                TrackHelper.send(finalMap, entity);
            }
        };

        if (SSZTrackTypeUtils.isSupportV1(trackType)) {

        }

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            v2Action.invoke();
        }
    }

    /**
     * Mirror of reportAddEffect under the event cancel_add_effect; the fields, their types and the
     * operation are the same, so the two builders have to change together to stay comparable.
     */
    public void reportCancelAddEffect(final String businessId, final String currentPage, final String prePage, final String creationId, final String effectId, final String startTime, final String effectTime, final String addTime) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = new HashMap();
                hashMap.put("event_name", "cancel_add_effect");
                hashMap.put("creation_id", creationId);
                hashMap.put("effect_id", effectId);
                hashMap.put("start_time", startTime);
                hashMap.put("effect_time", effectTime);
                hashMap.put("add_time", addTime);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessId);

                hashMap.put("tracker_version", "2.0");
                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                finalMap.addProperty("event_name", "cancel_add_effect");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("effect_id", (String) hashMap.get("effect_id"));
                params.addProperty("start_time", (String) hashMap.get("start_time"));
                params.addProperty("effect_time", (String) hashMap.get("effect_time"));
                params.addProperty("add_time", (String) hashMap.get("add_time"));

                finalMap.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                finalMap.add("position", position);
                JsonObject metaJson = new JsonObject();
                metaJson.addProperty("business_id", (String) hashMap.get("business_id"));

                finalMap.add("meta", metaJson);

                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                entity.setTarget_type("cancel_add_effect");
                entity.setPage_type("video");
                TrackHelper.send(finalMap, entity);
            }
        };

        if (SSZTrackTypeUtils.isSupportV1(trackType)) {

        }

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            v2Action.invoke();
        }
    }

    /**
     * Reports that the confirmation popup was shown. Like the other impression methods it wraps
     * its single event in a one-element viewed_objects array and sends the wrapper with operation
     * impression. The fields match reportConfirmationPopClose, and businessId is an int, sent as a
     * number.
     */
    public void trackConfirmationPopImpression(int businessId, String currentPage,
                                               String prePage, String creationId,
                                               String triggerMode) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "confirmation_pop_impression");
                map.put("creation_id", creationId);
                map.put("trigger_mode", triggerMode);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject object = new JsonObject();
                JsonArray viewedObjects = new JsonArray();
                JsonObject viewedObject = new JsonObject();
                viewedObject.addProperty("event_name", "confirmation_pop_impression");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
                viewedObject.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) map.get("current_page"));
                position.addProperty("pre_page", (String) map.get("pre_page"));
                viewedObject.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) map.get("business_id"));
                viewedObject.add("meta", meta);
                viewedObject.addProperty("tracker_version", (String) map.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("video");
                entity.setOperation("impression");
                entity.setTarget_type("confirmation_pop_impression");
                viewedObjects.add(viewedObject);
                object.add("viewed_objects", viewedObjects);
                TrackHelper.send(object, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports the edit page view. musicId, magicIdList and templateId are put into the map only
     * when present, and the JSON step then treats them differently: magic_id_list is left out when
     * absent, while music_id and template_id are still written, with JSON null as the value,
     * because map.get returns null and Gson stores JsonNull for a null string.
     */
    public void trackVideoEditPageView(int businessId,
                                    String currentPage,
                                    String prePage,
                                    String creationId,
                                    String musicId,
                                    JsonArray magicIdList,
                                    String templateId,
                                    int isUseBeautify,
                                    int isUseCameraMusic) {
        TrackAction trackVideoEditPageView = new TrackAction() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "video_edit_page_view");
                map.put("creation_id", creationId);
                // TextUtils.isEmpty is true for null and for "", so either leaves music_id out of
                // the map.
                if (!TextUtils.isEmpty(musicId)) {
                    map.put("music_id", musicId);
                }
                // A null or zero-length array is skipped; a non-empty one is stored in the map as
                // the JsonArray itself.
                if (magicIdList != null && magicIdList.size() > 0) {
                    map.put("magic_id_list", magicIdList);
                }
                if (!TextUtils.isEmpty(templateId)) {
                    map.put("template_id", templateId);
                }
                map.put("is_use_beautify", isUseBeautify);
                map.put("is_use_camera_music", isUseCameraMusic);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject object = new JsonObject();
                object.addProperty("event_name", "video_edit_page_view");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("music_id", (String) map.get("music_id"));
                Object magicIds = map.get("magic_id_list");
                if (magicIds != null) {
                    // String.valueOf on the JsonArray gives its JSON text, so the list is sent as
                    // one string such as ["m1","m2"] rather than as a nested JSON array.
                    params.addProperty("magic_id_list", String.valueOf(magicIds));
                }
                params.addProperty("template_id", (String) map.get("template_id"));
                // Both flags are always sent, as given, whatever the optional ids above were.
                params.addProperty("is_use_beautify", (Integer) map.get("is_use_beautify"));
                params.addProperty("is_use_camera_music", (Integer) map.get("is_use_camera_music"));
                object.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) map.get("current_page"));
                position.addProperty("pre_page", (String) map.get("pre_page"));
                object.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) map.get("business_id"));
                object.add("meta", meta);
                object.addProperty("tracker_version", (String) map.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("video");
                entity.setOperation("view");
                entity.setTarget_type("video_edit_page_view");
                TrackHelper.send(object, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            trackVideoEditPageView.invoke();
        }
    }

    /**
     * Summarises one creation in a single creation_basic_info event, sent with operation
     * action_video and only under V2. Every int flag is sent as given, while the ids and lists
     * beside them are sent only when their flag is 1 or, for strings, only when non-empty.
     * businessId is an int and is sent in meta as a number.
     */
    public void trackCreationBasicInfo(
            int businessId,
            String currentPage,
            String prePage,
            String creationId,
            String templateId,
            String musicId,
            int segCnt,
            int isUseBeautify,
            int isUseTimer,
            int isUseTrimmer,
            int isUseEditMagic,
            int isUseCameraMagic,
            int isUseText,
            int isUseSticker,
            int isUseSpeed,
            String mediaSource,
            String voiceEffectId,
            JsonArray cameraMagicId,
            String stitchVideoId,
            String editMagicId,
            JsonArray effectId,
            int isUseVolume,
            int isUseEffect,
            int isUseTimerToPause,
            int isUseVoiceOver,
            String duetVideoId,
            int isCreateFromMultipleVideos,
            String multipleVideoSegCntDuration,
            int multipleVideoSegCnt) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "creation_basic_info");
                map.put("creation_id", creationId);
                map.put("template_id", templateId);
                map.put("music_id", musicId);
                map.put("seg_cnt", segCnt);
                map.put("is_use_beautify", isUseBeautify);
                map.put("is_use_timer", isUseTimer);
                map.put("is_use_trimmer", isUseTrimmer);
                map.put("is_use_edit_magic", isUseEditMagic);
                map.put("is_use_camera_magic", isUseCameraMagic);
                map.put("is_use_text", isUseText);
                map.put("is_use_sticker", isUseSticker);
                map.put("is_use_speed", isUseSpeed);
                map.put("media_source", mediaSource);
                map.put("voice_effect_id", voiceEffectId);
                map.put("camera_magic_id", cameraMagicId);
                map.put("stitch_video_id", stitchVideoId);
                map.put("edit_magic_id", editMagicId);
                map.put("effect_id", effectId);
                map.put("is_create_from_multiple_videos", isCreateFromMultipleVideos);
                map.put("is_use_volume", isUseVolume);
                map.put("is_use_effect", isUseEffect);
                map.put("is_use_timer_to_pause", isUseTimerToPause);
                map.put("is_use_voice_over", isUseVoiceOver);
                map.put("duet_video_id", duetVideoId);
                map.put("multiple_video_seg_cnt_duration", multipleVideoSegCntDuration);
                map.put("multiple_video_seg_cnt", multipleVideoSegCnt);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject object = new JsonObject();
                object.addProperty("event_name", "creation_basic_info");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                // template_id and music_id are dropped when null or empty, as TextUtils.isEmpty
                // decides.
                if (!TextUtils.isEmpty((String) map.get("template_id"))) {
                    params.addProperty("template_id", (String) map.get("template_id"));
                }
                if (!TextUtils.isEmpty((String) map.get("music_id"))) {
                    params.addProperty("music_id", (String) map.get("music_id"));
                }
                params.addProperty("seg_cnt", (Integer) map.get("seg_cnt"));
                params.addProperty("is_use_beautify", (Integer) map.get("is_use_beautify"));
                params.addProperty("is_use_timer", (Integer) map.get("is_use_timer"));
                params.addProperty("is_use_trimmer", (Integer) map.get("is_use_trimmer"));
                params.addProperty("is_use_edit_magic", (Integer) map.get("is_use_edit_magic"));
                params.addProperty("is_use_camera_magic", (Integer) map.get("is_use_camera_magic"));
                params.addProperty("is_use_text", (Integer) map.get("is_use_text"));
                params.addProperty("is_use_sticker", (Integer) map.get("is_use_sticker"));
                params.addProperty("is_use_speed", (Integer) map.get("is_use_speed"));
                params.addProperty("media_source", (String) map.get("media_source"));
                params.addProperty("voice_effect_id", (String) map.get("voice_effect_id"));
                // Example: is_use_camera_magic 0 with a non-empty cameraMagicId sends no
                // camera_magic_id; with 1 the array is added under that key, and a null array then
                // becomes JSON null.
                if (((Integer) map.get("is_use_camera_magic")).intValue() == 1) {
                    params.add("camera_magic_id", (JsonArray) map.get("camera_magic_id"));
                }
                if ((String) map.get("stitch_video_id") != null && !"".equals((String) map.get("stitch_video_id"))
                        && !"null".equals((String) map.get("stitch_video_id"))) {
                    params.addProperty("stitch_video_id", (String) map.get("stitch_video_id"));
                }
                // Both the flag and a non-empty id are required; a flag of 1 with an empty id
                // simply sends no edit_magic_id.
                if (((Integer) map.get("is_use_edit_magic")).intValue() == 1
                        && !TextUtils.isEmpty((String) map.get("edit_magic_id"))) {
                    params.addProperty("edit_magic_id", (String) map.get("edit_magic_id"));
                }
                if (((Integer) map.get("is_use_effect")).intValue() == 1) {
                    params.add("effect_id", (JsonArray) map.get("effect_id"));
                }
                // Unboxed once and reused for the field and for the check below. Example: a flag
                // of 1 with a duration string D and a count of 2 sends the flag plus
                // multiple_video_seg_cnt_duration D and multiple_video_seg_cnt 2; a flag of 0
                // sends only the flag.
                int createFromMultipleVideos = (Integer) map.get("is_create_from_multiple_videos");
                params.addProperty("is_create_from_multiple_videos", createFromMultipleVideos);
                params.addProperty("is_use_volume", (Integer) map.get("is_use_volume"));
                params.addProperty("is_use_effect", (Integer) map.get("is_use_effect"));
                params.addProperty("is_use_timer_to_pause", (Integer) map.get("is_use_timer_to_pause"));
                params.addProperty("is_use_voice_over", (Integer) map.get("is_use_voice_over"));
                if (createFromMultipleVideos == 1) {
                    params.addProperty("multiple_video_seg_cnt_duration",
                            (String) map.get("multiple_video_seg_cnt_duration"));
                    params.addProperty("multiple_video_seg_cnt", (Integer) map.get("multiple_video_seg_cnt"));
                }
                // duet_video_id is added unless MediaUtils.isEmptyString reports the value empty.
                if (!MediaUtils.isEmptyString((String) map.get("duet_video_id"))) {
                    params.addProperty("duet_video_id", (String) map.get("duet_video_id"));
                }
                object.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) map.get("current_page"));
                position.addProperty("pre_page", (String) map.get("pre_page"));
                object.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) map.get("business_id"));
                object.add("meta", meta);
                object.addProperty("tracker_version", (String) map.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("video");
                entity.setOperation("action_video");
                entity.setTarget_type("creation_basic_info");
                TrackHelper.send(object, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    public void trackVideoLibraryBackClick(int businessId,
                                    String currentPage,
                                    String prePage,
                                    String creationId,
                                    String backgroundType
    ) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "video_library_page_back_button_click");
                map.put("creation_id", creationId);
                map.put("background_type", backgroundType);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject object = new JsonObject();
                object.addProperty("event_name", "video_library_page_back_button_click");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                // Only the exact empty string drops background_type. A null backgroundType makes
                // "".equals return false, so the field is still written, with JSON null as the
                // value.
                if (!"".equals(map.get("background_type"))) {
                    params.addProperty("background_type", (String) map.get("background_type"));
                }
                object.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) map.get("current_page"));
                position.addProperty("pre_page", (String) map.get("pre_page"));
                object.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) map.get("business_id"));
                object.add("meta", meta);
                object.addProperty("tracker_version", (String) map.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setTarget_type("video_library_page_back_button_click");
                entity.setPage_type("video");
                entity.setOperation("click");
                TrackHelper.send(object, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports a tap that starts a video creation, with trigger_mode copied as given. businessId is
     * a String, sent as a JSON string, and the event is built only when V2 is on.
     */
    public void trackCreationVideoClick(String businessId,
                                    String currentPage,
                                    String prePage,
                                    String creationId,
                                    String triggerMode
    ) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "creation_video_click");
                map.put("creation_id", creationId);
                map.put("trigger_mode", triggerMode);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject object = new JsonObject();
                object.addProperty("event_name", "creation_video_click");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
                object.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) map.get("current_page"));
                position.addProperty("pre_page", (String) map.get("pre_page"));
                object.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) map.get("business_id"));
                object.add("meta", meta);
                object.addProperty("tracker_version", (String) map.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                entity.setTarget_type("creation_video_click");
                entity.setPage_type("video");
                TrackHelper.send(object, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports confirming the give-up popup of a trim screen. trimMode 2 selects the template trim
     * variant of the legacy event; every other value, 0 included, selects the plain one. The 2.0
     * event video_trim_abandon carries only creation_id and the page fields and does not depend on
     * trimMode, index or videoDuration.
     */
    public void trackVideoTrimAbandon(
            String businessId,
            String currentPage,
            String prePage,
            String creationId,
            int videoDuration,
            int index,
            int trimMode) {
        // The first action builds a page and section event through the shared TrackHelper.tracker,
        // and the second builds the tracker_version 2.0 payload. Which of them runs is left to
        // runByTrackVersion.
        runByTrackVersion(new TrackAction() {
                              @Override
                              public void invoke() {
                                  // The two legacy variants differ in page type and fields: any
                                  // trimMode except 2 sends page media_edit_with_trim with
                                  // index_number set to index, while trimMode 2 sends page
                                  // media_template_trim with location set to index and an extra
                                  // job_id. Example: index 4 and trimMode 1 give index_number 4;
                                  // trimMode 2 gives location 4.
                                  if (trimMode != 2) {
                                      com.dalveren.sz.mediasdk.external.MediaTrackReporter helper = TrackHelper.tracker;
                                      JsonObject object = new JsonObject();
                                      helper.putBusinessIdAndJobId(object, creationId);
                                      object.addProperty("index_number", index);
                                      object.addProperty("video_duration", videoDuration);
                                      SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                                      entity.setPage_type("media_edit_with_trim");
                                      entity.setOperation("click");
                                      entity.setPage_section("give_up_edit_popup");
                                      entity.setTarget_type("confirm");
                                      TrackHelper.send(object, entity);
                                  } else {
                                      com.dalveren.sz.mediasdk.external.MediaTrackReporter helper = TrackHelper.tracker;
                                      JsonObject object = new JsonObject();
                                      helper.putBusinessIdAndJobId(object, creationId);
                                      object.addProperty("video_duration", videoDuration);
                                      // Written after putBusinessIdAndJobId has filled the same
                                      // object; a Gson JsonObject keeps one value per key, so if
                                      // that key already exists this value replaces it.
                                      object.addProperty("job_id", creationId);
                                      object.addProperty("location", index);
                                      SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                                      entity.setPage_type("media_template_trim");
                                      entity.setPage_section("give_up_edit_popup");
                                      entity.setOperation("click");
                                      entity.setTarget_type("confirm");
                                      TrackHelper.send(object, entity);
                                  }
                              }
                          }, new TrackAction() {
                              @Override
                              public void invoke() {
                                  HashMap<String, Object> map = new HashMap<>();
                                  map.put("event_name", "video_trim_abandon");
                                  map.put("creation_id", creationId);
                                  map.put("current_page", currentPage);
                                  map.put("pre_page", prePage);
                                  map.put("business_id", businessId);
                                  map.put("tracker_version", "2.0");
                                  JsonObject object = new JsonObject();
                                  object.addProperty("event_name", "video_trim_abandon");
                                  JsonObject params = new JsonObject();
                                  params.addProperty("creation_id", (String) map.get("creation_id"));
                                  object.add("params", params);
                                  JsonObject position = new JsonObject();
                                  position.addProperty("current_page", (String) map.get("current_page"));
                                  position.addProperty("pre_page", (String) map.get("pre_page"));
                                  object.add("position", position);
                                  JsonObject meta = new JsonObject();
                                  meta.addProperty("business_id", (String) map.get("business_id"));
                                  object.add("meta", meta);
                                  object.addProperty("tracker_version", (String) map.get("tracker_version"));
                                  SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                                  entity.setOperation("action_video");
                                  entity.setTarget_type("video_trim_abandon");
                                  entity.setPage_type("video");
                                  TrackHelper.send(object, entity);
                              }
                          }
        );
    }

    /**
     * Reports downloading an effect, with effect_id copied as given. The event is download_effect
     * with operation click, businessId is a String sent as a string, and the event is built only
     * when V2 is on.
     */
    public void trackDownloadEffect(
            String businessId,
            String currentPage,
            String prePage,
            String creationId,
            String effectId) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "download_effect");
                map.put("creation_id", creationId);
                map.put("effect_id", effectId);
                map.put("current_page", currentPage);
                map.put("pre_page", prePage);
                map.put("business_id", businessId);
                map.put("tracker_version", "2.0");
                JsonObject object = new JsonObject();
                object.addProperty("event_name", "download_effect");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) map.get("creation_id"));
                params.addProperty("effect_id", (String) map.get("effect_id"));
                object.add("params", params);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) map.get("current_page"));
                position.addProperty("pre_page", (String) map.get("pre_page"));
                object.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) map.get("business_id"));
                object.add("meta", meta);
                object.addProperty("tracker_version", (String) map.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                entity.setTarget_type("download_effect");
                entity.setPage_type("video");
                TrackHelper.send(object, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }

    }

    /**
     * Reports a completed trim. beginTime and endTime are strings sent as given, while rank is an
     * int sent as a number; in reportTrimmerInfo the times are ints instead, so the two events
     * carry these fields with different JSON types.
     */
    public void reportVideoTrimSuccess(final String businessId, final String currentPage, final String prePage, final String creationId, final String beginTime, final String endTime, final int rank) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                // The event name appears three times in each method: in the map, in the event and
                // in the entity. Rename all three together or the map, event and entity disagree.
                HashMap tagMap = new HashMap();
                tagMap.put("event_name", "video_trim_success");
                tagMap.put("creation_id", creationId);
                tagMap.put("begin_time", beginTime);
                tagMap.put("end_time", endTime);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                tagMap.put("rank", rank);
                tagMap.put("tracker_version", "2.0");
                Objects.requireNonNull(tracker);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "video_trim_success");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                param.addProperty("begin_time", (String) tagMap.get("begin_time"));
                param.addProperty("end_time", (String) tagMap.get("end_time"));
                param.addProperty("rank", (Integer) tagMap.get("rank"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) tagMap.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("action_video");
                entity.setTarget_type("video_trim_success");
                entity.setPage_type("video");
                TrackHelper.send(event, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Failure counterpart of trackDownloadEffect with the same fields and the same operation,
     * click, so only the event name and target_type tell success and failure apart.
     */
    public void reportDownloadEffectFailed(final String businessId, final String currentPage, final String prePage, final String creationId, final String effectId) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = new HashMap();
                tagMap.put("event_name", "download_effect_failed");
                tagMap.put("creation_id", creationId);
                tagMap.put("effect_id", effectId);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                tagMap.put("tracker_version", "2.0");
                Objects.requireNonNull(tracker);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "download_effect_failed");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                param.addProperty("effect_id", (String) tagMap.get("effect_id"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) tagMap.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                entity.setTarget_type("download_effect_failed");
                entity.setPage_type("video");
                TrackHelper.send(event, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports the voice effect button. With V1 on, voiceEffectId, voiceVolume, the two flags and
     * mediaType go to the legacy reportMediaState in that order; with V2 on,
     * voice_effect_button_click carries creation_id only. businessId is an int and is sent as a
     * number.
     */
    public void reportVoiceEffectButtonClick(final int businessId, final String currentPage, final String prePage, final String creationId, String voiceEffectId, int voiceVolume, boolean hasOverlayEffect, boolean hasMute, int mediaType) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = new HashMap();
                tagMap.put("event_name", "voice_effect_button_click");
                tagMap.put("creation_id", creationId);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                tagMap.put("tracker_version", "2.0");
                Objects.requireNonNull(tracker);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "voice_effect_button_click");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) tagMap.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                entity.setTarget_type("voice_effect_button_click");
                entity.setPage_type("video");
                TrackHelper.send(event, entity);
            }
        };
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            TrackHelper.tracker.reportMediaState(creationId, voiceEffectId, voiceVolume, hasOverlayEffect, hasMute, mediaType);
        }
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Sends the next-button event straight to trackerV2 instead of through TrackHelper.send:
     * PlayerUtils.buildNextButtonEvent makes the payload from the four strings and
     * reportNextButtonClick receives it. No SSZMediaTrackEventEntity is created, and nothing is
     * built unless V2 is on.
     */
    public void trackRawEvent(final String menuId, final String currentPage, final String prePage, final String creationId) {
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            trackerV2.reportNextButtonClick(PlayerUtils.buildNextButtonEvent(menuId, currentPage, prePage, creationId));
        }
    }

    /**
     * Reports the voice effect applied to a creation, with voice_effect_id copied as given;
     * businessId is an int and is sent as a number.
     */
    public void reportVoiceEffectInfo(final int businessId, final String currentPage, final String prePage, final String creationId, String voiceEffectId) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = new HashMap();
                tagMap.put("event_name", "voice_effect_info");
                tagMap.put("creation_id", creationId);
                tagMap.put("voice_effect_id", voiceEffectId);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                tagMap.put("tracker_version", "2.0");
                Objects.requireNonNull(tracker);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "voice_effect_info");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                param.addProperty("voice_effect_id", (String) tagMap.get("voice_effect_id"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) tagMap.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("action_video");
                entity.setTarget_type("voice_effect_info");
                entity.setPage_type("video");
                TrackHelper.send(event, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports where the effect timeline cursor was left; final_time is a string copied as given,
     * and businessId is a String sent as a string.
     */
    public void reportEffectCursorSlide(final String businessId, final String currentPage, final String prePage, final String creationId, final String finalTime) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = new HashMap();
                tagMap.put("event_name", "effect_cursor_slide");
                tagMap.put("creation_id", creationId);
                tagMap.put("final_time", finalTime);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                tagMap.put("tracker_version", "2.0");
                Objects.requireNonNull(tracker);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "effect_cursor_slide");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                param.addProperty("final_time", (String) tagMap.get("final_time"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) tagMap.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("action_video");
                entity.setTarget_type("effect_cursor_slide");
                entity.setPage_type("video");
                TrackHelper.send(event, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports the volume button with creation_id and the page fields only; businessId is an int
     * and is sent as a number.
     */
    public void reportVolumeButtonClick(final int businessId, final String currentPage, final String prePage, final String creationId) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = new HashMap();
                tagMap.put("event_name", "volume_button_click");
                tagMap.put("creation_id", creationId);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                tagMap.put("tracker_version", "2.0");
                Objects.requireNonNull(tracker);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "volume_button_click");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) tagMap.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("video");
                entity.setOperation("click");
                entity.setTarget_type("volume_button_click");
                TrackHelper.send(event, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports one effect placement: begin_time, end_time and rank are ints that are always sent,
     * negative values included, and action_type is a string. The parameter order puts actionType
     * between beginTime and endTime, so callers must pass the arguments in that order.
     */
    public void reportEffectInfo(final int businessId, final String currentPage, final String prePage, final String creationId, final String effectId, final int beginTime, final String actionType, final int endTime, final int rank) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = new HashMap();
                tagMap.put("event_name", "effect_info");
                tagMap.put("creation_id", creationId);
                tagMap.put("effect_id", effectId);
                tagMap.put("begin_time", beginTime);
                tagMap.put("action_type", actionType);
                tagMap.put("end_time", endTime);
                tagMap.put("rank", rank);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                tagMap.put("tracker_version", "2.0");
                Objects.requireNonNull(tracker);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "effect_info");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                param.addProperty("effect_id", (String) tagMap.get("effect_id"));
                param.addProperty("begin_time", (Integer) tagMap.get("begin_time"));
                param.addProperty("action_type", (String) tagMap.get("action_type"));
                param.addProperty("end_time", (Integer) tagMap.get("end_time"));
                param.addProperty("rank", (Integer) tagMap.get("rank"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) tagMap.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("video");
                entity.setOperation("action_video");
                entity.setTarget_type("effect_info");
                TrackHelper.send(event, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports the final volume levels. The argument names differ from the keys: originalVolume
     * becomes original_sound, stitchVolume stitched_sound and duetVolume duet_sound. Example: 100,
     * -1, 60 with duet id "d1" sends original_sound 100, duet_sound 60 and duet_video_id d1,
     * without stitched_sound.
     */
    public void reportVolumeInfo(final int businessId, final String currentPage, final String prePage, final String creationId, final int originalVolume, final int stitchVolume, final int duetVolume, final String duetVideoId) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = new HashMap();
                tagMap.put("event_name", "volume_info");
                tagMap.put("creation_id", creationId);
                tagMap.put("original_sound", originalVolume);
                tagMap.put("stitched_sound", stitchVolume);
                tagMap.put("duet_sound", duetVolume);
                tagMap.put("duet_video_id", duetVideoId);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                tagMap.put("tracker_version", "2.0");
                Objects.requireNonNull(tracker);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "volume_info");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                // -1 marks a volume that does not apply
                if (((Integer) tagMap.get("original_sound")).intValue() != -1) {
                    param.addProperty("original_sound", (Integer) tagMap.get("original_sound"));
                }
                if (((Integer) tagMap.get("stitched_sound")).intValue() != -1) {
                    param.addProperty("stitched_sound", (Integer) tagMap.get("stitched_sound"));
                }
                if (((Integer) tagMap.get("duet_sound")).intValue() != -1) {
                    param.addProperty("duet_sound", (Integer) tagMap.get("duet_sound"));
                }
                // duet_video_id follows MediaUtils.isEmptyString rather than the -1 rule used for
                // the three volumes.
                if (!MediaUtils.isEmptyString((String) tagMap.get("duet_video_id"))) {
                    param.addProperty("duet_video_id", (String) tagMap.get("duet_video_id"));
                }
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (Integer) tagMap.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("video");
                entity.setOperation("action_video");
                entity.setTarget_type("volume_info");
                TrackHelper.send(event, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports entering the effect page; is_add_effect and effect_list are strings copied as given,
     * the operation is view, and businessId is a String sent as a string.
     */
    public void reportEnterMediaEffectPage(final String businessId, final String currentPage, final String prePage, final String creationId, final String isAddEffect, final String effectList) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = new HashMap();
                tagMap.put("event_name", "enter_media_effect_page");
                tagMap.put("creation_id", creationId);
                tagMap.put("is_add_effect", isAddEffect);
                tagMap.put("effect_list", effectList);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                tagMap.put("tracker_version", "2.0");
                Objects.requireNonNull(tracker);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "enter_media_effect_page");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                param.addProperty("is_add_effect", (String) tagMap.get("is_add_effect"));
                param.addProperty("effect_list", (String) tagMap.get("effect_list"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) tagMap.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("view");
                entity.setTarget_type("enter_media_effect_page");
                entity.setPage_type("video");
                TrackHelper.send(event, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports entering the edit page. V1 sends media_edit_view with the number of picked media,
     * the source, the template id and a view_common block; V2 sends enter_video_edit_page with
     * video_source only. pickedMediaNum, from_source, template_id and isInitialParam are used only
     * by V1, and videoSource only by V2.
     */
    public void reportEnterVideoEditPage(final String businessId, final String currentPage, final String prePage, final String creationId, final String videoSource, boolean isBackPress, boolean isInitialParam, final int pickedMediaNum, final String from_source, final String template_id) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = new HashMap();
                tagMap.put("event_name", "enter_video_edit_page");
                tagMap.put("creation_id", creationId);
                tagMap.put("video_source", videoSource);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                tagMap.put("tracker_version", "2.0");
                Objects.requireNonNull(tracker);
                JsonObject event = new JsonObject();
                event.addProperty("event_name", "enter_video_edit_page");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                param.addProperty("video_source", (String) tagMap.get("video_source"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                meta.addProperty("business_id", (String) tagMap.get("business_id"));
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("view");
                entity.setTarget_type("enter_video_edit_page");
                entity.setPage_type("video");
                TrackHelper.send(event, entity);
            }
        };
        // The v1 event is named "media_edit_view", unlike the v2 name "enter_video_edit_page". It
        // is built directly as JSON through TrackHelper.tracker, with no tag map.
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            // This legacy event does not go through TrackHelper.send; it is handed to the static
            // reportMediaEvent below, and no entity is built for it.
            com.dalveren.sz.mediasdk.external.MediaTrackReporter trackerV1 = TrackHelper.tracker;
            JsonObject object = new JsonObject();
            trackerV1.putBusinessIdAndJobId(object, creationId);
            object.addProperty("num_media", pickedMediaNum);
            object.addProperty("from_source", from_source);
            object.addProperty("template_id", template_id);
            JsonObject viewCommon = new JsonObject();
            // is_back is derived as the negation of isInitialParam, so the two flags are always
            // opposite: isInitialParam true gives is_back false and is_initial true.
            viewCommon.addProperty("is_back", !isInitialParam);
            viewCommon.addProperty("is_initial", isInitialParam);
            object.add("view_common", viewCommon);
            // reportMediaEvent is called with the tracker's own context, so the event
            // goes out under the name "media_edit_view".
            com.dalveren.sz.mediasdk.external.MediaTrackReporter.reportMediaEvent(trackerV1.context, "media_edit_view", object);
        }
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports the media library page view. Unlike reportEnterVideoEditPage, is_back and is_initial
     * come from two separate arguments, so both can be true or both false. V1 sends
     * media_library_view with library_type, from_source and template_id; V2 sends
     * enter_video_library_page with creation_id only.
     */
    public void trackMediaLibraryView(String businessId, String currentPage, String prePage, String creationId,
                                      boolean isBack, boolean isInitial, int libraryType, String fromSource,
                                      String templateId) {
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "enter_video_library_page");
            data.put("creation_id", creationId);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            data.put("tracker_version", "2.0");
            JsonObject event = new JsonObject();
            event.addProperty("event_name", "enter_video_library_page");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            params.addProperty("creation_id", (String) data.get("creation_id"));
            event.add("params", params);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) data.get("current_page"));
            position.addProperty("pre_page", (String) data.get("pre_page"));
            event.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (String) data.get("business_id"));
            event.add("meta", meta);
            event.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setOperation("view");
            entity.setTarget_type("enter_video_library_page");
            entity.setPage_type("video");
            TrackHelper.send(event, entity);
        };

        // old schema
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            com.dalveren.sz.mediasdk.external.MediaTrackReporter legacyReporter = TrackHelper.tracker;
            JsonObject object = new JsonObject();
            legacyReporter.putBusinessIdAndJobId(object, creationId);
            object.addProperty("library_type", libraryType);
            object.addProperty("from_source", fromSource);
            object.addProperty("template_id", templateId);
            JsonObject viewCommon = new JsonObject();
            viewCommon.addProperty("is_back", isBack);
            viewCommon.addProperty("is_initial", isInitial);
            object.add("view_common", viewCommon);
            // reportMediaEvent is static and receives the legacy reporter's context, so this V1
            // path also bypasses TrackHelper.send and builds no entity.
            com.dalveren.sz.mediasdk.external.MediaTrackReporter.reportMediaEvent(legacyReporter.context,
                    "media_library_view", object);
        }
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            // The action runs synchronously on the caller's thread. Any threading is left to
            // TrackHelper.send.
            action.invoke();
        }
    }

    /**
     * Reports the effect page view with operation view; businessId is an int and is sent as a
     * number, and only the 2.0 path sends anything.
     */
    public void trackMediaEffectPageView(int businessId, String currentPage, String prePage, String creationId) {
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "media_effect_page_view");
            data.put("creation_id", creationId);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            data.put("tracker_version", "2.0");
            JsonObject event = new JsonObject();
            event.addProperty("event_name", "media_effect_page_view");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            params.addProperty("creation_id", (String) data.get("creation_id"));
            event.add("params", params);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) data.get("current_page"));
            position.addProperty("pre_page", (String) data.get("pre_page"));
            event.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (Integer) data.get("business_id"));
            event.add("meta", meta);
            event.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("video");
            entity.setOperation("view");
            entity.setTarget_type("media_effect_page_view");
            TrackHelper.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports the effect entrance tap, with trigger_mode, is_add_effect and effect_list copied as
     * given; businessId is a String and is sent as a string.
     */
    public void trackMediaEffectEntranceClick(String businessId, String currentPage, String prePage,
                                              String creationId, String triggerMode, String isAddEffect,
                                              String effectList) {
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "media_effect_entrance_click");
            data.put("creation_id", creationId);
            data.put("trigger_mode", triggerMode);
            data.put("is_add_effect", isAddEffect);
            data.put("effect_list", effectList);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            data.put("tracker_version", "2.0");
            JsonObject event = new JsonObject();
            event.addProperty("event_name", "media_effect_entrance_click");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            params.addProperty("creation_id", (String) data.get("creation_id"));
            params.addProperty("trigger_mode", (String) data.get("trigger_mode"));
            params.addProperty("is_add_effect", (String) data.get("is_add_effect"));
            params.addProperty("effect_list", (String) data.get("effect_list"));
            event.add("params", params);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) data.get("current_page"));
            position.addProperty("pre_page", (String) data.get("pre_page"));
            event.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (String) data.get("business_id"));
            event.add("meta", meta);
            event.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setOperation("click");
            entity.setTarget_type("media_effect_entrance_click");
            entity.setPage_type("video");
            TrackHelper.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports media_library_page_view with creation_id only. It differs from
     * trackMediaLibraryView, which sends enter_video_library_page and also has a legacy event.
     */
    public void trackMediaLibraryPageView(int businessId, String currentPage, String prePage, String creationId) {
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "media_library_page_view");
            data.put("creation_id", creationId);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            data.put("tracker_version", "2.0");
            JsonObject event = new JsonObject();
            event.addProperty("event_name", "media_library_page_view");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            params.addProperty("creation_id", (String) data.get("creation_id"));
            event.add("params", params);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) data.get("current_page"));
            position.addProperty("pre_page", (String) data.get("pre_page"));
            event.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (Integer) data.get("business_id"));
            event.add("meta", meta);
            event.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("video");
            entity.setOperation("view");
            entity.setTarget_type("media_library_page_view");
            TrackHelper.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports a tap on a function button, with function_name copied as given; businessId is an int
     * and is sent as a number.
     */
    public void trackFunctionButtonClick(int businessId, String currentPage, String prePage, String creationId,
                                         String functionName) {
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "function_button_click");
            data.put("creation_id", creationId);
            data.put("function_name", functionName);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            data.put("tracker_version", "2.0");
            JsonObject event = new JsonObject();
            event.addProperty("event_name", "function_button_click");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            params.addProperty("creation_id", (String) data.get("creation_id"));
            params.addProperty("function_name", (String) data.get("function_name"));
            event.add("params", params);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) data.get("current_page"));
            position.addProperty("pre_page", (String) data.get("pre_page"));
            event.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (Integer) data.get("business_id"));
            event.add("meta", meta);
            event.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("video");
            entity.setOperation("click");
            entity.setTarget_type("function_button_click");
            TrackHelper.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    // function_button_impression
    public void trackFunctionButtonImpression(int businessId, String currentPage, String prePage, String creationId,
                                              String functionName) {
        // Wraps the event in a one-element viewed_objects array, as the other impression methods
        // do, and sends the wrapper with operation impression; function_name is copied as given.
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "function_button_impression");
            data.put("creation_id", creationId);
            data.put("function_name", functionName);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            data.put("tracker_version", "2.0");
            JsonObject event = new JsonObject();
            JsonArray viewedObjects = new JsonArray();
            JsonObject viewedObject = new JsonObject();
            viewedObject.addProperty("event_name", "function_button_impression");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            params.addProperty("creation_id", (String) data.get("creation_id"));
            params.addProperty("function_name", (String) data.get("function_name"));
            viewedObject.add("params", params);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) data.get("current_page"));
            position.addProperty("pre_page", (String) data.get("pre_page"));
            viewedObject.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (Integer) data.get("business_id"));
            viewedObject.add("meta", meta);
            viewedObject.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("video");
            entity.setOperation("impression");
            entity.setTarget_type("function_button_impression");
            viewedObjects.add(viewedObject);
            event.add("viewed_objects", viewedObjects);
            TrackHelper.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);

        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    // function_panel_impression
    public void trackFunctionPanelImpression(int businessId, String currentPage, String prePage, String creationId,
                                             String functionName) {
        // Same as trackFunctionButtonImpression for the panel, under the event
        // function_panel_impression; the two builders differ only in their name literals.
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "function_panel_impression");
            data.put("creation_id", creationId);
            data.put("function_name", functionName);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            data.put("tracker_version", "2.0");
            JsonObject event = new JsonObject();
            JsonArray viewedObjects = new JsonArray();
            JsonObject viewedObject = new JsonObject();
            viewedObject.addProperty("event_name", "function_panel_impression");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            params.addProperty("creation_id", (String) data.get("creation_id"));
            params.addProperty("function_name", (String) data.get("function_name"));
            viewedObject.add("params", params);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) data.get("current_page"));
            position.addProperty("pre_page", (String) data.get("pre_page"));
            viewedObject.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (Integer) data.get("business_id"));
            viewedObject.add("meta", meta);
            viewedObject.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("video");
            entity.setOperation("impression");
            entity.setTarget_type("function_panel_impression");
            viewedObjects.add(viewedObject);
            event.add("viewed_objects", viewedObjects);
            TrackHelper.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);

        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports the magic entrance. V1 passes creationId, funcName, the count, both flags and the
     * index to the legacy reportMediaEntranceClick; V2 sends magic_entrance_click with creation_id
     * only, and businessId is sent as a string.
     */
    public void trackMagicEntranceClick(String businessId, String currentPage, String prePage,
                                        String creationId, String funcName, int magicCount, boolean magicIsShown,
                                        boolean magicIsApplied, int magicIndex) {
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "magic_entrance_click");
            data.put("creation_id", creationId);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            data.put("tracker_version", "2.0");
            JsonObject event = new JsonObject();
            event.addProperty("event_name", "magic_entrance_click");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            params.addProperty("creation_id", (String) data.get("creation_id"));
            event.add("params", params);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) data.get("current_page"));
            position.addProperty("pre_page", (String) data.get("pre_page"));
            event.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (String) data.get("business_id"));
            event.add("meta", meta);
            event.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setOperation("click");
            entity.setTarget_type("magic_entrance_click");
            entity.setPage_type("video");
            TrackHelper.send(event, entity);
        };

        // old schema
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            TrackHelper.tracker.reportMediaEntranceClick(creationId, funcName, magicCount, magicIsShown,
                    magicIsApplied, magicIndex);
        }
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports abandoning a magic choice. processConfig, processMedia and indexNumber reach only
     * the legacy event; the 2.0 event magic_choose_abandon carries creation_id and the page fields
     * only.
     */
    public void trackMagicChooseAbandon(String businessId, String currentPage, String prePage, String creationId,
                                        String processConfig, JsonArray processMedia, int indexNumber) {
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "magic_choose_abandon");
            data.put("creation_id", creationId);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            data.put("tracker_version", "2.0");
            JsonObject event = new JsonObject();
            event.addProperty("event_name", "magic_choose_abandon");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            params.addProperty("creation_id", (String) data.get("creation_id"));
            event.add("params", params);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) data.get("current_page"));
            position.addProperty("pre_page", (String) data.get("pre_page"));
            event.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (String) data.get("business_id"));
            event.add("meta", meta);
            event.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setOperation("action_video");
            entity.setTarget_type("magic_choose_abandon");
            entity.setPage_type("video");
            TrackHelper.send(event, entity);
        };

        // old schema
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            // Unlike the media library view, this legacy path goes through TrackHelper.send
            // with its own entity (media_edit_magic / give_up_edit_popup / confirm). When both
            // schemas are enabled, one call therefore sends two events through the same sender.
            com.dalveren.sz.mediasdk.external.MediaTrackReporter legacyReporter = TrackHelper.tracker;
            JsonObject object = new JsonObject();
            legacyReporter.putBusinessIdAndJobId(object, creationId);
            object.addProperty("index_number", indexNumber);
            object.addProperty("process_config", processConfig);
            // processMedia is added as a JsonArray element; a null array becomes JSON null under
            // process_media.
            object.add("process_media", processMedia);
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("media_edit_magic");
            entity.setPage_section("give_up_edit_popup");
            entity.setOperation("click");
            entity.setTarget_type("confirm");
            TrackHelper.send(object, entity);
        }

        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Reports one magic effect: magic_id, magic_tab and action_type are strings copied as given.
     * action_type is put into the map last but written to params before rank. Example: rank 2
     * sends rank 2, and rank -1 sends no rank at all.
     */
    public void trackMagicInfo(String businessId, String currentPage, String prePage, String creationId,
                               String magicId, String magicTab, int rank, String actionType) {
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "magic_info");
            data.put("creation_id", creationId);
            data.put("magic_id", magicId);
            data.put("magic_tab", magicTab);
            data.put("rank", rank);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            data.put("tracker_version", "2.0");
            data.put("action_type", actionType);
            JsonObject event = new JsonObject();
            event.addProperty("event_name", "magic_info");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            params.addProperty("creation_id", (String) data.get("creation_id"));
            params.addProperty("magic_id", (String) data.get("magic_id"));
            params.addProperty("magic_tab", (String) data.get("magic_tab"));
            params.addProperty("action_type", (String) data.get("action_type"));
            // a negative rank is left out of the event
            int rankValue = (Integer) data.get("rank");
            if (rankValue >= 0) {
                params.addProperty("rank", rankValue);
            }
            event.add("params", params);
            JsonObject position = new JsonObject();
            position.addProperty("current_page", (String) data.get("current_page"));
            position.addProperty("pre_page", (String) data.get("pre_page"));
            event.add("position", position);
            JsonObject meta = new JsonObject();
            meta.addProperty("business_id", (String) data.get("business_id"));
            event.add("meta", meta);
            event.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setOperation("action_video");
            entity.setTarget_type("magic_info");
            entity.setPage_type("video");
            TrackHelper.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);

        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Click on the edit page's "all music" entrance; button_name tells which control was used.
     * jobId and pageIndex are the caller's job and page; only the new schema reports this event.
     */
    public void trackMusicCreateEntranceClick(String jobId, int pageIndex, String businessId, String currentPage,
                                              String prePage, String creationId, String buttonName) {
        // params is built here and handed to sendClickV2, which tests V2 itself, so with V2 off
        // this object is built and then dropped. pageIndex is sent as index_number.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", creationId);
        params.addProperty("button_name", buttonName);
        params.addProperty("index_number", pageIndex);
        sendClickV2("music_create_entrance_click", businessId, currentPage, prePage, params);
    }

    /**
     * Click on the edit page's music menu button, with the menu id, whether it is enabled and
     * whether a music is already selected.
     */
    public void trackMusicButtonClick(String jobId, int pageIndex, String businessId, String currentPage,
                                      String prePage, String creationId, int menuId, boolean enabledFlag,
                                      boolean selectedFlag) {
        // menuId is sent under the key rank, and the two flags become the JSON booleans is_enabled
        // and is_selected.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", creationId);
        params.addProperty("rank", menuId);
        params.addProperty("is_enabled", enabledFlag);
        params.addProperty("is_selected", selectedFlag);
        params.addProperty("index_number", pageIndex);
        sendClickV2("music_button_click", businessId, currentPage, prePage, params);
    }

    /**
     * Use of a music from the music library: trim flag (0/1), reported duration and trim start in
     * ms, the file's md5 and the compose state ("add" or "edit").
     */
    public void reportMusicLibraryCompose(String businessId, String currentPage, String prePage, String creationId,
                                          String musicId, int isTrimmed, int musicDuration, int trimStart,
                                          String musicMd5, String composeState, String requestId) {
        // The int parameters go out as JSON numbers; music_md5 and compose_state are strings
        // copied as given.
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", creationId);
        params.addProperty("request_id", requestId);
        params.addProperty("music_id", musicId);
        params.addProperty("is_trimmed", isTrimmed);
        params.addProperty("music_duration", musicDuration);
        params.addProperty("trim_start", trimStart);
        params.addProperty("music_md5", musicMd5);
        params.addProperty("compose_state", composeState);
        sendClickV2("music_library_compose", businessId, currentPage, prePage, params);
    }

    /**
     * Confirm of a music trim, in the fields of reportMusicUse plus the chosen range, the music's
     * duration, the source page, its md5 and the page index.
     */
    public void reportMusicTrimConfirm(String businessId, String currentPage, String prePage, String creationID,
                                       String requestID, String musicID, String musicName, String musicCreatorID,
                                       String rank, String musicCategory, String beginTime, String endTime,
                                       String trimMusicId, int musicDuration, String fromSource, String musicMd5,
                                       int indexNumber) {
        // musicTrimParams builds the shared fields, and the range fields are appended after them,
        // so they come last in key order.
        JsonObject params = musicTrimParams(creationID, requestID, musicID, musicName, musicCreatorID, rank,
                musicCategory, musicDuration, fromSource, musicMd5, indexNumber);
        params.addProperty("begin_time", beginTime);
        params.addProperty("end_time", endTime);
        // trim_music_id comes from its own parameter, separate from music_id.
        params.addProperty("trim_music_id", trimMusicId);
        sendClickV2("music_trim_confirm", businessId, currentPage, prePage, params);
    }

    /**
     * Cancel of a music trim, in the fields of reportMusicTrimConfirm without the range.
     */
    public void reportMusicTrimCancel(String businessId, String currentPage, String prePage, String creationID,
                                      String requestID, String musicID, String musicName, String musicCreatorID,
                                      String rank, String musicCategory, int musicDuration, String fromSource,
                                      String musicMd5, int indexNumber) {
        // Uses the same shared fields without a range, so a confirm and a cancel of the same trim
        // differ only in the event name and the three range fields.
        sendClickV2("music_trim_cancel", businessId, currentPage, prePage, musicTrimParams(creationID, requestID,
                musicID, musicName, musicCreatorID, rank, musicCategory, musicDuration, fromSource, musicMd5,
                indexNumber));
    }

    /**
     * Static and touches no reporter state. rank stays a string here while musicDuration and
     * indexNumber are ints, so in the JSON rank is quoted and the other two are numbers.
     */
    private static JsonObject musicTrimParams(String creationID, String requestID, String musicID, String musicName,
                                              String musicCreatorID, String rank, String musicCategory,
                                              int musicDuration, String fromSource, String musicMd5,
                                              int indexNumber) {
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", creationID);
        params.addProperty("request_id", requestID);
        params.addProperty("music_id", musicID);
        params.addProperty("music_name", musicName);
        params.addProperty("music_creator_id", musicCreatorID);
        params.addProperty("rank", rank);
        params.addProperty("music_category", musicCategory);
        params.addProperty("music_duration", musicDuration);
        params.addProperty("from_source", fromSource);
        params.addProperty("music_md5", musicMd5);
        params.addProperty("index_number", indexNumber);
        return params;
    }

    /** Sends a new-schema click event with the given params, in the layout of reportMusicUse. */
    private void sendClickV2(String eventName, String businessId, String currentPage, String prePage,
                             JsonObject eventParams) {
        // The V2 check lives here, so the callers build their params and call without checking;
        // with V2 off the params are discarded and nothing is sent.
        if (!SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            return;
        }
        // eventParams becomes the params child unchanged; its keys are not checked or filtered.
        JsonObject params = new JsonObject();
        params.addProperty("event_name", eventName);
        params.add("params", eventParams);
        JsonObject position = new JsonObject();
        position.addProperty("current_page", currentPage);
        position.addProperty("pre_page", prePage);
        params.add("position", position);
        JsonObject meta = new JsonObject();
        // businessId is a String in every caller, so on this path meta.business_id is always a
        // JSON string.
        meta.addProperty("business_id", businessId);
        params.add("meta", meta);
        params.addProperty(TRACK_VERSION, TRACK_VERSION_2);
        SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
        trackEntity.setOperation("click");
        trackEntity.setTarget_type(eventName);
        trackEntity.setPage_type(PAGE_VIDEO);
        TrackHelper.send(params, trackEntity);
    }
}
