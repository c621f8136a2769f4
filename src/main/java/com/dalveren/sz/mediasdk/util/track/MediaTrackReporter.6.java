package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;

public class MediaTrackReporter {
    /**
     * This is read on every track call. The V1 and V2 checks are independent, so a single call can
     * emit the legacy event, the new event, both, or neither.
     */
    public int trackType;
    /**
     * This initializer runs on every construction, including the singleton's, so the application
     * context must be obtainable from MediaSDKSupportLibrary before SingletonHolder is first
     * touched.
     */
    public TrackEventReporter trackerV2 = new TrackEventReporter(MediaSDKSupportLibrary.get().getApplicationContext());

    public static final class SingletonHolder {
        /**
         * The holder idiom defers creation until SingletonHolder is first accessed. JVM class
         * initialization then guarantees one instance, even under concurrent first calls.
         */
        public static final MediaTrackReporter INSTANCE = new MediaTrackReporter(null);
    }

    /**
     * This is a no-argument callback so each method can build its V2 payload in a lambda and run
     * it only when V2 is supported. The lambda captures the method arguments, which must stay
     * effectively final.
     */
    @FunctionalInterface
    public interface TrackAction {
        void invoke();
    }

    public void trackMediaLibraryView(String businessId, String currentPage, String prePage, String creationId,
                                      boolean isBack, boolean isInitial, int libraryType, String fromSource,
                                      String templateId) {
        // The data map holds boxed values that are read back with casts. Each cast must match the
        // type that was put. A String businessId read as Integer, or the reverse, throws
        // ClassCastException only when the action is invoked.
        TrackAction action = () -> {
            HashMap<String, Object> data = new HashMap<>();
            data.put("event_name", "enter_video_library_page");
            data.put("creation_id", creationId);
            data.put("current_page", currentPage);
            data.put("pre_page", prePage);
            data.put("business_id", businessId);
            // tracker_version is the string "2.0" rather than a number, and every V2 event here
            // carries it at the top level next to event_name.
            data.put("tracker_version", "2.0");
            JsonObject event = new JsonObject();
            event.addProperty("event_name", "enter_video_library_page");
            // append param data to JsonObject
            JsonObject params = new JsonObject();
            // Gson turns a null String into JSON null, so a null argument still produces its key
            // with a null value instead of omitting it.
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
            // The entity's target_type repeats the event name. page_type is "video" for every V2
            // event in this class, and only operation varies (view, click, impression,
            // action_video).
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setOperation("view");
            entity.setTarget_type("enter_video_library_page");
            entity.setPage_type("video");
            TrackEventSender.send(event, entity);
        };

        // old schema
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            // The legacy event carries library_type, from_source, template_id and view_common.
            // None of these reach the V2 event, so those arguments matter only when V1 is
            // supported.
            com.dalveren.sz.mediasdk.external.MediaTrackReporter legacyReporter = TrackEventSender.legacyReporter;
            JsonObject object = new JsonObject();
            // Common params are written first, so the specific keys added below overwrite any
            // common key with the same name.
            legacyReporter.addCommonParams(object, creationId);
            object.addProperty("library_type", libraryType);
            object.addProperty("from_source", fromSource);
            object.addProperty("template_id", templateId);
            JsonObject viewCommon = new JsonObject();
            viewCommon.addProperty("is_back", isBack);
            viewCommon.addProperty("is_initial", isInitial);
            object.add("view_common", viewCommon);
            // The legacy event is sent through the legacy reporter's handler under the name
            // media_library_view. This is a different name from the V2 event_name.
            com.dalveren.sz.mediasdk.external.MediaTrackReporter.trackEvent(legacyReporter.trackHandler,
                    "media_library_view", object);
        }
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            // The action runs synchronously on the caller's thread. Any threading is left to
            // TrackEventSender.send.
            action.invoke();
        }
    }

    /**
     * Unlike trackMediaLibraryView, this method takes businessId as an int, and only the V2 schema
     * emits anything.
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
            // Here businessId is an int, so meta carries a JSON number, for example 3 becomes
            // "business_id":3. The String overloads produce "business_id":"3". Receivers see two
            // different types for the same key across events.
            meta.addProperty("business_id", (Integer) data.get("business_id"));
            event.add("meta", meta);
            event.addProperty("tracker_version", (String) data.get("tracker_version"));
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("video");
            entity.setOperation("view");
            entity.setTarget_type("media_effect_page_view");
            TrackEventSender.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * All params here are Strings, including is_add_effect and effect_list. They serialize as JSON
     * strings even when they hold flags or lists.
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
            TrackEventSender.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * This event has the same shape as the media effect page view, with an int businessId and only
     * the event and target names changed.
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
            TrackEventSender.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * function_name goes into params next to creation_id. A null name is kept as JSON null.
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
            TrackEventSender.send(event, entity);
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
            // Impression events have no top-level event_name. The single built object is wrapped
            // in a one-element viewed_objects array, and that array is the whole event body.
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
            // The array is attached only after viewedObject is fully built, and viewed_objects is
            // the only key added to event.
            viewedObjects.add(viewedObject);
            event.add("viewed_objects", viewedObjects);
            TrackEventSender.send(event, entity);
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
            // This uses the same one-element viewed_objects wrapping as the button impression.
            // Only the event and target names differ.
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
            TrackEventSender.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);

        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * businessId is a String here, so meta.business_id serializes as a JSON string.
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
            TrackEventSender.send(event, entity);
        };

        // old schema
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            // funcName and the magic count, shown, applied and index arguments feed only this
            // legacy report. The V2 event below uses only creation_id, page and business_id.
            TrackEventSender.legacyReporter.reportMediaEntranceClick(creationId, funcName, magicCount, magicIsShown,
                    magicIsApplied, magicIndex);
        }
        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    public void trackMagicChooseAbandon(String businessId, String currentPage, String prePage, String creationId,
                                        String processConfig, JsonArray processMedia, int indexNumber) {
        // processConfig, processMedia and indexNumber are used only on the legacy path. The V2
        // event omits them.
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
            // action_video is the operation for both magic choose-abandon and magic info events.
            entity.setOperation("action_video");
            entity.setTarget_type("magic_choose_abandon");
            entity.setPage_type("video");
            TrackEventSender.send(event, entity);
        };

        // old schema
        if (SSZTrackTypeUtils.isSupportV1(trackType)) {
            // Unlike the media library view, this legacy path goes through TrackEventSender.send
            // with its own entity (media_edit_magic / give_up_edit_popup / confirm). When both
            // schemas are enabled, one call therefore sends two events through the same sender.
            com.dalveren.sz.mediasdk.external.MediaTrackReporter legacyReporter = TrackEventSender.legacyReporter;
            JsonObject object = new JsonObject();
            legacyReporter.addCommonParams(object, creationId);
            object.addProperty("index_number", indexNumber);
            object.addProperty("process_config", processConfig);
            // processMedia is attached as-is. Gson stores a null array as JSON null rather than
            // leaving the key out.
            object.add("process_media", processMedia);
            SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
            entity.setPage_type("media_edit_magic");
            entity.setPage_section("give_up_edit_popup");
            entity.setOperation("click");
            entity.setTarget_type("confirm");
            TrackEventSender.send(object, entity);
        }

        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }

    /**
     * actionType is put into the map last but read before rank, so JSON key order follows the
     * params calls below, not the map.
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
            // Gson keeps insertion order, so params serialize as creation_id, magic_id, magic_tab,
            // action_type, then rank if present. Map insertion order above does not matter.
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
            TrackEventSender.send(event, entity);
        };

        // old schema: nothing is reported
        SSZTrackTypeUtils.isSupportV1(trackType);

        // new schema
        if (SSZTrackTypeUtils.isSupportV2(trackType)) {
            action.invoke();
        }
    }
}
