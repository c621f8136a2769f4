package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.external.TrackerV1;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

/**
 * Builds tracker-v2 events, each a JSON object with "params", "position" and "meta" sections, and
 * routes them through TrackHelper.reportEvent. Some methods also send a v1 event. Whether v1
 * and/or v2 fire depends on trackType at the moment of the call.
 */
public class MediaTrackReporter {

    /**
     * Built in the field initializer, so every new reporter calls MediaSDKSupportLibrary.get() at
     * construction time, not on its first report.
     */
    public TrackEventReporter trackerV2 = new TrackEventReporter(MediaSDKSupportLibrary.get()
            .getApplicationContext());
    /**
     * Read afresh by every report method, so changing it affects only later calls. Both v1 and v2
     * can be enabled at once.
     */
    public int trackType;

    /**
     * Lets each method describe its v2 payload up front but build it only inside invoke(). No maps
     * or JSON are created when v2 is off.
     */
    public interface TrackAction {
        void invoke();
    }

    /**
     * begin_time and end_time are Strings here but ints in reportEffectInfo, so the same JSON keys
     * carry different types across events. Consumers must not assume one type.
     */
    public void reportVideoTrimSuccess(final String businessId, final String currentPage, final String prePage, final String creationId, final String beginTime, final String endTime, final int rank) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                // The event name appears three times in each method: here, in the A1 call and in
                // the P1/R1 call. Rename all three together or the map, event and entity disagree.
                HashMap tagMap = com.android.tools.r8.a.R("event_name", "video_trim_success", "creation_id", creationId);
                tagMap.put("begin_time", beginTime);
                tagMap.put("end_time", endTime);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                com.android.tools.r8.a.f1(tagMap, "business_id", businessId, rank, "rank");
                JsonObject event = com.android.tools.r8.a.A1(tagMap, "tracker_version", "2.0", tracker, "event_name",
                        "video_trim_success");
                JsonObject param = new JsonObject();
                // Each value is read back from the untyped map with a cast. A value stored under a
                // key with a different type than the cast expects throws ClassCastException here.
                // With Gson's addProperty(String, String), a null input becomes a JSON null field
                // rather than being left out.
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                param.addProperty("begin_time", (String) tagMap.get("begin_time"));
                param.addProperty("end_time", (String) tagMap.get("end_time"));
                // rank is read back as Integer. Whatever ends up under "rank" must be an Integer,
                // not a String.
                com.android.tools.r8.a.y0((Integer) tagMap.get("rank"), param, "rank");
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
        // The only place the v2 action runs. With v2 off, this method sends nothing at all.
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    public void reportDownloadEffectFailed(final String businessId, final String currentPage, final String prePage, final String creationId, final String effectId) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = com.android.tools.r8.a.R("event_name", "download_effect_failed", "creation_id", creationId);
                tagMap.put("effect_id", effectId);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                JsonObject event = com.android.tools.r8.a.A1(tagMap, "tracker_version", "2.0", tracker, "event_name",
                        "download_effect_failed");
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
     * voiceEffectId, voiceVolume, hasOverlayEffect, hasMute and mediaType go only to the v1 state
     * report. The v2 event carries just creation_id, the two pages and business_id.
     */
    public void reportVoiceEffectButtonClick(final int businessId, final String currentPage, final String prePage, final String creationId, String voiceEffectId, int voiceVolume, boolean hasOverlayEffect, boolean hasMute, int mediaType) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = com.android.tools.r8.a.R("event_name", "voice_effect_button_click", "creation_id", creationId);
                tagMap.put("current_page", currentPage);
                com.android.tools.r8.a.f1(tagMap, "pre_page", prePage, businessId, "business_id");
                JsonObject event = com.android.tools.r8.a.A1(tagMap, "tracker_version", "2.0", tracker, "event_name",
                        "voice_effect_button_click");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                // business_id is an int in this method, so meta.business_id is a JSON number.
                // Methods that take a String businessId emit it as a JSON string.
                com.android.tools.r8.a.y0((Integer) tagMap.get("business_id"), meta, "business_id");
                event.add("meta", meta);
                event.addProperty("tracker_version", (String) tagMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                entity.setTarget_type("voice_effect_button_click");
                entity.setPage_type("video");
                TrackHelper.send(event, entity);
            }
        };
        // When both versions are enabled, v1 is sent before v2, each with its own payload.
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            TrackHelper.tracker.reportMediaState(creationId, voiceEffectId, voiceVolume, hasOverlayEffect, hasMute, mediaType);
        }
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * Unlike the other methods, this skips the tag map and TrackHelper.reportEvent. It passes a
     * prebuilt event straight to trackerV2.reportNextButtonClick. menuId is used only here, as
     * input to PlayerUtils.buildNextButtonEvent.
     */
    public void trackRawEvent(final String menuId, final String currentPage, final String prePage, final String creationId) {
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            trackerV2.reportNextButtonClick(PlayerUtils.buildNextButtonEvent(menuId, currentPage, prePage, creationId));
        }
    }

    public void reportVoiceEffectInfo(final int businessId, final String currentPage, final String prePage, final String creationId, String voiceEffectId) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = com.android.tools.r8.a.R("event_name", "voice_effect_info", "creation_id", creationId);
                tagMap.put("voice_effect_id", voiceEffectId);
                tagMap.put("current_page", currentPage);
                com.android.tools.r8.a.f1(tagMap, "pre_page", prePage, businessId, "business_id");
                JsonObject event = com.android.tools.r8.a.A1(tagMap, "tracker_version", "2.0", tracker, "event_name",
                        "voice_effect_info");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                param.addProperty("voice_effect_id", (String) tagMap.get("voice_effect_id"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                com.android.tools.r8.a.y0((Integer) tagMap.get("business_id"), meta, "business_id");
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

    public void reportEffectCursorSlide(final String businessId, final String currentPage, final String prePage, final String creationId, final String finalTime) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = com.android.tools.r8.a.R("event_name", "effect_cursor_slide", "creation_id", creationId);
                tagMap.put("final_time", finalTime);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                JsonObject event = com.android.tools.r8.a.A1(tagMap, "tracker_version", "2.0", tracker, "event_name",
                        "effect_cursor_slide");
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

    public void reportVolumeButtonClick(final int businessId, final String currentPage, final String prePage, final String creationId) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = com.android.tools.r8.a.R("event_name", "volume_button_click", "creation_id", creationId);
                tagMap.put("current_page", currentPage);
                com.android.tools.r8.a.f1(tagMap, "pre_page", prePage, businessId, "business_id");
                JsonObject event = com.android.tools.r8.a.A1(tagMap, "tracker_version", "2.0", tracker, "event_name",
                        "volume_button_click");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                com.android.tools.r8.a.y0((Integer) tagMap.get("business_id"), meta, "business_id");
                event.add("meta", meta);
                // This event and the effect/volume info events pass "video" to R1 and then set the
                // target type to the event name. The P1-based methods instead set the page type to
                // "video" afterwards. Keep each event on its own path, or its entity fields
                // change.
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
     * beginTime, endTime, rank and businessId are ints, stored boxed as Integer. Every later read
     * of those keys casts to Integer, so switching a parameter to String breaks the casts.
     */
    public void reportEffectInfo(final int businessId, final String currentPage, final String prePage, final String creationId, final String effectId, final int beginTime, final String actionType, final int endTime, final int rank) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = com.android.tools.r8.a.R("event_name", "effect_info", "creation_id", creationId);
                com.android.tools.r8.a.f1(tagMap, "effect_id", effectId, beginTime, "begin_time");
                tagMap.put("action_type", actionType);
                tagMap.put("end_time", endTime);
                tagMap.put("rank", rank);
                tagMap.put("current_page", currentPage);
                com.android.tools.r8.a.f1(tagMap, "pre_page", prePage, businessId, "business_id");
                JsonObject event = com.android.tools.r8.a.A1(tagMap, "tracker_version", "2.0", tracker, "event_name",
                        "effect_info");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                param.addProperty("effect_id", (String) tagMap.get("effect_id"));
                param.addProperty("action_type",
                        (String) com.android.tools.r8.a.W1((Integer) tagMap.get("begin_time"), param, "begin_time", tagMap,
                        "action_type"));
                com.android.tools.r8.a.y0((Integer) com.android.tools.r8.a.W1((Integer) tagMap.get("end_time"), param,
                        "end_time", tagMap, "rank"), param, "rank");
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                com.android.tools.r8.a.y0((Integer) tagMap.get("business_id"), meta, "business_id");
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

    public void reportVolumeInfo(final int businessId, final String currentPage, final String prePage, final String creationId, final int originalVolume, final int stitchVolume, final int duetVolume, final String duetVideoId) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = com.android.tools.r8.a.R("event_name", "volume_info", "creation_id", creationId);
                // The three volumes are autoboxed from int parameters, so the intValue() calls
                // below never see null.
                tagMap.put("original_sound", originalVolume);
                tagMap.put("stitched_sound", stitchVolume);
                tagMap.put("duet_sound", duetVolume);
                tagMap.put("duet_video_id", duetVideoId);
                tagMap.put("current_page", currentPage);
                com.android.tools.r8.a.f1(tagMap, "pre_page", prePage, businessId, "business_id");
                JsonObject event = com.android.tools.r8.a.A1(tagMap, "tracker_version", "2.0", tracker, "event_name",
                        "volume_info");
                JsonObject param = new JsonObject();
                param.addProperty("creation_id", (String) tagMap.get("creation_id"));
                // -1 marks a volume that does not apply
                if (((Integer) tagMap.get("original_sound")).intValue() != -1) {
                    // A volume equal to -1 leaves its key out of params entirely. Any other value,
                    // including 0, is sent. For example, original 80, stitched -1, duet 0 gives
                    // original_sound=80 and duet_sound=0.
                    com.android.tools.r8.a.y0((Integer) tagMap.get("original_sound"), param, "original_sound");
                }
                if (((Integer) tagMap.get("stitched_sound")).intValue() != -1) {
                    com.android.tools.r8.a.y0((Integer) tagMap.get("stitched_sound"), param, "stitched_sound");
                }
                if (((Integer) tagMap.get("duet_sound")).intValue() != -1) {
                    com.android.tools.r8.a.y0((Integer) tagMap.get("duet_sound"), param, "duet_sound");
                }
                // duet_video_id is left out of params when MediaUtils.isNullOrEmpty holds for it.
                // Other String fields in these events are sent even when null.
                if (!MediaUtils.isNullOrEmpty((String) tagMap.get("duet_video_id"))) {
                    param.addProperty("duet_video_id", (String) tagMap.get("duet_video_id"));
                }
                event.add("params", param);
                JsonObject position = new JsonObject();
                position.addProperty("current_page", (String) tagMap.get("current_page"));
                position.addProperty("pre_page", (String) tagMap.get("pre_page"));
                event.add("position", position);
                JsonObject meta = new JsonObject();
                com.android.tools.r8.a.y0((Integer) tagMap.get("business_id"), meta, "business_id");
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

    public void reportEnterMediaEffectPage(final String businessId, final String currentPage, final String prePage, final String creationId, final String isAddEffect, final String effectList) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = com.android.tools.r8.a.R("event_name", "enter_media_effect_page", "creation_id", creationId);
                // isAddEffect and effectList are passed through as Strings unchanged. Any list
                // formatting is the caller's job.
                tagMap.put("is_add_effect", isAddEffect);
                tagMap.put("effect_list", effectList);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                JsonObject event = com.android.tools.r8.a.A1(tagMap, "tracker_version", "2.0", tracker, "event_name",
                        "enter_media_effect_page");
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
     * Only the v1 branch uses pickedMediaNum, from_source, template_id and isInitialParam. The v2
     * event carries only creation_id, video_source, the two pages and business_id.
     */
    public void reportEnterVideoEditPage(final String businessId, final String currentPage, final String prePage, final String creationId, final String videoSource, boolean isBackPress, boolean isInitialParam, final int pickedMediaNum, final String from_source, final String template_id) {
        TrackAction action = new TrackAction() {
            @Override
            public void invoke() {
                final TrackEventReporter tracker = trackerV2;
                HashMap tagMap = com.android.tools.r8.a.R("event_name", "enter_video_edit_page", "creation_id", creationId);
                tagMap.put("video_source", videoSource);
                tagMap.put("current_page", currentPage);
                tagMap.put("pre_page", prePage);
                tagMap.put("business_id", businessId);
                JsonObject event = com.android.tools.r8.a.A1(tagMap, "tracker_version", "2.0", tracker, "event_name",
                        "enter_video_edit_page");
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
        // is built directly as JSON through TrackerV1, with no tag map.
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            TrackerV1 trackerV1 = TrackHelper.tracker;
            JsonObject object = new JsonObject();
            trackerV1.appendCreationId(object, creationId);
            object.addProperty("num_media", pickedMediaNum);
            object.addProperty("from_source", from_source);
            object.addProperty("template_id", template_id);
            JsonObject viewCommon = new JsonObject();
            // is_back is always the negation of isInitialParam, so exactly one of the two flags is
            // true. For example, isInitialParam = false gives is_back = true and is_initial =
            // false.
            viewCommon.addProperty("is_back", !isInitialParam);
            viewCommon.addProperty("is_initial", isInitialParam);
            object.add("view_common", viewCommon);
            // sendEvent is called statically with the tracker's own trackingDelegate, so the event
            // goes out through that delegate under the name "media_edit_view".
            TrackerV1.sendEvent(trackerV1.trackingDelegate, "media_edit_view", object);
        }
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }
}
