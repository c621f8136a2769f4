package com.dalveren.sz.mediasdk.util.track;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.MediaTrackHelper;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

/**
 * Builds tracking payloads for the media editing flow and hands each one to TrackEventSender,
 * together with an SSZMediaTrackEventEntity that carries page type, operation and target. Each
 * event first fills a local HashMap, then copies the values into Gson objects under params,
 * position and meta. The map is rebuilt on every call.
 */
public class MediaTrackReporter {

    /**
     * Read by every track method at call time, so a change applies to the next event sent.
     */
    public int trackType;
    /**
     * Created together with the reporter, so MediaSDKSupportLibrary.get() must already be able to
     * supply an application context at that point.
     */
    public TrackEventReporter trackerV2 = new TrackEventReporter(MediaSDKSupportLibrary.get().getApplicationContext());

    /**
     * Deferred payload builder. Each method wraps its event in one so that the map and JSON are
     * built only if the tracker version allows it.
     */
    public interface TrackAction {
        void invoke();
    }

    public void trackConfirmationPopImpression(int businessId, String currentPage,
                                               String prePage, String creationId,
                                               String triggerMode) {
        // Nothing below is allocated unless the version 2 check at the end of this method passes.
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
                // Each 2.0-style payload in this class carries tracker_version as the string
                // "2.0", not as a number.
                map.put("tracker_version", "2.0");
                JsonObject object = new JsonObject();
                // Impressions wrap the event in a one-element viewed_objects array. The other
                // events in this class send the event object at the top level.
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
                // Each cast must match the boxed type that was put into the map, or a
                // ClassCastException is thrown when the action runs. businessId is an int in this
                // method, so it goes out as a JSON number.
                meta.addProperty("business_id", (Integer) map.get("business_id"));
                viewedObject.add("meta", meta);
                viewedObject.addProperty("tracker_version", (String) map.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("video");
                entity.setOperation("impression");
                entity.setTarget_type("confirmation_pop_impression");
                viewedObjects.add(viewedObject);
                object.add("viewed_objects", viewedObjects);
                TrackEventSender.send(object, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);
        // The event is sent only when trackType supports version 2.
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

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
                // Optional ids enter the map only when non-empty. The payload built below relies
                // on a missing key reading back as null.
                HashMap<String, Object> map = new HashMap<>();
                map.put("event_name", "video_edit_page_view");
                map.put("creation_id", creationId);
                if (!TextUtils.isEmpty(musicId)) {
                    map.put("music_id", musicId);
                }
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
                // music_id is put into the map only when it is non-empty, so an empty id makes
                // map.get return null here. Gson then writes JSON null under music_id rather than
                // omitting the key. template_id below behaves the same way.
                params.addProperty("music_id", (String) map.get("music_id"));
                Object magicIds = map.get("magic_id_list");
                if (magicIds != null) {
                    // The array goes out as its JSON text inside a string, not as a nested array.
                    // Ids "a" and "b" become the single string ["a","b"]. The key is absent when
                    // the list was null or empty, because it was never put into the map in that
                    // case.
                    params.addProperty("magic_id_list", String.valueOf(magicIds));
                }
                params.addProperty("template_id", (String) map.get("template_id"));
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
                TrackEventSender.send(object, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            trackVideoEditPageView.invoke();
        }
    }

    /**
     * Reports one creation_basic_info event. The is_use_* ints that gate optional fields are
     * compared with exactly 1, so any other value counts as unused for that purpose.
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
                // TextUtils.isEmpty treats null and "" alike, so either one omits the key.
                if (!TextUtils.isEmpty((String) map.get("template_id"))) {
                    params.addProperty("template_id", (String) map.get("template_id"));
                }
                if (!TextUtils.isEmpty((String) map.get("music_id"))) {
                    params.addProperty("music_id", (String) map.get("music_id"));
                }
                // seg_cnt and the is_use_* flags are always sent, whatever their value, including
                // 0.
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
                // This cast unboxes a value that was put from an int, so it cannot be null.
                // camera_magic_id is sent only when the flag is exactly 1. If the array itself is
                // null, Gson stores JSON null for it.
                if (((Integer) map.get("is_use_camera_magic")).intValue() == 1) {
                    params.add("camera_magic_id", (JsonArray) map.get("camera_magic_id"));
                }
                // The stitch id is dropped when it is null, empty, or the literal four-letter text
                // "null". All three count as absent.
                if ((String) map.get("stitch_video_id") != null && !"".equals((String) map.get("stitch_video_id"))
                        && !"null".equals((String) map.get("stitch_video_id"))) {
                    params.addProperty("stitch_video_id", (String) map.get("stitch_video_id"));
                }
                if (((Integer) map.get("is_use_edit_magic")).intValue() == 1
                        || TextUtils.isEmpty((String) map.get("edit_magic_id"))) {
                    params.addProperty("edit_magic_id", (String) map.get("edit_magic_id"));
                }
                // effect_id follows the same rule as camera_magic_id: it is sent only when the
                // flag is exactly 1, and a null array becomes JSON null.
                if (((Integer) map.get("is_use_effect")).intValue() == 1) {
                    params.add("effect_id", (JsonArray) map.get("effect_id"));
                }
                // Read once into an int because the value is both reported and used to gate the
                // multi-video fields below.
                int createFromMultipleVideos = (Integer) map.get("is_create_from_multiple_videos");
                params.addProperty("is_create_from_multiple_videos", createFromMultipleVideos);
                params.addProperty("is_use_volume", (Integer) map.get("is_use_volume"));
                params.addProperty("is_use_effect", (Integer) map.get("is_use_effect"));
                params.addProperty("is_use_timer_to_pause", (Integer) map.get("is_use_timer_to_pause"));
                params.addProperty("is_use_voice_over", (Integer) map.get("is_use_voice_over"));
                // Both multi-video fields are sent only when the flag is exactly 1. Any other
                // value, 2 included, leaves them out, while the flag itself is still reported
                // above.
                if (createFromMultipleVideos == 1) {
                    params.addProperty("multiple_video_seg_cnt_duration",
                            (String) map.get("multiple_video_seg_cnt_duration"));
                    params.addProperty("multiple_video_seg_cnt", (Integer) map.get("multiple_video_seg_cnt"));
                }
                // The duet id is included only when MediaUtils.isNullOrEmpty does not report it as
                // null or empty.
                if (!MediaUtils.isNullOrEmpty((String) map.get("duet_video_id"))) {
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
                TrackEventSender.send(object, entity);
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
                // Only the empty string is filtered here. A null background type passes this
                // check, and Gson then stores JSON null under background_type instead of leaving
                // the key out.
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
                TrackEventSender.send(object, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * The same five values feed both params and position; only creation_id and trigger_mode go
     * under params.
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
                // businessId is a String in this method, so meta carries it as a JSON string,
                // unlike the methods that take an int.
                meta.addProperty("business_id", (String) map.get("business_id"));
                object.add("meta", meta);
                object.addProperty("tracker_version", (String) map.get("tracker_version"));
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setOperation("click");
                entity.setTarget_type("creation_video_click");
                entity.setPage_type("video");
                TrackEventSender.send(object, entity);
            }
        };
        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * index and videoDuration are sent as numbers on the page and section event, under
     * index_number or location depending on trimMode.
     */
    public void trackVideoTrimAbandon(
            String businessId,
            String currentPage,
            String prePage,
            String creationId,
            int videoDuration,
            int index,
            int trimMode) {
        // The first action builds a page and section event through the shared MediaTrackHelper,
        // and the second builds the tracker_version 2.0 payload. Which of them runs is left to
        // runByTrackVersion.
        runByTrackVersion(new TrackAction() {
                              @Override
                              public void invoke() {
                                  // Every trim mode other than 2 reports on the
                                  // media_edit_with_trim page with index_number. Mode 2 reports on
                                  // media_template_trim instead, sending the index as location and
                                  // the creation id a second time as job_id.
                                  if (trimMode != 2) {
                                      MediaTrackHelper helper = TrackEventSender.mediaTrackHelper;
                                      JsonObject object = new JsonObject();
                                      helper.appendCommonParams(object, creationId);
                                      object.addProperty("index_number", index);
                                      object.addProperty("video_duration", videoDuration);
                                      SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                                      entity.setPage_type("media_edit_with_trim");
                                      entity.setOperation("click");
                                      entity.setPage_section("give_up_edit_popup");
                                      entity.setTarget_type("confirm");
                                      TrackEventSender.send(object, entity);
                                  } else {
                                      MediaTrackHelper helper = TrackEventSender.mediaTrackHelper;
                                      JsonObject object = new JsonObject();
                                      helper.appendCommonParams(object, creationId);
                                      object.addProperty("video_duration", videoDuration);
                                      object.addProperty("job_id", creationId);
                                      object.addProperty("location", index);
                                      SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                                      entity.setPage_type("media_template_trim");
                                      entity.setPage_section("give_up_edit_popup");
                                      entity.setOperation("click");
                                      entity.setTarget_type("confirm");
                                      TrackEventSender.send(object, entity);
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
                                  TrackEventSender.send(object, entity);
                              }
                          }
        );
    }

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
                // The effect id is sent as given, so a null id becomes JSON null under effect_id.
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
                TrackEventSender.send(object, entity);
            }
        };

        SSZTrackTypeUtils.isSupportV1(trackType);
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }

    }

}
