package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.MediaTracker;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

/**
 * Builds and sends analytics events for the media SDK. Every event goes out only when trackType
 * supports V2 tracking, and each payload is tagged with tracker_version 2.0.
 */
public class MediaTrackReporter {
    /**
     * Key and value that mark a payload as a V2 event; they are always passed together wherever a
     * payload is set up.
     */
    private static final String TRACK_VERSION = "tracker_version";
    private static final String TRACK_VERSION_2 = "2.0";
    private static final String PAGE_VIDEO = "video";
    /**
     * Read on every call, so a change affects only later reports, never one already sent.
     */
    public int trackType;
    /**
     * Created together with the reporter, so MediaSDKSupportLibrary must be able to supply an
     * application context before a MediaTrackReporter is constructed.
     */
    public TrackEventReporter trackerV2 = new TrackEventReporter(MediaSDKSupportLibrary.get().getApplicationContext());

    /**
     * A deferred unit of reporting work, so a payload is only assembled when the version check
     * lets it run.
     */
    public interface TrackAction {
        void invoke();
    }

    /**
     * Sends music_play as an action_video event on page type video. All arguments are strings
     * copied unchanged; a null argument reaches the JSON as a null property.
     */
    public void reportMusicPlay(String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank, String musicCategory) {
        // Defined first and invoked only after the version check, so nothing is assembled when V2
        // is off.
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "music_play";
                // Every field is staged in builder and then read back by key, so each key must
                // match between put and get; a mismatched key yields a null property instead of a
                // compile error.
                HashMap builder = com.android.tools.r8.a.R("event_name", eventName, "creation_id", creationID);
                builder.put("request_id", requestID);
                builder.put("music_id", musicID);
                builder.put("music_name", musicName);
                builder.put("music_creator_id", musicCreatorID);
                builder.put("rank", rank);
                builder.put("music_category", musicCategory);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                JsonObject params = com.android.tools.r8.a.A1(builder, TRACK_VERSION, TRACK_VERSION_2, trackerV2, "event_name", eventName);
                // Event-specific fields go here; page fields go into position and business_id into
                // meta below.
                JsonObject eventParams = new JsonObject();
                // Each cast must match the type put into builder; a non-String value under this
                // key would throw ClassCastException.
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("request_id", (String) builder.get("request_id"));
                eventParams.addProperty("music_id", (String) builder.get("music_id"));
                eventParams.addProperty("music_name", (String) builder.get("music_name"));
                eventParams.addProperty("music_creator_id", (String) builder.get("music_creator_id"));
                eventParams.addProperty("rank", (String) builder.get("rank"));
                eventParams.addProperty("music_category", (String) builder.get("music_category"));
                JsonObject position = com.android.tools.r8.a.s1(params, "params", eventParams);
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                JsonObject meta = com.android.tools.r8.a.s1(params, "position", position);
                meta.addProperty("business_id", (String) builder.get("business_id"));
                params.add("meta", meta);
                params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
                SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                trackEntity.setOperation("action_video");
                trackEntity.setTarget_type(eventName);
                trackEntity.setPage_type(PAGE_VIDEO);
                // send is called on the caller's thread; this class keeps no queue of its own.
                TrackHelper.send(params, trackEntity);
            }
        };
        // The V1 result is not used; whether anything is sent rests only on the V2 check below.
        SSZTrackTypeUtils.isSupportV1(this.trackType);
        if (SSZTrackTypeUtils.isSupportV2(this.trackType)) {
            trackActionV2.invoke();
        }
    }

    /**
     * Same payload shape as reportMusicPlay, differing only in the event name music_play_complete.
     */
    public void reportMusicPlayComplete(String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank, String musicCategory) {
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "music_play_complete";
                HashMap builder = com.android.tools.r8.a.R("event_name", eventName, "creation_id", creationID);
                builder.put("request_id", requestID);
                builder.put("music_id", musicID);
                builder.put("music_name", musicName);
                builder.put("music_creator_id", musicCreatorID);
                builder.put("rank", rank);
                builder.put("music_category", musicCategory);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                JsonObject params = com.android.tools.r8.a.A1(builder, TRACK_VERSION, TRACK_VERSION_2, trackerV2, "event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("request_id", (String) builder.get("request_id"));
                eventParams.addProperty("music_id", (String) builder.get("music_id"));
                eventParams.addProperty("music_name", (String) builder.get("music_name"));
                eventParams.addProperty("music_creator_id", (String) builder.get("music_creator_id"));
                eventParams.addProperty("rank", (String) builder.get("rank"));
                eventParams.addProperty("music_category", (String) builder.get("music_category"));
                JsonObject position = com.android.tools.r8.a.s1(params, "params", eventParams);
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                JsonObject meta = com.android.tools.r8.a.s1(params, "position", position);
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
     * Like reportMusicPlay plus a duration string, which appears only in this event's params.
     */
    public void reportMusicPlayTime(String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank,
                                    String musicCategory, String duration) {
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "music_play_time";
                HashMap builder = com.android.tools.r8.a.R("event_name", eventName, "creation_id", creationID);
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
                JsonObject params = com.android.tools.r8.a.A1(builder, TRACK_VERSION, TRACK_VERSION_2, trackerV2, "event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("request_id", (String) builder.get("request_id"));
                eventParams.addProperty("music_id", (String) builder.get("music_id"));
                eventParams.addProperty("music_name", (String) builder.get("music_name"));
                eventParams.addProperty("music_creator_id", (String) builder.get("music_creator_id"));
                eventParams.addProperty("rank", (String) builder.get("rank"));
                eventParams.addProperty("music_category", (String) builder.get("music_category"));
                // duration is sent as the caller's string, with no parsing or unit conversion.
                eventParams.addProperty("duration", (String) builder.get("duration"));
                JsonObject position = com.android.tools.r8.a.s1(params, "params", eventParams);
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                JsonObject meta = com.android.tools.r8.a.s1(params, "position", position);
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
     * Same fields as the play events, but sent with operation click rather than action_video.
     */
    public void reportMusicUse(String businessId, String currentPage, String prePage, String creationID, String requestID, String musicID, String musicName, String musicCreatorID, String rank, String musicCategory) {
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "music_use";
                HashMap builder = com.android.tools.r8.a.R("event_name", eventName, "creation_id", creationID);
                builder.put("request_id", requestID);
                builder.put("music_id", musicID);
                builder.put("music_name", musicName);
                builder.put("music_creator_id", musicCreatorID);
                builder.put("rank", rank);
                builder.put("music_category", musicCategory);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                JsonObject params = com.android.tools.r8.a.A1(builder, TRACK_VERSION, TRACK_VERSION_2, trackerV2, "event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("request_id", (String) builder.get("request_id"));
                eventParams.addProperty("music_id", (String) builder.get("music_id"));
                eventParams.addProperty("music_name", (String) builder.get("music_name"));
                eventParams.addProperty("music_creator_id", (String) builder.get("music_creator_id"));
                eventParams.addProperty("rank", (String) builder.get("rank"));
                eventParams.addProperty("music_category", (String) builder.get("music_category"));
                JsonObject position = com.android.tools.r8.a.s1(params, "params", eventParams);
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                JsonObject meta = com.android.tools.r8.a.s1(params, "position", position);
                meta.addProperty("business_id", (String) builder.get("business_id"));
                params.add("meta", meta);
                // Uses click where the play events use action_video; keep that difference if the
                // payload code is ever shared.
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
     * Two actions are handed to runByTrackVersion: the first sends a start-over popup click
     * through TrackHelper.tracker, the second sends option_choose in the same shape as the music
     * events. optionType, currentPage, prePage and businessId appear only in the second.
     */
    public void reportOptionChoose(String businessId, String currentPage, String prePage, String creationID, String optionResult, String optionType, String captureMode, int numSegments) {
        runByTrackVersion(new TrackAction() {
            @Override
            public void invoke() {
                // A null optionResult throws NullPointerException here; any value other than
                // discard, cancel or start_over sends nothing from this action.
                switch (optionResult) {
                    case "discard": {
                        MediaTracker tracker = TrackHelper.tracker;
                        JsonObject params = new JsonObject();
                        tracker.putCommonParams(params, creationID);
                        params.addProperty("capture_mode", captureMode);
                        // Only discard checks isValidCount; cancel and start_over always send
                        // num_segments, whatever its value.
                        if (tracker.isValidCount(numSegments)) {
                            params.addProperty("num_segments", numSegments);
                        }
                        SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
                        // All three results share page type, section and operation, and differ
                        // only in target_type, which equals optionResult.
                        trackEntity.setPage_type("media_create");
                        trackEntity.setPage_section("capturing_media_start_over_popup");
                        trackEntity.setOperation("click");
                        trackEntity.setTarget_type("discard");
                        TrackHelper.send(params, trackEntity);
                        break;
                    }
                    case "cancel": {
                        MediaTracker tracker = TrackHelper.tracker;
                        JsonObject params = new JsonObject();
                        tracker.putCommonParams(params, creationID);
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
                        MediaTracker tracker = TrackHelper.tracker;
                        JsonObject params = new JsonObject();
                        tracker.putCommonParams(params, creationID);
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
                    default:
                        break;
                }
            }
        }, () -> {
            String eventName = "option_choose";
            HashMap builder = com.android.tools.r8.a.R("event_name", eventName, "creation_id", creationID);
            builder.put("option_result", optionResult);
            builder.put("option_type", optionType);
            builder.put("current_page", currentPage);
            builder.put("pre_page", prePage);
            builder.put("business_id", businessId);
            JsonObject params = com.android.tools.r8.a.A1(builder, TRACK_VERSION, TRACK_VERSION_2, trackerV2, "event_name", eventName);
            JsonObject eventParams = new JsonObject();
            eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
            eventParams.addProperty("option_type", (String) builder.get("option_type"));
            eventParams.addProperty("option_result", (String) builder.get("option_result"));
            JsonObject position = com.android.tools.r8.a.s1(params, "params", eventParams);
            position.addProperty("current_page", (String) builder.get("current_page"));
            position.addProperty("pre_page", (String) builder.get("pre_page"));
            JsonObject meta = com.android.tools.r8.a.s1(params, "position", position);
            meta.addProperty("business_id", (String) builder.get("business_id"));
            params.add("meta", meta);
            params.addProperty(TRACK_VERSION, (String) builder.get(TRACK_VERSION));
            SSZMediaTrackEventEntity trackEntity = new SSZMediaTrackEventEntity();
            trackEntity.setOperation("action_video");
            trackEntity.setTarget_type(eventName);
            trackEntity.setPage_type(PAGE_VIDEO);
            TrackHelper.send(params, trackEntity);
        });
    }

    /**
     * Sends save_effect as a click on page type video; effectList is passed through as one
     * preformatted string.
     */
    public void reportSaveEffect(String businessId, String currentPage, String prePage, String creationID, String triggerMode, String effectList) {//保存滤镜
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "save_effect";
                HashMap builder = com.android.tools.r8.a.R("event_name", eventName, "creation_id", creationID);
                builder.put("trigger_mode", triggerMode);
                builder.put("effect_list", effectList);
                builder.put("current_page", currentPage);
                builder.put("pre_page", prePage);
                builder.put("business_id", businessId);
                JsonObject params = com.android.tools.r8.a.A1(builder, TRACK_VERSION, TRACK_VERSION_2, trackerV2, "event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("trigger_mode", (String) builder.get("trigger_mode"));
                eventParams.addProperty("effect_list", (String) builder.get("effect_list"));
                JsonObject position = com.android.tools.r8.a.s1(params, "params", eventParams);
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                JsonObject meta = com.android.tools.r8.a.s1(params, "position", position);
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
        // The event name doubles as target_type, and businessId stays an int throughout instead of
        // being sent as a string.
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "sdk_back_button_click";
                HashMap builder = com.android.tools.r8.a.R("event_name", eventName, "creation_id", creationID);
                builder.put("current_page", currentPage);
                com.android.tools.r8.a.f1(builder, "pre_page", prePage, businessId, "business_id");
                JsonObject params = com.android.tools.r8.a.A1(builder, TRACK_VERSION, TRACK_VERSION_2, trackerV2, "event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                JsonObject position = com.android.tools.r8.a.s1(params, "params", eventParams);
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                JsonObject meta = com.android.tools.r8.a.s1(params, "position", position);
                // business_id is read back as Integer because the parameter is an int; changing
                // the parameter type means changing this cast too.
                com.android.tools.r8.a.y0((Integer) builder.get("business_id"), meta, "business_id");
                params.add("meta", meta);
                // Unlike the music events, the trailing strings here are video and click,
                // target_type is set from the event name afterwards, and no separate page type is
                // set.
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
     * click select media
     * @param businessId business id
     * @param currentPage current page
     * @param prePage pre page
     * @param creationID creation id
     */
    public void reportSelectMediaClick(int businessId, String currentPage, String prePage, String creationID,
                                       int videoDuration,
                                       String triggerMode, int rank, String mediaType) {
        // rank and videoDuration are ints and are read back with int and Integer casts, so they
        // stay numeric in the JSON.
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "select_media_click";
                HashMap builder = com.android.tools.r8.a.R("event_name", eventName, "creation_id", creationID);
                // video_duration is staged for every media type but only copied out for video.
                builder.put("video_duration", videoDuration);
                builder.put("trigger_mode", triggerMode);
                builder.put("rank", rank);
                builder.put("media_type", mediaType);
                builder.put("current_page", currentPage);
                com.android.tools.r8.a.f1(builder, "pre_page", prePage, businessId, "business_id");
                JsonObject params = com.android.tools.r8.a.A1(builder, TRACK_VERSION, TRACK_VERSION_2, trackerV2, "event_name", eventName);
                JsonObject eventParams = new JsonObject();
                // Compared case-sensitively; a null or any other media type leaves video_duration
                // out.
                String type = (String) builder.get("media_type");
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                // video duration is only reported for videos
                if ("video".equals(type)) {
                    com.android.tools.r8.a.y0((Integer) builder.get("video_duration"), eventParams, "video_duration");
                }
                eventParams.addProperty("trigger_mode", (String) builder.get("trigger_mode"));
                // rank was boxed from an int, so this unboxing cast never sees null.
                eventParams.addProperty("rank", (int) builder.get("rank"));
                eventParams.addProperty("media_type", type);
                JsonObject position = com.android.tools.r8.a.s1(params, "params", eventParams);
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                JsonObject meta = com.android.tools.r8.a.s1(params, "position", position);
                com.android.tools.r8.a.y0((Integer) builder.get("business_id"), meta, "business_id");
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
        // selectedCoverTime is sent unchanged as a number.
        TrackAction trackActionV2 = new TrackAction() {
            @Override
            public void invoke() {
                String eventName = "select_your_cover_button_click";
                HashMap builder = com.android.tools.r8.a.R("event_name", eventName, "creation_id", creationID);
                builder.put("trigger_mode", triggerMode);
                builder.put("selected_cover_time", selectedCoverTime);
                builder.put("current_page", currentPage);
                com.android.tools.r8.a.f1(builder, "pre_page", prePage, businessId, "business_id");
                JsonObject params = com.android.tools.r8.a.A1(builder, TRACK_VERSION, TRACK_VERSION_2, trackerV2, "event_name", eventName);
                JsonObject eventParams = new JsonObject();
                eventParams.addProperty("creation_id", (String) builder.get("creation_id"));
                eventParams.addProperty("trigger_mode", (String) builder.get("trigger_mode"));
                // The cast to long works because the value was autoboxed to Long; staging an int
                // under this key would throw ClassCastException.
                eventParams.addProperty("selected_cover_time", (long) builder.get("selected_cover_time"));
                JsonObject position = com.android.tools.r8.a.s1(params, "params", eventParams);
                position.addProperty("current_page", (String) builder.get("current_page"));
                position.addProperty("pre_page", (String) builder.get("pre_page"));
                JsonObject meta = com.android.tools.r8.a.s1(params, "position", position);
                com.android.tools.r8.a.y0((Integer) builder.get("business_id"), meta, "business_id");
                params.add("meta", meta);
                // This event passes add_caption_preview_page where the other click events in this
                // class pass video.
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
}
