package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class MediaTrackReporter {


    /**
     * MediaSDKSupportLibrary.get() is called while the reporter is constructed. If it returns
     * null, construction throws NullPointerException.
     */
    public TrackEventReporter trackerV2 = new TrackEventReporter(MediaSDKSupportLibrary.get().getApplicationContext());

    /**
     * This is read on every report call, not captured at construction, so a change applies from
     * the next event on.
     */
    public int trackType;

    /**
     * The two versions are checked independently, not as else-if. A trackType supporting both runs
     * action1 then action2, and one supporting neither runs nothing. An action is only called when
     * its version is supported, so a null action fails only in that case.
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
     * This is the zero-argument callback taken by runByTrackVersion. Both lambdas and anonymous
     * classes fit it.
     */
    public interface TrackAction {
        void invoke();
    }

    /**
     * trimmer_info is emitted only through the version-2 path. The version-1 action passed below
     * does nothing.
     */
    public void reportTrimmerInfo(final int businessId, final String currentPage, final String prePage, final String creationId, final int beginTime, final int endTime, final String actionType, final int rank) {

        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;

                HashMap hashMap = com.android.tools.r8.a.R("event_name", "trimmer_info", "creation_id", creationId);
                com.android.tools.r8.a.e0(beginTime, hashMap, "begin_time", endTime, "end_time", "current_page", currentPage);
                com.android.tools.r8.a.f1(hashMap, "pre_page", prePage, businessId, "business_id");
                hashMap.put("tracker_version", "2.0");
                hashMap.put("action_type", actionType);
                // rank is autoboxed to Integer here, which the Integer cast further down depends
                // on.
                hashMap.put("rank", rank);

                // If trackerV2 has been set to null, this throws NullPointerException before any
                // JSON is built. The field is public and not final.
                Objects.requireNonNull(reporter);
                JsonObject finalMap = new JsonObject();
                // This must match the event name put into the map above. Both are separate literal
                // strings, and nothing ties them together.
                finalMap.addProperty("event_name", "trimmer_info");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("action_type", (String) com.android.tools.r8.a.W1((Integer) com.android.tools.r8.a.W1((Integer) hashMap.get("begin_time"), params, "begin_time", hashMap, "end_time"), params, "end_time", hashMap, "action_type"));
                com.android.tools.r8.a.y0((Integer) hashMap.get("rank"), params, "rank");

                JsonObject position = com.android.tools.r8.a.s1(finalMap, "params", params);
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                JsonObject metaJson = com.android.tools.r8.a.s1(finalMap, "position", position);
                com.android.tools.r8.a.y0((Integer) hashMap.get("business_id"), metaJson, "business_id");
                finalMap.add("meta", metaJson);

                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("action_video");
                entity.setTarget_type("trimmer_info");
                entity.setPage_type("video");
                TrackHelper.send(finalMap, entity);
            }
        };

        runByTrackVersion(() -> {
        }, v2Action);
    }

    /**
     * Page view for the trimmer edit page. stitch_video_id and from_source are optional fields,
     * decided by their values.
     */
    public void reportTrimmerPageView(final int businessId, final String currentPage, final String prePage, final String creationId, final int fromSource, final String stitchVideoId) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = com.android.tools.r8.a.R("event_name", "trimmer_edit_page_view", "creation_id", creationId);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                hashMap.put("business_id", businessId);
                // This key is camelCase, unlike the others, and the lookups below use the same
                // spelling. Any mismatch makes those lookups return null.
                hashMap.put("fromSource", fromSource);
                hashMap.put("stitch_video_id", stitchVideoId);

                // The event name appears both in the map and in this call, so keep the two
                // literals identical.
                JsonObject finalMap = com.android.tools.r8.a.A1(hashMap, "tracker_version", "2.0", reporter, "event_name", "trimmer_edit_page_view");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                // stitch_video_id is left out when it is null, empty, or the literal text "null".
                // Any other value is sent unchanged, including whitespace.
                if ((String) hashMap.get("stitch_video_id") != null && !"".equals((String) hashMap.get("stitch_video_id"))
                        && !"null".equals((String) hashMap.get("stitch_video_id"))) {
                    params.addProperty("stitch_video_id", (String) hashMap.get("stitch_video_id"));
                }
                JsonObject position = com.android.tools.r8.a.s1(finalMap, "params", params);
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                JsonObject metaJson = com.android.tools.r8.a.s1(finalMap, "position", position);
                // from_source is added to meta only when the Integer returned by this call is
                // non-zero. The map key is "fromSource", but the field sent is "from_source".
                if (((Integer) com.android.tools.r8.a.W1((Integer) hashMap.get("business_id"), metaJson, "business_id", hashMap, "fromSource")).intValue() != 0) {
                    com.android.tools.r8.a.y0((Integer) hashMap.get("fromSource"), metaJson, "from_source");
                }

                finalMap.add("meta", metaJson);
                finalMap.addProperty("tracker_version", (String) hashMap.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                // This event is a page view, not a click, so operation is "view" and the entity is
                // built here rather than by a shared call.
                entity.setTarget_type("trimmer_edit_page_view");
                entity.setPage_type("video");
                entity.setOperation("view");
                TrackHelper.send(finalMap, entity);
            }
        };

        // Only the version-2 action produces an event, because the version-1 action is empty.
        runByTrackVersion(
                () -> {

                },
                v2Action
        );
    }

    /**
     * Click on the trimmer next button. rank depends on the value checked against -1 below.
     */
    public void reportTrimmerNextClick(final int businessId, final String currentPage, final String prePage, final String creationId, final int videoDuration, final int rank) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                // This event name is repeated in the call that builds finalMap and in the entity
                // below, and all three must match.
                HashMap hashMap = com.android.tools.r8.a.R("event_name", "trimmer_edit_page_next_button_click", "creation_id", creationId);
                com.android.tools.r8.a.e0(videoDuration, hashMap, "video_duration", rank, "rank", "current_page", currentPage);
                com.android.tools.r8.a.f1(hashMap, "pre_page", prePage, businessId, "business_id");

                JsonObject finalMap = com.android.tools.r8.a.A1(hashMap, "tracker_version", "2.0", reporter, "event_name", "trimmer_edit_page_next_button_click");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                Integer videoDurationPut = (Integer) com.android.tools.r8.a.W1((Integer) hashMap.get("video_duration"), params, "video_duration", hashMap, "rank");
                // Rank is added to params only when the Integer returned by the call above is not
                // -1. With -1 the event carries no rank at all.
                if (videoDurationPut.intValue() != -1) {
                    com.android.tools.r8.a.y0((Integer) hashMap.get("rank"), params, "rank");
                }

                JsonObject position = com.android.tools.r8.a.s1(finalMap, "params", params);
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                JsonObject metaJson = com.android.tools.r8.a.s1(finalMap, "position", position);
                com.android.tools.r8.a.y0((Integer) hashMap.get("business_id"), metaJson, "business_id");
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
     * Cancel click on media selection. video_duration is sent only for media_type "video".
     */
    public void reportCancelSelectMedia(final int businessId, final String currentPage, final String prePage, final String creationId, final int videoDuration, final String triggerMode, final int rank, final String mediaType) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = com.android.tools.r8.a.R("event_name", "cancel_select_media_click", "creation_id", creationId);
                hashMap.put("video_duration", videoDuration);
                hashMap.put("trigger_mode", triggerMode);
                hashMap.put("rank", rank);
                hashMap.put("media_type", mediaType);
                hashMap.put("current_page", currentPage);
                com.android.tools.r8.a.f1(hashMap, "pre_page", prePage, businessId, "business_id");

                JsonObject finalMap = com.android.tools.r8.a.A1(hashMap, "tracker_version", "2.0", reporter, "event_name", "cancel_select_media_click");

                // media_type is matched case-sensitively against "video". Null or any other
                // spelling, such as "VIDEO", leaves out the duration.
                String transformedMediaType = (String) hashMap.get("media_type");
                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                // the duration is only reported for videos
                if ("video".equals(transformedMediaType)) {
                    com.android.tools.r8.a.y0((Integer) hashMap.get("video_duration"), params, "video_duration");
                }
                params.addProperty("trigger_mode", (String) hashMap.get("trigger_mode"));
                // rank was autoboxed to Integer on put, which is why this cast holds. Changing the
                // parameter's type means changing the cast as well.
                params.addProperty("rank", ((Integer) hashMap.get("rank")).intValue());
                params.addProperty("media_type", transformedMediaType);

                JsonObject position = com.android.tools.r8.a.s1(finalMap, "params", params);
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                JsonObject metaJson = com.android.tools.r8.a.s1(finalMap, "position", position);
                com.android.tools.r8.a.y0((Integer) hashMap.get("business_id"), metaJson, "business_id");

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
     * Unlike most methods in this class, businessId is a String here, and it is emitted without
     * parsing.
     */
    public void reportTrimmerButtonClick(final String businessId, final String currentPage, final String prePage, final String creationId, final String mediaType, final int rank, final boolean enabledFlag, final boolean selectedFlag, final int count) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = com.android.tools.r8.a.R("event_name", "trimmer_button_click", "creation_id", creationId);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                // This is stored as a String and later cast back to String. In methods taking an
                // int businessId, the value is read back as Integer instead, so the two kinds of
                // call must not be mixed.
                hashMap.put("business_id", businessId);

                JsonObject finalMap = com.android.tools.r8.a.A1(hashMap, "tracker_version", "2.0", reporter, "event_name", "trimmer_button_click");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));

                JsonObject position = com.android.tools.r8.a.s1(finalMap, "params", params);
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                JsonObject metaJson = com.android.tools.r8.a.s1(finalMap, "position", position);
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

        // Version 1 gets a different report. mediaType, rank, enabledFlag, selectedFlag and count
        // feed only reportMediaState and never reach the version-2 JSON. When both versions are
        // supported, this runs before the version-2 event.
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            TrackHelper.tracker.reportMediaState(creationId, mediaType, rank, enabledFlag, selectedFlag, count);
        }

        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            v2Action.invoke();
        }
    }

    /**
     * Close of the confirmation popup, with trigger_mode in params.
     */
    public void reportConfirmationPopClose(final int businessId, final String currentPage, final String prePage, final String creationId, final String triggerMode) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = com.android.tools.r8.a.R("event_name", "confirmation_pop_close", "creation_id", creationId);
                hashMap.put("trigger_mode", triggerMode);
                hashMap.put("current_page", currentPage);
                com.android.tools.r8.a.f1(hashMap, "pre_page", prePage, businessId, "business_id");

                JsonObject finalMap = com.android.tools.r8.a.A1(hashMap, "tracker_version", "2.0", reporter, "event_name", "confirmation_pop_close");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("trigger_mode", (String) hashMap.get("trigger_mode"));

                JsonObject position = com.android.tools.r8.a.s1(finalMap, "params", params);
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                JsonObject metaJson = com.android.tools.r8.a.s1(finalMap, "position", position);
                com.android.tools.r8.a.y0((Integer) hashMap.get("business_id"), metaJson, "business_id");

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
     * Button click on the confirmation popup. It carries button_name in addition to the fields
     * sent on close.
     */
    public void reportConfirmationButtonClick(final int businessId, final String currentPage, final String prePage, final String creationId, final String triggerMode, final String buttonName) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = com.android.tools.r8.a.R("event_name", "confirmation_pop_button_click", "creation_id", creationId);
                hashMap.put("trigger_mode", triggerMode);
                hashMap.put("button_name", buttonName);
                hashMap.put("current_page", currentPage);
                com.android.tools.r8.a.f1(hashMap, "pre_page", prePage, businessId, "business_id");

                JsonObject finalMap = com.android.tools.r8.a.A1(hashMap, "tracker_version", "2.0", reporter, "event_name", "confirmation_pop_button_click");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("trigger_mode", (String) hashMap.get("trigger_mode"));
                params.addProperty("button_name", (String) hashMap.get("button_name"));

                JsonObject position = com.android.tools.r8.a.s1(finalMap, "params", params);
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                JsonObject metaJson = com.android.tools.r8.a.s1(finalMap, "position", position);
                com.android.tools.r8.a.y0((Integer) hashMap.get("business_id"), metaJson, "business_id");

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

    public void reportTextInfo(final String businessId, final String currentPage, final String prePage, final String creationId, final int textCount, final int textFont, final String textColor, final String textContent, final int useEffectiveDuration, final long beginTime, final long endTime, final String actionType, final String fontStyle) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                // business_id is read back as Integer further down. So the parsed int, not the
                // original String, has to be what goes into the map.
                int businessIdTemp = TrackPageUtils.parseIntSafe(businessId);
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = com.android.tools.r8.a.R("event_name", "text_info", "creation_id", creationId);
                com.android.tools.r8.a.e0(textCount, hashMap, "text_cnt", textFont, "text_font", "text_color", textColor);
                com.android.tools.r8.a.f1(hashMap, "text_content", textContent, useEffectiveDuration, "is_use_effective_duration");
                // This is stored as a boxed Long, and the casts that read begin_time and end_time
                // back below depend on that type.
                hashMap.put("begin_time", beginTime);
                hashMap.put("end_time", endTime);
                hashMap.put("action_type", actionType);
                hashMap.put("font_style", fontStyle);
                hashMap.put("current_page", currentPage);
                com.android.tools.r8.a.f1(hashMap, "pre_page", prePage, businessIdTemp, "business_id");

                JsonObject finalMap = com.android.tools.r8.a.A1(hashMap, "tracker_version", "2.0", reporter, "event_name", "text_info");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                String textColorValue = (String) com.android.tools.r8.a.W1((Integer) com.android.tools.r8.a.W1((Integer) hashMap.get("text_cnt"), params, "text_cnt", hashMap, "text_font"), params, "text_font", hashMap, "text_color");
                params.addProperty("text_color", textColorValue);
                params.addProperty("text_content", (String) hashMap.get("text_content"));
                // The map holds begin_time and end_time as Long, because beginTime and endTime are
                // long and get autoboxed on put. Casting either one to Integer here would throw
                // ClassCastException.
                Long begin_time = (Long) com.android.tools.r8.a.W1((Integer) hashMap.get("is_use_effective_duration"), params, "is_use_effective_duration", hashMap, "begin_time");
                params.addProperty("begin_time", begin_time.longValue());
                params.addProperty("end_time", ((Long) hashMap.get("end_time")).longValue());
                params.addProperty("action_type", (String) hashMap.get("action_type"));
                params.addProperty("font_style", (String) hashMap.get("font_style"));

                JsonObject position = com.android.tools.r8.a.s1(finalMap, "params", params);
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                JsonObject metaJson = com.android.tools.r8.a.s1(finalMap, "position", position);
                com.android.tools.r8.a.y0((Integer) hashMap.get("business_id"), metaJson, "business_id");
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
     * This builds add_effect. reportCancelAddEffect builds the same shape under cancel_add_effect,
     * so a field change here usually belongs there too.
     */
    public void reportAddEffect(final String businessId, final String currentPage, final String prePage, final String creationId, final String effectId, final String startTime, final String effectTime, final String addTime) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = com.android.tools.r8.a.R("event_name", "add_effect", "creation_id", creationId);
                hashMap.put("effect_id", effectId);
                hashMap.put("start_time", startTime);
                hashMap.put("effect_time", effectTime);
                hashMap.put("add_time", addTime);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                // businessId is stored as a String and read back as a String, so business_id goes
                // out as a JSON string. reportTextInfo instead parses the same String parameter to
                // an int.
                hashMap.put("business_id", businessId);

                JsonObject finalMap = com.android.tools.r8.a.A1(hashMap, "tracker_version", "2.0", reporter, "event_name", "add_effect");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("effect_id", (String) hashMap.get("effect_id"));
                // start_time, effect_time and add_time are passed through as strings, so they
                // appear in the JSON as strings, not numbers.
                params.addProperty("start_time", (String) hashMap.get("start_time"));
                params.addProperty("effect_time", (String) hashMap.get("effect_time"));
                params.addProperty("add_time", (String) hashMap.get("add_time"));

                JsonObject position = com.android.tools.r8.a.s1(finalMap, "params", params);
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                JsonObject metaJson = com.android.tools.r8.a.s1(finalMap, "position", position);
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

    public void reportCancelAddEffect(final String businessId, final String currentPage, final String prePage, final String creationId, final String effectId, final String startTime, final String effectTime, final String addTime) {
        TrackAction v2Action = new TrackAction() {
            @Override
            public void invoke() {
                TrackEventReporter reporter = trackerV2;
                HashMap hashMap = com.android.tools.r8.a.R("event_name", "cancel_add_effect", "creation_id", creationId);
                hashMap.put("effect_id", effectId);
                hashMap.put("start_time", startTime);
                hashMap.put("effect_time", effectTime);
                hashMap.put("add_time", addTime);
                hashMap.put("current_page", currentPage);
                hashMap.put("pre_page", prePage);
                // This follows reportAddEffect: business_id stays a String all the way through.
                hashMap.put("business_id", businessId);

                JsonObject finalMap = com.android.tools.r8.a.A1(hashMap, "tracker_version", "2.0", reporter, "event_name", "cancel_add_effect");

                JsonObject params = new JsonObject();
                params.addProperty("creation_id", (String) hashMap.get("creation_id"));
                params.addProperty("effect_id", (String) hashMap.get("effect_id"));
                params.addProperty("start_time", (String) hashMap.get("start_time"));
                params.addProperty("effect_time", (String) hashMap.get("effect_time"));
                params.addProperty("add_time", (String) hashMap.get("add_time"));

                JsonObject position = com.android.tools.r8.a.s1(finalMap, "params", params);
                position.addProperty("current_page", (String) hashMap.get("current_page"));
                position.addProperty("pre_page", (String) hashMap.get("pre_page"));

                JsonObject metaJson = com.android.tools.r8.a.s1(finalMap, "position", position);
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

}
