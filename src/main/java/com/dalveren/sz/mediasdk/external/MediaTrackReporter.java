/*
 * Turns media-editor UI actions into analytics events. Each report method packs its arguments into
 * a new Gson JsonObject under fixed snake_case keys and sends it along one of two paths. Most
 * methods fill an SSZMediaTrackEventEntity in code with page type, section, operation and target,
 * then pass it with the payload to TrackHelper.send. The others call reportMediaEvent with an
 * event name, which looks up those four descriptors in MediaEventConfig's JSON on a Bolts
 * background thread and logs a TrackingEvent through the module registry. Shared helpers stamp
 * business_id and job_id on a payload and drop values marked -1 or empty.
 */
package com.dalveren.sz.mediasdk.external;

import android.content.Context;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.app.tracker.TrackingEvent;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-event state. Each method builds its own payload and entity objects, so calls share
 * no mutable data inside this class. The exception is the static MediaEventConfig, which is
 * reached through reportMediaEvent.
 */
public class MediaTrackReporter implements EventTracker {

  /**
   * Public and mutable. The instance methods that go through reportMediaEvent pass it along. Only
   * its application context is used, and only while MediaEventConfig has not been created yet, so
   * replacing it later does not change the config.
   */
  public Context context;

  /**
   * Stores the context as given, without checking it. A null context causes no failure here. It
   * fails only inside the background task that has to create MediaEventConfig, where the
   * NullPointerException is caught by the continuation and logged.
   */
  public MediaTrackReporter(Context context) {
    this.context = context;
  }

  /**
   * Returns at once; the lookup and the send both happen on a Bolts background thread. The event
   * name selects the page type, section, operation and target from the configured JSON, and data
   * becomes the payload. Callers must not change data after the call, because the background task
   * reads it later. Every instance method here builds a new object per call and never touches it
   * again.
   */
  public static void reportMediaEvent(final Context context, final String event, final JsonObject data) {
    // Runs on the calling thread before the task is queued. The log therefore shows the event name
    // even when the background work later fails.
    MediaUtils.logInfo("media sdk", event);
    // callInBackground runs the Callable on the Bolts background executor. The Task it returns is
    // chained with continueWith below, so an exception thrown inside call() is picked up there
    // instead of being lost.
    Task.callInBackground(new Callable<Object>() {
      @Override
      public Object call() throws Exception {
        // lazily create the shared event configuration
        if (MediaEventConfig.instance == null) {
          // Double-checked creation. The unlocked test skips the lock once the config exists. The
          // second test, inside the lock, stops two threads that both saw null from each building
          // a config.
          synchronized (MediaEventConfig.class) {
            if (MediaEventConfig.instance == null) {
              // The application context is stored instead of the given one. Otherwise the static
              // config would keep whichever Context first reached this line, such as an Activity,
              // for as long as the process lives.
              MediaEventConfig.instance = new MediaEventConfig(context.getApplicationContext());
            }
          }
        }
        MediaEventConfig eventConfig = MediaEventConfig.instance;
        // Turns a null into a NullPointerException at this point. The task then ends as faulted
        // and the continuation logs the error, so no event is sent.
        Objects.requireNonNull(eventConfig);
        SSZMediaTrackEventEntity trackEventBean;
        // Three cases leave trackEventBean null: MediaUtils.isEmptyString reports the name empty,
        // the static eventJson is not loaded, or the lookup below throws. Each case ends in the
        // blank entity created after this block, so the event is still sent.
        if (!MediaUtils.isEmptyString(event)) {
          // Read from the class's static field, not from the eventConfig instance fetched above.
          // It maps each event name to an object that holds its descriptors.
          JSONObject eventConfigs = MediaEventConfig.eventJson;
          if (eventConfigs != null) {
            try {
              // getJSONObject throws JSONException when the name has no entry or its value is not
              // a JSON object. The found object is turned back into a string and parsed by
              // JsonUtils into the entity. For example, "media_edit_click_back" yields whatever
              // page type and target the config lists under that key.
              trackEventBean = JsonUtils.fromJson(eventConfigs.getJSONObject(event).toString(),
                  SSZMediaTrackEventEntity.class);
            } catch (JSONException e) {
              // A missing or malformed entry does not stop the event. It is logged here, and the
              // code below sends the payload with a blank descriptor.
              MediaUtils.logError("media sdk", e.toString(), null);
              trackEventBean = null;
            }
          } else {
            trackEventBean = null;
          }
        } else {
          trackEventBean = null;
        }
        // A blank entity whose getters return their unset values. The payload still reaches the
        // tracking module, but without the page type, section, operation or target the config
        // would have supplied.
        if (trackEventBean == null) {
          trackEventBean = new SSZMediaTrackEventEntity();
        }

        // Copies the four descriptors from the entity into the tracking info and attaches the
        // caller's payload unchanged as data. This is the only place on this path where the
        // descriptors and the payload meet.
        TrackingEvent.TrackingInfo info = new TrackingEvent.TrackingInfo.Builder()
            .operation(trackEventBean.getOperation())
            .data(data)
            .pageSection(trackEventBean.getPage_section())
            .pageType(trackEventBean.getPage_type())
            .targetType(trackEventBean.getTarget_type())
            .build();

        // Envelope fields are the schema tag "v3", the source "android" and a millisecond
        // timestamp. The timestamp is read when the background task runs, not when
        // reportMediaEvent was called, so it can lag the user action by however long the task
        // waited in the executor queue.
        TrackingEvent te = new TrackingEvent.Builder()
            .info(info)
            .type("v3")
            .source("android")
            .timestamp(System.currentTimeMillis())
            .build();

        // Needs the module registry and its trackingModule to be set. If either is null, the field
        // access throws here, after the event was fully built.
        SdkUtilsKt.moduleRegistry.trackingModule.logTrackingEvent(te);
        // The result value is unused; the continuation only checks whether the task failed.
        return null;
      }
    }).continueWith(new Continuation<Object, Object>() {
      // This continuation never rethrows. It logs the text of task.getError() when that is non-null and
      // returns null, so nothing reaches the caller of reportMediaEvent.
      @Override
      public Object then(Task<Object> task) throws Exception {
        // Non-null when an exception escaped call(). Examples are the NullPointerException from
        // requireNonNull or from the module registry chain, or anything JsonUtils or the builders
        // throw. A JSONException from the lookup never reaches here because it is caught above.
        if (task.getError() != null) {
          MediaUtils.logError("media sdk", task.getError().toString(), null);
        }
        return null;
      }
    }, Task.BACKGROUND_EXECUTOR, null);
  }

  /**
   * A click payload with every field at the top level. putBusinessIdAndJobId already sets job_id,
   * and the line after it sets job_id again. Gson's JsonObject replaces the earlier value with the
   * same string, so the payload has one job_id key. is_active is stored as a JSON boolean.
   */
  @Override
  public void reportFlagEvent(String jobId, int indexNumber, boolean isActive) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.addProperty("is_active", isActive);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_voiceover");
    entity.setOperation("click");
    entity.setTarget_type("record");
    TrackHelper.send(params, entity);
  }

  /**
   * The usual impression shape: all fields, including business_id and job_id, sit in a single
   * object inside the "viewed_objects" array, and the top level holds only that array. For
   * example, jobId "j1" and indexNumber 2 give
   * {"viewed_objects":[{"business_id":…,"job_id":"j1","index_number":2}]}.
   */
  @Override
  public void reportCountEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_music");
    entity.setPage_section("volume_tab");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Goes through reportMediaEvent, so the descriptors come from the config entry
   * "media_edit_with_trim_impression_next" rather than from code. If that entry is missing, the
   * impression is still sent with a blank descriptor. Adding index_number before the id fields
   * only changes key order.
   */
  @Override
  public void reportIndexedEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    viewedObject.addProperty("index_number", indexNumber);
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    reportMediaEvent(context, "media_edit_with_trim_impression_next", params);
  }

  /**
   * mode and capture_mode are dropped when null or empty, and video_segment_number is dropped when
   * segmentNumber is -1. index_number and magic_type are always written, and a null magicType
   * becomes a JSON null. For example, mode "", captureMode null and segmentNumber -1 leave only
   * business_id, job_id, index_number and magic_type.
   */
  @Override
  public void reportDetailedEvent(String jobId, String mode, String captureMode, int segmentNumber, String magicType,
      int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    if (isNotEmpty(mode)) {
      params.addProperty("mode", mode);
    }
    params.addProperty("index_number", indexNumber);
    if (isNotEmpty(captureMode)) {
      params.addProperty("capture_mode", captureMode);
    }
    if (hasValue(segmentNumber)) {
      params.addProperty("video_segment_number", segmentNumber);
    }
    params.addProperty("magic_type", magicType);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("magic_loading_failed_panel");
    entity.setOperation("click");
    entity.setTarget_type("retry");
    TrackHelper.send(params, entity);
  }

  /**
   * Unlike the filtered variants, this writes every field into the viewed object without checks,
   * so -1 or null values are sent as they are. default_speed_setting is a float stored as a JSON
   * number. Setting up the entity before attaching the array is harmless, because nothing leaves
   * until TrackHelper.send.
   */
  @Override
  public void reportRatioEvent(String jobId, String mode, String captureMode, int segmentNumber, float defaultSpeed) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("capture_mode", captureMode);
    viewedObject.addProperty("video_segment_number", segmentNumber);
    viewedObject.addProperty("default_speed_setting", defaultSpeed);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("impression");
    entity.setPage_section("speed_panel");
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    TrackHelper.send(params, entity);
  }

  /**
   * Same flat layout as reportFlagEvent, including the repeated job_id, with toggle_on in place of
   * is_active. Only the target on the entity tells the two apart.
   */
  @Override
  public void reportFlagStatus(String jobId, int indexNumber, boolean toggleOn) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.addProperty("toggle_on", toggleOn);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_voiceover");
    entity.setOperation("click");
    entity.setTarget_type("keep_original_sound");
    TrackHelper.send(params, entity);
  }

  /**
   * A flat click in which mode, capture_mode and video_segment_number are all written without
   * checks. reportResultEvent sends the same three fields as an impression inside viewed_objects.
   */
  @Override
  public void reportSpeedToolClick(String jobId, String mode, String captureMode, int segmentNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("capture_mode", captureMode);
    params.addProperty("video_segment_number", segmentNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("click");
    entity.setTarget_type("speed_tool");
    TrackHelper.send(params, entity);
  }

  /**
   * num_segments is the only optional field and is left out when numSegments is -1; a value of 0
   * is still sent. job_id is written again inside the viewed object, which leaves one job_id key
   * with the same value.
   */
  @Override
  public void reportTimerImpression(String jobId, String mode, String captureMode, int numSegments, boolean isTimerOn) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("capture_mode", captureMode);
    viewedObject.addProperty("is_timer_on", isTimerOn);
    if (hasValue(numSegments)) {
      viewedObject.addProperty("num_segments", numSegments);
    }
    viewedObject.addProperty("job_id", jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("impression");
    entity.setTarget_type("timer");
    TrackHelper.send(params, entity);
  }

  /**
   * Click on the magic entrance of the capture page (legacy schema): the function clicked and the
   * state of the magic list at that moment.
   */
  public void reportMediaEntranceClick(String jobId, String funcName, int magicCount, boolean magicIsShown,
      boolean magicIsApplied, int magicIndex) {
    // Carries no @Override, so callers need this concrete type rather than EventTracker. All six
    // values are written without checks, so a magicIndex of -1 is sent as -1.
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("func_name", funcName);
    params.addProperty("magic_count", magicCount);
    params.addProperty("magic_is_shown", magicIsShown);
    params.addProperty("magic_is_applied", magicIsApplied);
    params.addProperty("magic_index", magicIndex);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("click");
    entity.setTarget_type("magic_entrance");
    TrackHelper.send(params, entity);
  }

  /**
   * tool_type is the caller's int code, sent as a number without translation. tool_toggle and
   * has_music are JSON booleans. reportFlagEventExtended sends the impression counterpart, which
   * has template_id instead of has_music.
   */
  @Override
  public void reportMediaState(String jobId, String mode, int toolType, boolean toolToggle, boolean hasMusic,
      int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("tool_type", toolType);
    params.addProperty("tool_toggle", toolToggle);
    params.addProperty("has_music", hasMusic);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("click");
    entity.setTarget_type("edit_tool");
    TrackHelper.send(params, entity);
  }

  /**
   * An impression whose viewed object holds only the two id fields and index_number; indexNumber
   * is not filtered.
   */
  @Override
  public void reportValueEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("permissions_popup");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * view_common carries one flag in two forms, because is_back is always the negation of
   * isInitial. For example, isInitial false gives {"is_back":true,"is_initial":false}, and true
   * gives the reverse. The same block recurs in the other view methods.
   */
  @Override
  public void reportMagicEditView(String jobId, boolean isInitial, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    JsonObject viewCommon = new JsonObject();
    viewCommon.addProperty("is_back", !isInitial);
    viewCommon.addProperty("is_initial", isInitial);
    params.add("view_common", viewCommon);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setOperation("view");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven through "media_library_click_choose_library". is_folder_changed is a JSON
   * boolean, and a null templateId is stored as a JSON null rather than skipped.
   */
  @Override
  public void reportNamedFlag(String jobId, boolean isFolderChanged, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("is_folder_changed", isFolderChanged);
    params.addProperty("template_id", templateId);
    reportMediaEvent(context, "media_library_click_choose_library", params);
  }

  /**
   * beauty_setting is a string formatted by the caller and sent as it is. video_segment_number is
   * not filtered, so -1 goes out as -1, unlike reportSourceTag, which drops it. job_id is set
   * twice inside the viewed object, which leaves one key.
   */
  @Override
  public void reportSourceEvent(String jobId, String mode, String captureMode, int segmentNumber, String beautySetting) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("capture_mode", captureMode);
    viewedObject.addProperty("video_segment_number", segmentNumber);
    viewedObject.addProperty("job_id", jobId);
    viewedObject.addProperty("beauty_setting", beautySetting);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("beauty_panel");
    entity.setOperation("impression");
    entity.setTarget_type("beauty_setting");
    TrackHelper.send(params, entity);
  }

  /**
   * A flat click with the id fields and index_number only. The same payload goes out from
   * reportMagicSaveClick and reportCodeEvent, and only the target on the entity separates them.
   */
  @Override
  public void reportMagicGiveUpCancel(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setPage_section("give_up_edit_popup");
    entity.setOperation("click");
    entity.setTarget_type("cancel");
    TrackHelper.send(params, entity);
  }

  /**
   * Sends the previous and new mode names through the config entry
   * "media_create_click_change_mode". Neither value is filtered, so identical modes are still
   * reported.
   */
  @Override
  public void reportTripleEvent(String jobId, String mode, String newMode) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("new_mode", newMode);
    reportMediaEvent(context, "media_create_click_change_mode", params);
  }

  /**
   * Config-driven click with only the ids and index_number; the descriptors come from
   * "media_edit_with_trim_click_save".
   */
  @Override
  public void reportLevelEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    reportMediaEvent(context, "media_edit_with_trim_click_save", params);
  }

  /**
   * Same payload as reportLevelEvent, resolved through a different config entry, so the two can
   * only differ by what the config maps each name to.
   */
  @Override
  public void reportRoundEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    reportMediaEvent(context, "media_edit_click_auto_trim_popup_cancel", params);
  }

  /**
   * text_properties is the caller's own JsonObject nested under that key. If it is null, Gson's
   * add stores a JSON null. mode is sent even when empty, and job_id is set twice, which leaves
   * one key.
   */
  @Override
  public void reportTextDurationClick(String jobId, String mode, int indexNumber, JsonObject textProperties) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.add("text_properties", textProperties);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("click");
    entity.setTarget_type("text_tool_set_duration");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression twin of reportSpeedToolClick. mode, capture_mode and video_segment_number sit
   * unfiltered inside the viewed object, and the entity's target matches that click's target.
   */
  @Override
  public void reportResultEvent(String jobId, String mode, String captureMode, int segmentNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("capture_mode", captureMode);
    viewedObject.addProperty("video_segment_number", segmentNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("impression");
    entity.setTarget_type("speed_tool");
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    TrackHelper.send(params, entity);
  }

  /**
   * A flat click with media_type and index_number. job_id is written twice, leaving one key. The
   * same payload is sent by reportNamedCount, whose entity has a cancel target instead.
   */
  @Override
  public void reportStatusCode(String jobId, String mediaType, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_duration");
    entity.setPage_section("discard_changes_popup");
    entity.setOperation("click");
    entity.setTarget_type("confirm");
    TrackHelper.send(params, entity);
  }

  /**
   * beauty_setting becomes a JSON array of the ints in order. A null element throws
   * NullPointerException at intValue, and a null array or list throws in its for-each loop. Each
   * BeautyItem adds its own single-key object, so two items that share a key give two objects, not
   * one merged object. An empty list leaves beauty_properties out entirely.
   */
  @Override
  public void reportBeautyEffects(String jobId, String mediaType, String actionType, int segmentUsed,
      Integer[] beautySettings, ArrayList<BeautyItem> beautyItems, int segmentApplied) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("action_type", actionType);
    params.addProperty("segment_used", segmentUsed);
    JsonArray settings = new JsonArray();
    for (Integer setting : beautySettings) {
      settings.add(setting.intValue());
    }
    params.add("beauty_setting", settings);
    JsonArray beautyProperties = new JsonArray();
    for (BeautyItem item : beautyItems) {
      JsonObject property = new JsonObject();
      property.addProperty(item.key, item.defaultValue);
      beautyProperties.add(property);
    }
    if (hasElements(beautyProperties)) {
      params.add("beauty_properties", beautyProperties);
    }
    params.addProperty("segment_applied", segmentApplied);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("action_media_beauty_changed");
    TrackHelper.send(params, entity);
  }

  /**
   * Compares with -1 directly instead of calling hasValue, with the same effect: num_segments is
   * left out only for -1, and 0 or any other value is sent.
   */
  @Override
  public void reportTimedEvent(String jobId, String captureMode, int numSegments) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("capture_mode", captureMode);
    if (numSegments != -1) {
      params.addProperty("num_segments", numSegments);
    }
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("click");
    entity.setTarget_type("delete");
    TrackHelper.send(params, entity);
  }

  /**
   * Back click on the trim page carrying only the ids and index_number. reportIntPairB sends the
   * popup cancel on the same page, which adds video_duration.
   */
  @Override
  public void reportDurationEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_with_trim");
    entity.setOperation("click");
    entity.setTarget_type("back");
    TrackHelper.send(params, entity);
  }

  /**
   * mode, capture_mode and video_segment_number are optional, while magic_id, magic_type and
   * location are always written, with nulls stored as JSON nulls. reportIntPairF sends the same
   * operation from the magic edit page with index_number instead of the capture fields.
   */
  @Override
  public void reportSevenFieldEvent(String jobId, String mode, String captureMode, String magicId, String magicType,
      int location, int segmentNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    if (isNotEmpty(mode)) {
      params.addProperty("mode", mode);
    }
    if (isNotEmpty(captureMode)) {
      params.addProperty("capture_mode", captureMode);
    }
    params.addProperty("magic_id", magicId);
    params.addProperty("magic_type", magicType);
    params.addProperty("location", location);
    if (hasValue(segmentNumber)) {
      params.addProperty("video_segment_number", segmentNumber);
    }
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("action_apply_magic");
    TrackHelper.send(params, entity);
  }

  /**
   * Only the segment number is filtered. mode and capture_mode are sent even when empty, and when
   * null they appear as JSON null. reportMagicToolImpression sends the matching impression in the
   * same way.
   */
  @Override
  public void reportAttemptEvent(String jobId, String mode, String captureMode, int segmentNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("capture_mode", captureMode);
    if (hasValue(segmentNumber)) {
      params.addProperty("video_segment_number", segmentNumber);
    }
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("click");
    entity.setTarget_type("magic_tool");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the sticker failure panel; its click counterpart is reportStickerRetryClick.
   * index_number is added before the ids, which only affects key order.
   */
  @Override
  public void reportErrorCode(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    viewedObject.addProperty("index_number", indexNumber);
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setPage_section("sticker_loading_failed_panel");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression inside viewed_objects carrying video_duration and location. job_id is set twice in
   * the viewed object, leaving one key. reportIntPair sends the matching cancel click flat.
   */
  @Override
  public void reportPairCounts(String jobId, int videoDuration, int location) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("video_duration", videoDuration);
    viewedObject.addProperty("job_id", jobId);
    viewedObject.addProperty("location", location);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_template_trim");
    entity.setPage_section("give_up_edit_popup");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * process_media is attached as given. For a null array Gson's add stores a JSON null, the same
   * result that reportEditGiveUpImpression gets with its explicit JsonNull.INSTANCE.
   */
  @Override
  public void reportProcessSuccess(String jobId, String processConfig, JsonArray processMedia) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("process_config", processConfig);
    params.add("process_media", processMedia);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("action_process_success");
    TrackHelper.send(params, entity);
  }

  /**
   * A flat click whose mode, capture_mode and segment fields are filtered, as in
   * reportSevenFieldEvent. It adds is_downloaded and is_cancelled, both JSON booleans written
   * without checks.
   */
  @Override
  public void reportSessionEvent(String jobId, String mode, String captureMode, String magicId, String magicType,
      int location, boolean isDownloaded, int segmentNumber, boolean isCancelled) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    if (isNotEmpty(mode)) {
      params.addProperty("mode", mode);
    }
    if (isNotEmpty(captureMode)) {
      params.addProperty("capture_mode", captureMode);
    }
    params.addProperty("magic_id", magicId);
    params.addProperty("magic_type", magicType);
    params.addProperty("location", location);
    params.addProperty("is_downloaded", isDownloaded);
    if (hasValue(segmentNumber)) {
      params.addProperty("video_segment_number", segmentNumber);
    }
    params.addProperty("is_cancelled", isCancelled);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("magic_panel");
    entity.setOperation("click");
    entity.setTarget_type("magic");
    TrackHelper.send(params, entity);
  }

  /**
   * View event for the voiceover page, carrying video_duration, index_number and the paired
   * view_common flags. job_id is written twice, which leaves one key.
   */
  @Override
  public void reportViewState(String jobId, int videoDuration, int indexNumber, boolean isInitial) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("video_duration", videoDuration);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    JsonObject viewCommon = new JsonObject();
    viewCommon.addProperty("is_back", !isInitial);
    viewCommon.addProperty("is_initial", isInitial);
    params.add("view_common", viewCommon);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_voiceover");
    entity.setOperation("view");
    TrackHelper.send(params, entity);
  }

  /**
   * Back click on the template trim page carrying template_id and template_media_location.
   * reportNamedIndexB sends the identical payload with a save target, and reportTemplateMediaClick
   * sends it for the preview page.
   */
  @Override
  public void reportPositionEvent(String jobId, String templateId, int templateMediaLocation) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("template_id", templateId);
    params.addProperty("template_media_location", templateMediaLocation);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_template_trim");
    entity.setOperation("click");
    entity.setTarget_type("back");
    TrackHelper.send(params, entity);
  }

  /**
   * Nests two caller objects, text_properties and sticker_properties, side by side. Each becomes a
   * JSON null when null. job_id is written twice, which leaves one key.
   */
  @Override
  public void reportObjectPair(String jobId, JsonObject textProperties, String mediaType, int indexNumber,
      JsonObject stickerProperties) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.add("text_properties", textProperties);
    params.addProperty("media_type", mediaType);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.add("sticker_properties", stickerProperties);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_duration");
    entity.setOperation("action_media_duration_save");
    TrackHelper.send(params, entity);
  }

  /**
   * Cancel click on the permissions popup of the music library. Its siblings are reportValueEvent
   * (impression) and reportPermissionSettingClick (setting target).
   */
  @Override
  public void reportSimpleCode(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("permissions_popup");
    entity.setOperation("click");
    entity.setTarget_type("cancel");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven impression through "media_edit_with_trim_impression_back". The viewed_objects
   * wrapper is built here, so the config supplies only the descriptors.
   */
  @Override
  public void reportIndexEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    viewedObject.addProperty("index_number", indexNumber);
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    reportMediaEvent(context, "media_edit_with_trim_impression_back", params);
  }

  /**
   * Shares its seven-argument shape with reportLongEvent and reportSevenText; only the target
   * tells the three apart. The strings are not filtered, so a null music id, name or md5 is sent
   * as a JSON null.
   */
  @Override
  public void reportSequenceEvent(String jobId, String musicId, String musicName, int musicDuration, int position,
      String musicMd5, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("music_id", musicId);
    params.addProperty("music_name", musicName);
    params.addProperty("music_duration", musicDuration);
    params.addProperty("position", position);
    params.addProperty("index_number", indexNumber);
    params.addProperty("music_md5", musicMd5);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("local_tab");
    entity.setOperation("click");
    entity.setTarget_type("music_trim");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression with the caller's sticker_properties nested inside the single viewed object; a null
   * value is stored there as a JSON null. job_id appears once despite being written twice.
   */
  @Override
  public void reportPayloadItem(String jobId, String mode, int indexNumber, JsonObject stickerProperties) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("job_id", jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObject.add("sticker_properties", stickerProperties);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("impression");
    entity.setTarget_type("sticker_tool_set_duration");
    TrackHelper.send(params, entity);
  }

  /**
   * Save click on the magic edit page with only the ids and index_number; its close counterpart is
   * reportCodeEvent.
   */
  @Override
  public void reportMagicSaveClick(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setOperation("click");
    entity.setTarget_type("save");
    TrackHelper.send(params, entity);
  }

  /**
   * All three capture fields are optional. For example, mode null, captureMode "" and
   * segmentNumber -1 leave a payload of just business_id and job_id.
   */
  @Override
  public void reportSelectionEvent(String jobId, String mode, String captureMode, int segmentNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    if (isNotEmpty(mode)) {
      params.addProperty("mode", mode);
    }
    if (isNotEmpty(captureMode)) {
      params.addProperty("capture_mode", captureMode);
    }
    if (hasValue(segmentNumber)) {
      params.addProperty("video_segment_number", segmentNumber);
    }
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("magic_panel");
    entity.setOperation("click");
    entity.setTarget_type("close_panel");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression inside viewed_objects carrying process_config and process_media. A null
   * process_media becomes a JSON null through Gson's add. reportEntityEvent sends the flat confirm
   * click for the same popup.
   */
  @Override
  public void reportJsonEntry(String jobId, String processConfig, JsonArray processMedia, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObject.addProperty("process_config", processConfig);
    viewedObject.add("process_media", processMedia);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setPage_section("give_up_edit_popup");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * template_id is checked with TextUtils.isEmpty, which uses the same null-or-zero-length rule as
   * isNotEmpty. media_type is always written. Both sit inside the viewed object.
   */
  @Override
  public void reportNamedEvent(String jobId, String mediaType, String templateId) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("media_type", mediaType);
    if (!TextUtils.isEmpty(templateId)) {
      viewedObject.addProperty("template_id", templateId);
    }
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_full_screen");
    entity.setOperation("impression");
    entity.setPage_section("new_image");
    TrackHelper.send(params, entity);
  }

  /**
   * Close-panel click on the edit page with the ids and index_number; job_id is written twice,
   * leaving one key.
   */
  @Override
  public void reportPhaseEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("click");
    entity.setTarget_type("close_panel");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression counterpart of reportSessionEvent without is_cancelled. The same filters on mode,
   * capture_mode and segment apply, but the fields sit inside the viewed object, not at the top
   * level.
   */
  @Override
  public void reportSwitchEvent(String jobId, String mode, String captureMode, String magicId, String magicType,
      int location, boolean isDownloaded, int segmentNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    if (isNotEmpty(mode)) {
      viewedObject.addProperty("mode", mode);
    }
    if (isNotEmpty(captureMode)) {
      viewedObject.addProperty("capture_mode", captureMode);
    }
    viewedObject.addProperty("magic_id", magicId);
    viewedObject.addProperty("magic_type", magicType);
    viewedObject.addProperty("location", location);
    viewedObject.addProperty("is_downloaded", isDownloaded);
    if (hasValue(segmentNumber)) {
      viewedObject.addProperty("video_segment_number", segmentNumber);
    }
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("magic_panel");
    entity.setOperation("impression");
    entity.setTarget_type("magic");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the sticker limit toast, with only the ids and index_number inside the viewed
   * object.
   */
  @Override
  public void reportRankEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("impression");
    entity.setTarget_type("sticker_limit_toast");
    TrackHelper.send(params, entity);
  }

  /**
   * music_id, music_name and music_md5 are each dropped on their own when null or empty, so any
   * subset may arrive. music_properties is always present, as a JSON null when null. For example,
   * musicId "m" with empty name and md5 sends only music_id of the three.
   */
  @Override
  public void reportTextEvent(String jobId, String mediaType, String actionType, String musicId, String musicName,
      String musicMd5, JsonObject musicProperties) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("action_type", actionType);
    if (isNotEmpty(musicId)) {
      params.addProperty("music_id", musicId);
    }
    if (isNotEmpty(musicName)) {
      params.addProperty("music_name", musicName);
    }
    if (isNotEmpty(musicMd5)) {
      params.addProperty("music_md5", musicMd5);
    }
    params.add("music_properties", musicProperties);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("action_media_music_changed");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the start-over popup during capture, with capture_mode inside the viewed
   * object; the value is not filtered.
   */
  @Override
  public void reportLabelEvent(String jobId, String captureMode) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("capture_mode", captureMode);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("capturing_media_start_over_popup");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the hot tab of the music library, with index_number placed before the ids in
   * the viewed object.
   */
  @Override
  public void reportProgressEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    viewedObject.addProperty("index_number", indexNumber);
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("hot_tab");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Confirm click on the reset-beauty popup. reportStringPairC sends the identical payload for
   * cancel, and reportStringPairD sends it as an impression.
   */
  @Override
  public void reportPageEvent(String jobId, String captureMode) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("capture_mode", captureMode);
    params.addProperty("job_id", jobId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("reset_all_beauty_effects_popup");
    entity.setOperation("click");
    entity.setTarget_type("confirm");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven through "media_library_click_selected_media_bar_unselect". media_type and
   * template_id are sent unfiltered.
   */
  @Override
  public void reportSelectedBarUnselect(String jobId, String mediaType, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("template_id", templateId);
    reportMediaEvent(context, "media_library_click_selected_media_bar_unselect", params);
  }

  /**
   * A flat click on beauty reset whose capture fields, including segment -1, are written without
   * checks; job_id is written twice, leaving one key.
   */
  @Override
  public void reportQuadEvent(String jobId, String mode, String captureMode, int segmentNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("capture_mode", captureMode);
    params.addProperty("video_segment_number", segmentNumber);
    params.addProperty("job_id", jobId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("beauty_panel");
    entity.setOperation("click");
    entity.setTarget_type("beauty_reset");
    TrackHelper.send(params, entity);
  }

  /**
   * Close click on the magic edit page; the payload is identical to reportMagicSaveClick's.
   */
  @Override
  public void reportCodeEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setOperation("click");
    entity.setTarget_type("close");
    TrackHelper.send(params, entity);
  }

  /**
   * Sticker click with position, the caller's sticker_properties and the is_click_open_menu
   * boolean. reportObjectFlag sends the same shape with text_properties for text.
   */
  @Override
  public void reportTimingEvent(String jobId, String mode, int position, int indexNumber, JsonObject stickerProperties,
      boolean isClickOpenMenu) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("position", position);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.add("sticker_properties", stickerProperties);
    params.addProperty("is_click_open_menu", isClickOpenMenu);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("click");
    entity.setTarget_type("sticker");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven through "media_library_click_selected_media_bar". is_media_selected is a JSON
   * boolean here, unlike the string is_selected in reportQuadStrings.
   */
  @Override
  public void reportSelectedBarClick(String jobId, String mediaType, String templateId, boolean isMediaSelected) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("template_id", templateId);
    params.addProperty("is_media_selected", isMediaSelected);
    reportMediaEvent(context, "media_library_click_selected_media_bar", params);
  }

  /**
   * magic_id is an array of strings in the caller's order, not the single string other methods
   * send under the same key. A null entry becomes a JSON null through JsonArray.add, and a null
   * array throws in the loop. For example, {"a","b"} gives "magic_id":["a","b"].
   */
  @Override
  public void reportArrayEvent(String jobId, String mediaType, String[] magicIds, String actionType, int segmentUsed) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    JsonArray magicIdArray = new JsonArray();
    for (String magicId : magicIds) {
      magicIdArray.add(magicId);
    }
    params.add("magic_id", magicIdArray);
    params.addProperty("action_type", actionType);
    params.addProperty("segment_used", segmentUsed);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("action_media_magic_changed");
    TrackHelper.send(params, entity);
  }

  /**
   * Music-trim click from the hot tab. It has the same fields as reportHotMusicUseClick and
   * reportFlagPosition, which differ only in target and key order.
   */
  @Override
  public void reportCountsFlags(String jobId, String musicId, boolean isDownloaded, int position, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("music_id", musicId);
    params.addProperty("is_downloaded", isDownloaded);
    params.addProperty("index_number", indexNumber);
    params.addProperty("position", position);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("hot_tab");
    entity.setOperation("click");
    entity.setTarget_type("music_trim");
    TrackHelper.send(params, entity);
  }

  /**
   * Beauty tool click whose capture fields are written without checks; reportSourceTag sends its
   * impression with the segment filtered.
   */
  @Override
  public void reportStageEvent(String jobId, String mode, String captureMode, int segmentNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("capture_mode", captureMode);
    params.addProperty("video_segment_number", segmentNumber);
    params.addProperty("job_id", jobId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("click");
    entity.setTarget_type("beauty_tool");
    TrackHelper.send(params, entity);
  }

  /**
   * Undo click on the voiceover page with the ids and index_number; job_id is set twice, leaving
   * one key.
   */
  @Override
  public void reportStateEvent(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_voiceover");
    entity.setOperation("click");
    entity.setTarget_type("undo");
    TrackHelper.send(params, entity);
  }

  /**
   * action_type here is a JsonObject nested under that key, not the plain string other methods
   * send under it. voiceover_segments is the caller's array, and Gson's add stores JSON null for
   * either value when it is null.
   */
  @Override
  public void reportObjectPosition(String jobId, JsonObject actionType, int indexNumber, JsonArray voiceoverSegments) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.add("action_type", actionType);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.add("voiceover_segments", voiceoverSegments);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_voiceover");
    entity.setOperation("action_edit_media_voiceover");
    TrackHelper.send(params, entity);
  }

  /**
   * Same payload as reportTripleEvent, routed through the config entry "media_create_action_swipe"
   * instead, so the config decides how the two events differ.
   */
  @Override
  public void reportTripleStrings(String jobId, String mode, String newMode) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("new_mode", newMode);
    reportMediaEvent(context, "media_create_action_swipe", params);
  }

  /**
   * Preview click on the floating card, carrying current_tab instead of position.
   * reportSevenMixedC sends the same fields with a trim target, and reportSevenMixedB sends them
   * as an impression.
   */
  @Override
  public void reportTaggedEvent(String jobId, String musicId, String musicName, int musicDuration, String currentTab,
      String musicMd5, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("music_id", musicId);
    params.addProperty("music_name", musicName);
    params.addProperty("music_duration", musicDuration);
    params.addProperty("index_number", indexNumber);
    params.addProperty("current_tab", currentTab);
    params.addProperty("music_md5", musicMd5);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("floating_card");
    entity.setOperation("click");
    entity.setTarget_type("preview");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the give-up popup on the trim page. Page type, operation and section are set in
   * a different order from other methods, which has no effect.
   */
  @Override
  public void reportRangeEvent(String jobId, int videoDuration, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObject.addProperty("video_duration", videoDuration);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_with_trim");
    entity.setOperation("impression");
    entity.setPage_section("give_up_edit_popup");
    TrackHelper.send(params, entity);
  }

  /**
   * Retry click on the magic edit failure panel with magic_type and index_number. reportNamedIntG
   * sends its impression.
   */
  @Override
  public void reportCategoryEvent(String jobId, String magicType, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    params.addProperty("magic_type", magicType);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setPage_section("loading_failed_panel");
    entity.setOperation("click");
    entity.setTarget_type("retry");
    TrackHelper.send(params, entity);
  }

  /**
   * Cancel click on the capture delete popup; recordStringPair sends the impression for the same
   * popup.
   */
  @Override
  public void reportTwoStrings(String jobId, String captureMode) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("capture_mode", captureMode);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("capturing_media_delete_popup");
    entity.setOperation("click");
    entity.setTarget_type("cancel");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the music load failure with fail_type inside the viewed object. reportNamedIntB
   * sends the retry click flat.
   */
  @Override
  public void reportMusicLoadingFailedImpression(String jobId, String failType, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObject.addProperty("fail_type", failType);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("loading_failed");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * is_selected is a String parameter, so it is sent as a JSON string such as "true" rather than a
   * boolean. The event is resolved through "media_library_click_select_media".
   */
  @Override
  public void reportQuadStrings(String jobId, String mediaType, String isSelected, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("is_selected", isSelected);
    params.addProperty("template_id", templateId);
    reportMediaEvent(context, "media_library_click_select_media", params);
  }

  /**
   * Click on a media slot in the template preview; the same two template fields go out from
   * reportPositionEvent for the trim page.
   */
  @Override
  public void reportTemplateMediaClick(String jobId, String templateId, int templateMediaLocation) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("template_id", templateId);
    params.addProperty("template_media_location", templateMediaLocation);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_template_preview");
    entity.setTarget_type("template_media");
    entity.setOperation("click");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the full-video toast, with capture_mode inside the viewed object and no other
   * fields.
   */
  @Override
  public void reportVideoFullToastImpression(String jobId, String captureMode) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("capture_mode", captureMode);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("impression");
    entity.setTarget_type("toast_video_full");
    TrackHelper.send(params, entity);
  }

  @Override
  public void reportEditGiveUpImpression(String jobId, String processConfig, JsonArray processMedia, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("process_config", processConfig);
    // An explicit JsonNull keeps the process_media key present with a null value when the caller
    // passes no array.
    viewedObject.add("process_media", processMedia == null ? JsonNull.INSTANCE : processMedia);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("impression");
    entity.setPage_section("give_up_edit_popup");
    TrackHelper.send(params, entity);
  }

  /**
   * Drops video_segment_number for -1, unlike reportSourceEvent and reportBeautyPanelImpression,
   * which send it as given. job_id is set twice in the viewed object, leaving one key.
   */
  @Override
  public void reportSourceTag(String jobId, String mode, String captureMode, int segmentNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("capture_mode", captureMode);
    if (hasValue(segmentNumber)) {
      viewedObject.addProperty("video_segment_number", segmentNumber);
    }
    viewedObject.addProperty("job_id", jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("impression");
    entity.setTarget_type("beauty_tool");
    TrackHelper.send(params, entity);
  }

  /**
   * Trim-changed action carrying action_type as a string, num_media and video_duration. job_id is
   * written twice, which leaves one key.
   */
  @Override
  public void reportTripleInts(String jobId, String actionType, int numMedia, int videoDuration, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("action_type", actionType);
    params.addProperty("num_media", numMedia);
    params.addProperty("video_duration", videoDuration);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("action_media_trim_changed");
    TrackHelper.send(params, entity);
  }

  /**
   * Sticker click in the sticker panel with sticker_id and position; reportIntPairC sends its
   * impression.
   */
  @Override
  public void reportRangedEvent(String jobId, String stickerId, int position, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("sticker_id", stickerId);
    params.addProperty("position", position);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setPage_section("sticker_panel");
    entity.setOperation("click");
    entity.setTarget_type("sticker");
    TrackHelper.send(params, entity);
  }

  /**
   * Same payload as reportTextDurationClick; only the target on the entity distinguishes the
   * edit-text click.
   */
  @Override
  public void reportTextEditClick(String jobId, String mode, int indexNumber, JsonObject textProperties) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.add("text_properties", textProperties);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("click");
    entity.setTarget_type("text_tool_edit_text");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression counterpart of reportMediaState. It puts tool_type, tool_toggle, mode, template_id
   * and index_number inside the viewed object without filtering.
   */
  @Override
  public void reportFlagEventExtended(String jobId, String mode, int toolType, boolean toolToggle, String templateId,
      int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("tool_type", toolType);
    viewedObject.addProperty("tool_toggle", toolToggle);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("template_id", templateId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("impression");
    entity.setTarget_type("edit_tool");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven back click through "media_edit_click_back". mode is not filtered, so a null is
   * sent as a JSON null.
   */
  @Override
  public void reportEditBackClick(String jobId, String mode, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("index_number", indexNumber);
    reportMediaEvent(context, "media_edit_click_back", params);
  }

  /**
   * Beauty panel impression whose capture fields, including segment -1, are all written; job_id
   * appears once despite being set twice.
   */
  @Override
  public void reportBeautyPanelImpression(String jobId, String mode, String captureMode, int segmentNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("capture_mode", captureMode);
    viewedObject.addProperty("video_segment_number", segmentNumber);
    viewedObject.addProperty("job_id", jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("beauty_panel");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression of a magic item on the edit page, with magic_id, location, magic_type,
   * is_downloaded and index_number unfiltered inside the viewed object.
   */
  @Override
  public void reportSizedEvent(String jobId, String magicId, int location, String magicType, boolean isDownloaded,
      int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("magic_id", magicId);
    viewedObject.addProperty("location", location);
    viewedObject.addProperty("magic_type", magicType);
    viewedObject.addProperty("is_downloaded", isDownloaded);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setPage_section("magic_panel");
    entity.setOperation("impression");
    entity.setTarget_type("magic");
    TrackHelper.send(params, entity);
  }

  /**
   * Music-use click from the local tab; the fields match reportSequenceEvent, with index_number
   * written before position.
   */
  @Override
  public void reportLongEvent(String jobId, String musicId, String musicName, int musicDuration, int position,
      String musicMd5, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("music_id", musicId);
    params.addProperty("music_name", musicName);
    params.addProperty("music_duration", musicDuration);
    params.addProperty("index_number", indexNumber);
    params.addProperty("position", position);
    params.addProperty("music_md5", musicMd5);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("local_tab");
    entity.setOperation("click");
    entity.setTarget_type("music_use");
    TrackHelper.send(params, entity);
  }

  /**
   * View event for the template preview, carrying template_id and the paired view_common flags.
   */
  @Override
  public void reportFlagText(String jobId, String templateId, boolean isInitial) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("template_id", templateId);
    JsonObject viewCommon = new JsonObject();
    viewCommon.addProperty("is_back", !isInitial);
    viewCommon.addProperty("is_initial", isInitial);
    params.add("view_common", viewCommon);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_template_preview");
    entity.setOperation("view");
    TrackHelper.send(params, entity);
  }

  /**
   * Confirm click on the edit give-up popup. It keeps process_media present as JSON null when
   * null, like reportEditGiveUpImpression, but flat rather than inside viewed_objects.
   */
  @Override
  public void reportEntityEvent(String jobId, String processConfig, JsonArray processMedia, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    params.addProperty("process_config", processConfig);
    params.add("process_media", processMedia == null ? JsonNull.INSTANCE : processMedia);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("click");
    entity.setPage_section("give_up_edit_popup");
    entity.setTarget_type("confirm");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven impression through "media_create_impression_mode_change", with mode inside the
   * single viewed object.
   */
  @Override
  public void reportStringPair(String jobId, String mode) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    reportMediaEvent(context, "media_create_impression_mode_change", params);
  }

  /**
   * mode is always written, while capture_mode, num_segments and aspect_ratio are optional. For
   * example, numSegments 3 and aspectRatio "" send num_segments 3 and no aspect_ratio.
   */
  @Override
  public void reportSimpleText(String jobId, String mode, String captureMode, int numSegments, String aspectRatio) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    if (isNotEmpty(captureMode)) {
      params.addProperty("capture_mode", captureMode);
    }
    if (hasValue(numSegments)) {
      params.addProperty("num_segments", numSegments);
    }
    if (isNotEmpty(aspectRatio)) {
      params.addProperty("aspect_ratio", aspectRatio);
    }
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("click");
    entity.setTarget_type("capture");
    TrackHelper.send(params, entity);
  }

  /**
   * Next click during capture, with all six values written without checks; is_capturing is a JSON
   * boolean.
   */
  @Override
  public void reportLayoutEvent(String jobId, String captureMode, boolean isCapturing, int numSegments,
      int videoDuration, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("capture_mode", captureMode);
    params.addProperty("is_capturing", isCapturing);
    params.addProperty("num_segments", numSegments);
    params.addProperty("video_duration", videoDuration);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("click");
    entity.setTarget_type("next");
    TrackHelper.send(params, entity);
  }

  /**
   * Use-template click carrying only the ids and template_id; a null templateId is stored as a
   * JSON null.
   */
  @Override
  public void reportUseTemplateClick(String jobId, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("template_id", templateId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("click");
    entity.setTarget_type("use_template");
    TrackHelper.send(params, entity);
  }

  /**
   * Sticker-changed action with the caller's sticker_properties nested and action_type as a
   * string, unlike the JsonObject action_type of reportObjectPosition.
   */
  @Override
  public void reportPayloadRaw(String jobId, JsonObject stickerProperties, String mediaType, String actionType,
      int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.add("sticker_properties", stickerProperties);
    params.addProperty("media_type", mediaType);
    params.addProperty("action_type", actionType);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("action_media_sticker_changed");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the capture delete popup. It has the same fields as reportTwoStrings but places
   * them inside viewed_objects.
   */
  @Override
  public void recordStringPair(String jobId, String captureMode) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("capture_mode", captureMode);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("capturing_media_delete_popup");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * View event for the music edit page, with index_number and the paired view_common flags;
   * is_back is the negation of isInitial.
   */
  @Override
  public void reportMusicEditView(String jobId, int indexNumber, boolean isInitial) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    JsonObject viewCommon = new JsonObject();
    viewCommon.addProperty("is_back", !isInitial);
    viewCommon.addProperty("is_initial", isInitial);
    params.add("view_common", viewCommon);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_music");
    entity.setOperation("view");
    TrackHelper.send(params, entity);
  }

  /**
   * Builds beauty_properties the same way as reportBeautyEffects, one object per item and omitted
   * when the list is empty. It has no beauty_setting array and no action_type. job_id is set
   * twice, which leaves one key.
   */
  @Override
  public void reportBeautySaved(String jobId, String mediaType, int segmentUsed, ArrayList<BeautyItem> beautyItems,
      int segmentApplied) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("segment_used", segmentUsed);
    params.addProperty("job_id", jobId);
    JsonArray beautyProperties = new JsonArray();
    for (BeautyItem item : beautyItems) {
      JsonObject property = new JsonObject();
      property.addProperty(item.key, item.defaultValue);
      beautyProperties.add(property);
    }
    if (hasElements(beautyProperties)) {
      params.add("beauty_properties", beautyProperties);
    }
    params.addProperty("segment_applied", segmentApplied);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("action_media_beauty_saved");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the sticker panel, with only the ids and index_number in the viewed object.
   */
  @Override
  public void reportCodeOnly(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setPage_section("sticker_panel");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the music tab of the music edit page; reportIntOnlyK sends the volume click on
   * that tab.
   */
  @Override
  public void reportIndexOnly(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_music");
    entity.setPage_section("music_tab");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Template media edit action with a JsonObject action_type, template_id and location; none of
   * them is filtered.
   */
  @Override
  public void reportJsonStatus(String jobId, JsonObject actionType, String templateId, int location) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.add("action_type", actionType);
    params.addProperty("template_id", templateId);
    params.addProperty("location", location);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_template_trim");
    entity.setOperation("action_edit_template_media");
    TrackHelper.send(params, entity);
  }

  /**
   * Duration edit action with a JsonObject action_type; job_id is written twice, leaving one key.
   */
  @Override
  public void reportJsonIndex(String jobId, JsonObject actionType, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.add("action_type", actionType);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_duration");
    entity.setOperation("action_edit_media_duration");
    TrackHelper.send(params, entity);
  }

  /**
   * Cancel click on the discard popup of the duration page; the fields are identical to
   * reportStatusCode's confirm click.
   */
  @Override
  public void reportNamedCount(String jobId, String mediaType, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_duration");
    entity.setPage_section("discard_changes_popup");
    entity.setOperation("click");
    entity.setTarget_type("cancel");
    TrackHelper.send(params, entity);
  }

  /**
   * The only method here without business_id or job_id. permissionResponse picks the operation:
   * empty or null means a request and omits permission_response, and any other value means a
   * response and includes it. For example, ("camera", id, "") sends the request operation with
   * permission_type and auto_page_view_id only.
   */
  @Override
  public void reportStringTriple(String permissionType, String pageViewId, String permissionResponse) {
    JsonObject params = new JsonObject();
    params.addProperty("permission_type", permissionType);
    params.addProperty("auto_page_view_id", pageViewId);
    if (!TextUtils.isEmpty(permissionResponse)) {
      params.addProperty("permission_response", permissionResponse);
    }
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("dynamics_page_type");
    if (!TextUtils.isEmpty(permissionResponse)) {
      entity.setOperation("action_permission_response");
    } else {
      entity.setOperation("action_permission_request");
    }
    entity.setPage_section("permission_popup");
    TrackHelper.send(params, entity);
  }

  /**
   * View event for the duration page. It nests the caller's stickers_available and text_available
   * arrays, each a JSON null when null, beside the paired view_common flags.
   */
  @Override
  public void reportDurationEditView(String jobId, String mediaType, int indexNumber, JsonArray stickersAvailable,
      JsonArray textAvailable, boolean isInitial) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.add("stickers_available", stickersAvailable);
    params.add("text_available", textAvailable);
    JsonObject viewCommon = new JsonObject();
    viewCommon.addProperty("is_back", !isInitial);
    viewCommon.addProperty("is_initial", isInitial);
    params.add("view_common", viewCommon);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_duration");
    entity.setOperation("view");
    TrackHelper.send(params, entity);
  }

  /**
   * Music-use click from the hot tab; the fields are identical to reportCountsFlags and
   * reportFlagPosition, and only the target differs.
   */
  @Override
  public void reportHotMusicUseClick(String jobId, String musicId, boolean isDownloaded, int position,
      int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("music_id", musicId);
    params.addProperty("is_downloaded", isDownloaded);
    params.addProperty("index_number", indexNumber);
    params.addProperty("position", position);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("hot_tab");
    entity.setOperation("click");
    entity.setTarget_type("music_use");
    TrackHelper.send(params, entity);
  }

  /**
   * Music-preview click from the hot tab, with position written before index_number.
   */
  @Override
  public void reportFlagPosition(String jobId, String musicId, boolean isDownloaded, int position, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("music_id", musicId);
    params.addProperty("is_downloaded", isDownloaded);
    params.addProperty("position", position);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("hot_tab");
    entity.setOperation("click");
    entity.setTarget_type("music_preview");
    TrackHelper.send(params, entity);
  }

  /**
   * Magic tool impression in which only the segment is filtered; mode and capture_mode are sent as
   * given.
   */
  @Override
  public void reportMagicToolImpression(String jobId, String mode, String captureMode, int segmentNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("capture_mode", captureMode);
    if (hasValue(segmentNumber)) {
      viewedObject.addProperty("video_segment_number", segmentNumber);
    }
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("impression");
    entity.setTarget_type("magic_tool");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven view event through "media_edit_with_trim_view", carrying video_duration,
   * from_source, index_number and view_common.
   */
  @Override
  public void reportStateTag(String jobId, int videoDuration, String fromSource, boolean isInitial, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("video_duration", videoDuration);
    params.addProperty("from_source", fromSource);
    params.addProperty("index_number", indexNumber);
    JsonObject viewCommon = new JsonObject();
    viewCommon.addProperty("is_back", !isInitial);
    viewCommon.addProperty("is_initial", isInitial);
    params.add("view_common", viewCommon);
    reportMediaEvent(context, "media_edit_with_trim_view", params);
  }

  /**
   * Config-driven click through "media_library_click_next". media_selected is kept present as JSON
   * null when no array is passed.
   */
  @Override
  public void reportEntityText(String jobId, JsonArray mediaSelected, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.add("media_selected", mediaSelected == null ? JsonNull.INSTANCE : mediaSelected);
    params.addProperty("template_id", templateId);
    reportMediaEvent(context, "media_library_click_next", params);
  }

  /**
   * Config-driven close click through "media_edit_with_trim_click_close", with only the ids and
   * index_number.
   */
  @Override
  public void reportIntOnly(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    reportMediaEvent(context, "media_edit_with_trim_click_close", params);
  }

  /**
   * Back click on the template preview with the ids and template_id;
   * reportTemplatePreviewNextClick sends the next click with the same payload.
   */
  @Override
  public void reportStringOnlyB(String jobId, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("template_id", templateId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_template_preview");
    entity.setOperation("click");
    entity.setTarget_type("back");
    TrackHelper.send(params, entity);
  }

  /**
   * View event for the text edit page, with media_type, index_number and view_common.
   */
  @Override
  public void reportFlagString(String jobId, String mediaType, boolean isInitial, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("index_number", indexNumber);
    JsonObject viewCommon = new JsonObject();
    viewCommon.addProperty("is_back", !isInitial);
    viewCommon.addProperty("is_initial", isInitial);
    params.add("view_common", viewCommon);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_text");
    entity.setOperation("view");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven exit click through "media_library_click_exit"; exit_type is the caller's string,
   * sent as it is.
   */
  @Override
  public void reportTripleTextB(String jobId, String exitType, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("exit_type", exitType);
    params.addProperty("template_id", templateId);
    reportMediaEvent(context, "media_library_click_exit", params);
  }

  /**
   * Config-driven tab impression through "media_library_impression_tab", with template_id and
   * tab_name inside the single viewed object.
   */
  @Override
  public void reportTripleTextC(String jobId, String tabName, String templateId) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("template_id", templateId);
    viewedObject.addProperty("tab_name", tabName);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    reportMediaEvent(context, "media_library_impression_tab", params);
  }

  /**
   * Voiceover-changed action. voiceover_segments is kept present as JSON null when null, and
   * is_keep_original_sound is a JSON boolean.
   */
  @Override
  public void reportRangeEntity(String jobId, String actionType, int videoDuration, int indexNumber,
      JsonArray voiceoverSegments, boolean isKeepOriginalSound) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("action_type", actionType);
    params.addProperty("video_duration", videoDuration);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.add("voiceover_segments", voiceoverSegments == null ? JsonNull.INSTANCE : voiceoverSegments);
    params.addProperty("is_keep_original_sound", isKeepOriginalSound);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("action_media_voiceover_changed");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven through "media_edit_with_trim_action_edit_media". action_type is a nested
   * JsonObject here, beside num_media and from_source.
   */
  @Override
  public void reportStatusPayload(String jobId, int numMedia, JsonObject actionType, String fromSource,
      int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("num_media", numMedia);
    params.add("action_type", actionType);
    params.addProperty("index_number", indexNumber);
    params.addProperty("from_source", fromSource);
    reportMediaEvent(context, "media_edit_with_trim_action_edit_media", params);
  }

  /**
   * Remove-magic click on the magic edit page with magic_id; reportRemoveMagicClick sends the
   * capture-page version, which filters its fields.
   */
  @Override
  public void reportNamedIndex(String jobId, String magicId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    params.addProperty("magic_id", magicId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setPage_section("magic_panel");
    entity.setOperation("click");
    entity.setTarget_type("remove_magic");
    TrackHelper.send(params, entity);
  }

  /**
   * Retry click after a music load failure, carrying fail_type; it pairs with
   * reportMusicLoadingFailedImpression.
   */
  @Override
  public void reportNamedIntB(String jobId, String failType, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    params.addProperty("fail_type", failType);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("loading_failed");
    entity.setOperation("click");
    entity.setTarget_type("retry");
    TrackHelper.send(params, entity);
  }

  /**
   * Back click on the voiceover page; job_id is written twice, leaving one key.
   */
  @Override
  public void reportVoiceoverBackClick(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_voiceover");
    entity.setOperation("click");
    entity.setTarget_type("back");
    TrackHelper.send(params, entity);
  }

  /**
   * Music-preview click from the local tab, with the same seven fields as reportSequenceEvent.
   */
  @Override
  public void reportSevenText(String jobId, String musicId, String musicName, int musicDuration, int position,
      String musicMd5, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("music_id", musicId);
    params.addProperty("music_name", musicName);
    params.addProperty("music_duration", musicDuration);
    params.addProperty("position", position);
    params.addProperty("index_number", indexNumber);
    params.addProperty("music_md5", musicMd5);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("local_tab");
    entity.setOperation("click");
    entity.setTarget_type("music_preview");
    TrackHelper.send(params, entity);
  }

  /**
   * Cancel click on the edit give-up popup, carrying only index_number besides the ids.
   */
  @Override
  public void reportEditGiveUpCancel(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("click");
    entity.setPage_section("give_up_edit_popup");
    entity.setTarget_type("cancel");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven next click through "media_edit_with_trim_click_next".
   */
  @Override
  public void reportTrimNextClick(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    reportMediaEvent(context, "media_edit_with_trim_click_next", params);
  }

  /**
   * Save click on the template trim page; the payload matches reportPositionEvent's back click.
   */
  @Override
  public void reportNamedIndexB(String jobId, String templateId, int templateMediaLocation) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("template_id", templateId);
    params.addProperty("template_media_location", templateMediaLocation);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_template_trim");
    entity.setOperation("click");
    entity.setTarget_type("save");
    TrackHelper.send(params, entity);
  }

  /**
   * Next click on the template preview with only the ids and template_id.
   */
  @Override
  public void reportTemplatePreviewNextClick(String jobId, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("template_id", templateId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_template_preview");
    entity.setOperation("click");
    entity.setTarget_type("next");
    TrackHelper.send(params, entity);
  }

  /**
   * Music-use impression on the music tab, with music_id and position inside the viewed object;
   * reportIntPairE sends the click.
   */
  @Override
  public void reportPairSizes(String jobId, String musicId, int position, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("music_id", musicId);
    viewedObject.addProperty("position", position);
    viewedObject.addProperty("job_id", jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_music");
    entity.setPage_section("music_tab");
    entity.setOperation("impression");
    entity.setTarget_type("music_use");
    TrackHelper.send(params, entity);
  }

  /**
   * Upload click. process_media is kept present as JSON null when null, and media_source and
   * template_id are sent unfiltered.
   */
  @Override
  public void reportPayloadPair(String jobId, String processConfig, JsonArray processMedia, String templateId,
      int indexNumber, String mediaSource) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("process_config", processConfig);
    params.add("process_media", processMedia == null ? JsonNull.INSTANCE : processMedia);
    params.addProperty("template_id", templateId);
    params.addProperty("index_number", indexNumber);
    params.addProperty("media_source", mediaSource);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("click");
    entity.setTarget_type("upload");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression with text_properties nested inside the viewed object. reportObjectEventB and
   * reportObjectEventD send the same shape with other targets.
   */
  @Override
  public void reportObjectIndex(String jobId, String mode, int indexNumber, JsonObject textProperties) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("job_id", jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObject.add("text_properties", textProperties);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("impression");
    entity.setTarget_type("text_tool_edit_text");
    TrackHelper.send(params, entity);
  }

  /**
   * Click twin of reportPayloadItem, with the same fields laid out flat instead of inside
   * viewed_objects.
   */
  @Override
  public void reportStickerDurationClick(String jobId, String mode, int indexNumber, JsonObject stickerProperties) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.add("sticker_properties", stickerProperties);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("click");
    entity.setTarget_type("sticker_tool_set_duration");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven impression through "media_edit_with_trim_impression_save", with index_number in
   * the viewed object.
   */
  @Override
  public void reportIntOnlyB(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    reportMediaEvent(context, "media_edit_with_trim_impression_save", params);
  }

  /**
   * Impression counterpart of reportDetailedEvent. It uses the same filters on mode, capture_mode
   * and segment, always includes magic_type, and places everything inside the viewed object.
   */
  @Override
  public void reportStringQuad(String jobId, String mode, String captureMode, int segmentNumber, String magicType) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    if (isNotEmpty(mode)) {
      viewedObject.addProperty("mode", mode);
    }
    if (isNotEmpty(captureMode)) {
      viewedObject.addProperty("capture_mode", captureMode);
    }
    if (hasValue(segmentNumber)) {
      viewedObject.addProperty("video_segment_number", segmentNumber);
    }
    viewedObject.addProperty("magic_type", magicType);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("magic_loading_failed_panel");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Cancel click on the template trim give-up popup; job_id is set twice, leaving one key.
   */
  @Override
  public void reportIntPair(String jobId, int videoDuration, int location) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("video_duration", videoDuration);
    params.addProperty("job_id", jobId);
    params.addProperty("location", location);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_template_trim");
    entity.setPage_section("give_up_edit_popup");
    entity.setOperation("click");
    entity.setTarget_type("cancel");
    TrackHelper.send(params, entity);
  }

  /**
   * Hot-tab click in the music library with only the ids and index_number; reportIntOnlyD sends
   * the local-tab click.
   */
  @Override
  public void reportIntOnlyC(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setOperation("click");
    entity.setTarget_type("hot_tab");
    TrackHelper.send(params, entity);
  }

  /**
   * Magic panel impression in which only the segment is filtered; mode and capture_mode are sent
   * even when empty.
   */
  @Override
  public void reportStringQuadB(String jobId, String mode, String captureMode, int segmentNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("capture_mode", captureMode);
    if (hasValue(segmentNumber)) {
      viewedObject.addProperty("video_segment_number", segmentNumber);
    }
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("magic_panel");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Local-tab click with the same payload as reportIntOnlyC.
   */
  @Override
  public void reportIntOnlyD(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setOperation("click");
    entity.setTarget_type("local_tab");
    TrackHelper.send(params, entity);
  }

  /**
   * Music tool impression whose eight fields are written unfiltered inside the viewed object.
   * Music values are sent even when is_music_selected is false.
   */
  @Override
  public void reportOctet(String jobId, String mode, String captureMode, boolean isMusicSelected, String musicId,
      String musicName, int musicDuration, String musicMd5) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("capture_mode", captureMode);
    viewedObject.addProperty("is_music_selected", isMusicSelected);
    viewedObject.addProperty("music_id", musicId);
    viewedObject.addProperty("music_name", musicName);
    viewedObject.addProperty("music_duration", musicDuration);
    viewedObject.addProperty("music_md5", musicMd5);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("impression");
    entity.setTarget_type("music_tool");
    TrackHelper.send(params, entity);
  }

  /**
   * View event for the template trim page, with template_id, template_media_location and
   * view_common.
   */
  @Override
  public void reportTemplateTrimView(String jobId, String templateId, int templateMediaLocation, boolean isInitial) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("template_id", templateId);
    params.addProperty("template_media_location", templateMediaLocation);
    JsonObject viewCommon = new JsonObject();
    viewCommon.addProperty("is_back", !isInitial);
    viewCommon.addProperty("is_initial", isInitial);
    params.add("view_common", viewCommon);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_template_trim");
    entity.setOperation("view");
    TrackHelper.send(params, entity);
  }

  /**
   * Cancel click on the voiceover discard popup; reportNamedIntH sends the confirm click with the
   * same fields.
   */
  @Override
  public void reportNamedIntC(String jobId, String mediaType, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_voiceover");
    entity.setPage_section("discard_changes_popup");
    entity.setOperation("click");
    entity.setTarget_type("cancel");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the voiceover discard popup; job_id is set twice inside the viewed object,
   * leaving one key.
   */
  @Override
  public void reportNamedIntD(String jobId, String mediaType, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("media_type", mediaType);
    viewedObject.addProperty("job_id", jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_voiceover");
    entity.setPage_section("discard_changes_popup");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Start-of-download action carrying template_id and location; reportEndDownloadTemplate sends
   * the end action.
   */
  @Override
  public void reportNamedIntE(String jobId, String templateId, int location) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("template_id", templateId);
    params.addProperty("location", location);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("action_start_download_template");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the duration-page discard popup, with the same fields as reportNamedIntD.
   */
  @Override
  public void reportNamedIntF(String jobId, String mediaType, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("media_type", mediaType);
    viewedObject.addProperty("job_id", jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_duration");
    entity.setPage_section("discard_changes_popup");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the magic edit failure panel, with magic_type and index_number inside the
   * viewed object.
   */
  @Override
  public void reportNamedIntG(String jobId, String magicType, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("magic_type", magicType);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setPage_section("loading_failed_panel");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Text-changed action with the caller's text_properties nested and action_type as a string.
   */
  @Override
  public void reportTextChanged(String jobId, JsonObject textProperties, String mediaType, String actionType,
      int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.add("text_properties", textProperties);
    params.addProperty("media_type", mediaType);
    params.addProperty("action_type", actionType);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("action_media_text_changed");
    TrackHelper.send(params, entity);
  }

  /**
   * Local-tab impression in the music library, with only the ids and index_number.
   */
  @Override
  public void reportIntOnlyE(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("local_tab");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Speed setting click. speed_setting is a float stored as a JSON number, and the capture fields,
   * including segment -1, are not filtered.
   */
  @Override
  public void reportFloatEvent(String jobId, String mode, String captureMode, int segmentNumber, float speedSetting) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("capture_mode", captureMode);
    params.addProperty("video_segment_number", segmentNumber);
    params.addProperty("speed_setting", speedSetting);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("click");
    entity.setTarget_type("speed_setting");
    entity.setPage_section("speed_panel");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven through "media_full_screen_click_select_media". is_selected is a string, as in
   * reportQuadStrings.
   */
  @Override
  public void reportQuadTextB(String jobId, String mediaType, String isSelected, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("is_selected", isSelected);
    params.addProperty("template_id", templateId);
    reportMediaEvent(context, "media_full_screen_click_select_media", params);
  }

  /**
   * Retry click on the sticker failure panel; reportErrorCode sends its impression.
   */
  @Override
  public void reportStickerRetryClick(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setPage_section("sticker_loading_failed_panel");
    entity.setOperation("click");
    entity.setTarget_type("retry");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven through "media_full_screen_click_next". num_selected comes from the caller and
   * is not checked against the size of media_selected. A null media_selected becomes a JSON null
   * through Gson's add.
   */
  @Override
  public void reportEntryInt(String jobId, int numSelected, JsonArray mediaSelected, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("num_selected", numSelected);
    params.add("media_selected", mediaSelected);
    params.addProperty("template_id", templateId);
    reportMediaEvent(context, "media_full_screen_click_next", params);
  }

  /**
   * Magic-changed action on the magic edit page with a single string magic_id, unlike the array
   * that reportArrayEvent sends under the same key.
   */
  @Override
  public void reportQuadTextC(String jobId, String mediaType, String magicId, String actionType, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("magic_id", magicId);
    params.addProperty("action_type", actionType);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setOperation("action_media_magic_changed");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression with text_properties nested inside the viewed object.
   */
  @Override
  public void reportObjectEventB(String jobId, String mode, int indexNumber, JsonObject textProperties) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("job_id", jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObject.add("text_properties", textProperties);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("impression");
    entity.setTarget_type("text_tool_set_duration");
    TrackHelper.send(params, entity);
  }

  /**
   * Music click on the volume tab; job_id is written twice, leaving one key.
   */
  @Override
  public void reportVolumeTabMusicClick(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_music");
    entity.setPage_section("volume_tab");
    entity.setOperation("click");
    entity.setTarget_type("music");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven through "media_library_click_media", with media_type and template_id.
   */
  @Override
  public void reportTripleTextD(String jobId, String mediaType, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("template_id", templateId);
    reportMediaEvent(context, "media_library_click_media", params);
  }

  /**
   * mode, capture_mode and segment are optional, and magic_id is always written. A null magicId is
   * stored as a JSON null.
   */
  @Override
  public void reportRemoveMagicClick(String jobId, String mode, String captureMode, int segmentNumber,
      String magicId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    if (isNotEmpty(mode)) {
      params.addProperty("mode", mode);
    }
    if (isNotEmpty(captureMode)) {
      params.addProperty("capture_mode", captureMode);
    }
    if (hasValue(segmentNumber)) {
      params.addProperty("video_segment_number", segmentNumber);
    }
    params.addProperty("magic_id", magicId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("magic_panel");
    entity.setOperation("click");
    entity.setTarget_type("remove_magic");
    TrackHelper.send(params, entity);
  }

  // adds the business id derived from the job id together with the job id itself
  public final void putBusinessIdAndJobId(JsonObject params, String jobId) {
    // Writes into whichever object it is given, so impression payloads carry both ids inside the
    // viewed object, not at the top level. A caller that adds job_id again afterwards only
    // overwrites it with the same value. A null jobId is passed to StickerUtils.getBusinessId as
    // is and stored as JSON null under job_id.
    params.addProperty("business_id", StickerUtils.getBusinessId(jobId));
    params.addProperty("job_id", jobId);
  }

  /**
   * Uses the dynamic page type like reportStringTriple. It also writes the caller's pageType into
   * the payload under page_type, which is separate from the entity's page type. music_id,
   * music_name and music_md5 are dropped when empty, while music_duration is sent even when 0.
   */
  @Override
  public void reportSevenMixed(String jobId, int indexNumber, String musicId, String musicName, int musicDuration,
      String pageType, String musicMd5) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    if (!TextUtils.isEmpty(musicId)) {
      params.addProperty("music_id", musicId);
    }
    if (!TextUtils.isEmpty(musicName)) {
      params.addProperty("music_name", musicName);
    }
    params.addProperty("music_duration", musicDuration);
    params.addProperty("page_type", pageType);
    if (!TextUtils.isEmpty(musicMd5)) {
      params.addProperty("music_md5", musicMd5);
    }
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("dynamics_page_type");
    entity.setPage_section("trim_music_tab");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * End-of-download action with template_id and the user_navigated_away boolean.
   */
  @Override
  public void reportEndDownloadTemplate(String jobId, String templateId, boolean userNavigatedAway) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("template_id", templateId);
    params.addProperty("user_navigated_away", userNavigatedAway);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("action_end_download_template");
    TrackHelper.send(params, entity);
  }

  /**
   * Cancel click on the trim give-up popup with index_number and video_duration.
   */
  @Override
  public void reportIntPairB(String jobId, int videoDuration, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    params.addProperty("video_duration", videoDuration);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_with_trim");
    entity.setOperation("click");
    entity.setPage_section("give_up_edit_popup");
    entity.setTarget_type("cancel");
    TrackHelper.send(params, entity);
  }

  /**
   * Sticker impression in the sticker panel, with sticker_id and position inside the viewed
   * object.
   */
  @Override
  public void reportIntPairC(String jobId, String stickerId, int position, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("sticker_id", stickerId);
    viewedObject.addProperty("position", position);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setPage_section("sticker_panel");
    entity.setOperation("impression");
    entity.setTarget_type("sticker");
    TrackHelper.send(params, entity);
  }

  /**
   * Setting click on the music library permissions popup, with only the ids and index_number.
   */
  @Override
  public void reportPermissionSettingClick(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("permissions_popup");
    entity.setOperation("click");
    entity.setTarget_type("setting");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression with sticker_properties nested inside the viewed object; it has the same shape as
   * reportPayloadItem.
   */
  @Override
  public void reportObjectEventC(String jobId, String mode, int indexNumber, JsonObject stickerProperties) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("job_id", jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObject.add("sticker_properties", stickerProperties);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("impression");
    entity.setTarget_type("sticker_tool_hint");
    TrackHelper.send(params, entity);
  }

  /**
   * Checks for a first element without counting. A null argument throws NullPointerException.
   * Callers here pass the beauty_properties array they just filled, so the result is false exactly
   * when the BeautyItem list was empty.
   */
  public final boolean hasElements(Iterable<?> iterable) {
    return iterable.iterator().hasNext();
  }

  /**
   * Floating-card impression whose six music fields are written unfiltered inside the viewed
   * object.
   */
  @Override
  public void reportSevenMixedB(String jobId, String musicId, String musicName, int musicDuration, String currentTab,
      String musicMd5, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("music_id", musicId);
    viewedObject.addProperty("music_name", musicName);
    viewedObject.addProperty("music_duration", musicDuration);
    viewedObject.addProperty("current_tab", currentTab);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObject.addProperty("music_md5", musicMd5);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setOperation("impression");
    entity.setTarget_type("floating_card");
    TrackHelper.send(params, entity);
  }

  /**
   * Confirm click on the voiceover discard popup; the fields match reportNamedIntC.
   */
  @Override
  public void reportNamedIntH(String jobId, String mediaType, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_voiceover");
    entity.setPage_section("discard_changes_popup");
    entity.setOperation("click");
    entity.setTarget_type("confirm");
    TrackHelper.send(params, entity);
  }

  /**
   * Sample view impression with mode inside the viewed object; job_id is set twice, leaving one
   * key.
   */
  @Override
  public void reportStringPairB(String jobId, String mode) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("job_id", jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("impression");
    entity.setTarget_type("sample_view");
    TrackHelper.send(params, entity);
  }

  /**
   * Whitespace counts as content: " " passes, while null and "" fail. This matches
   * TextUtils.isEmpty, negated, as used elsewhere in this class.
   */
  public final boolean isNotEmpty(String value) {
    return value != null && value.length() != 0;
  }

  /**
   * Impression with text_properties nested inside the viewed object.
   */
  @Override
  public void reportObjectEventD(String jobId, String mode, int indexNumber, JsonObject textProperties) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("job_id", jobId);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObject.add("text_properties", textProperties);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("impression");
    entity.setTarget_type("text_tool_hint");
    TrackHelper.send(params, entity);
  }

  /**
   * The ids are added after num_media and index_number, which changes only key order. A payload
   * built this way holds the same keys as one built in the usual order.
   */
  @Override
  public void reportIntPairD(String jobId, int numMedia, int indexNumber) {
    JsonObject params = new JsonObject();
    params.addProperty("num_media", numMedia);
    params.addProperty("index_number", indexNumber);
    putBusinessIdAndJobId(params, jobId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setPage_section("auto_trim_popup");
    entity.setOperation("click");
    entity.setTarget_type("confirm");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven impression through "media_edit_with_trim_impression_close".
   */
  @Override
  public void reportIntOnlyI(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    viewedObject.addProperty("index_number", indexNumber);
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    reportMediaEvent(context, "media_edit_with_trim_impression_close", params);
  }

  public void trackMagicEditAction(String jobId, String magicId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    params.addProperty("magic_id", magicId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setOperation("action_media_edit");
    TrackHelper.send(params, entity);
  }

  /**
   * Trim click on the floating card; it has the same fields as reportTaggedEvent.
   */
  @Override
  public void reportSevenMixedC(String jobId, String musicId, String musicName, int musicDuration, String currentTab,
      String musicMd5, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("music_id", musicId);
    params.addProperty("music_name", musicName);
    params.addProperty("music_duration", musicDuration);
    params.addProperty("current_tab", currentTab);
    params.addProperty("index_number", indexNumber);
    params.addProperty("music_md5", musicMd5);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_music_library");
    entity.setPage_section("floating_card");
    entity.setOperation("click");
    entity.setTarget_type("trim");
    TrackHelper.send(params, entity);
  }

  /**
   * Music-use click on the music tab; job_id is written twice, leaving one key.
   */
  @Override
  public void reportIntPairE(String jobId, String musicId, int position, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("music_id", musicId);
    params.addProperty("position", position);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_music");
    entity.setPage_section("music_tab");
    entity.setOperation("click");
    entity.setTarget_type("music_use");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven view through "media_full_screen_view". The view_common flags are added before
   * template_id, which changes only key order.
   */
  @Override
  public void reportStringC(String jobId, String mediaType, boolean isInitial, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    JsonObject viewCommon = new JsonObject();
    viewCommon.addProperty("is_back", !isInitial);
    viewCommon.addProperty("is_initial", isInitial);
    params.add("view_common", viewCommon);
    params.addProperty("template_id", templateId);
    reportMediaEvent(context, "media_full_screen_view", params);
  }

  /**
   * Save click on the duration page; job_id is written twice, leaving one key.
   */
  @Override
  public void reportNamedIntI(String jobId, String mediaType, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_duration");
    entity.setOperation("click");
    entity.setTarget_type("save");
    TrackHelper.send(params, entity);
  }

  /**
   * Click twin of reportSourceEvent, with the same unfiltered fields laid out flat.
   */
  @Override
  public void reportStringQuadC(String jobId, String mode, String captureMode, int segmentNumber,
      String beautySetting) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("capture_mode", captureMode);
    params.addProperty("video_segment_number", segmentNumber);
    params.addProperty("job_id", jobId);
    params.addProperty("beauty_setting", beautySetting);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("beauty_panel");
    entity.setOperation("click");
    entity.setTarget_type("beauty_setting");
    TrackHelper.send(params, entity);
  }

  /**
   * Cancel click on the reset-beauty popup, identical to reportPageEvent apart from the target.
   */
  @Override
  public void reportStringPairC(String jobId, String captureMode) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("capture_mode", captureMode);
    params.addProperty("job_id", jobId);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("reset_all_beauty_effects_popup");
    entity.setOperation("click");
    entity.setTarget_type("cancel");
    TrackHelper.send(params, entity);
  }

  /**
   * Text click with the caller's text_properties and the is_click_open_menu boolean.
   */
  @Override
  public void reportObjectFlag(String jobId, String mode, int indexNumber, JsonObject textProperties,
      boolean isClickOpenMenu) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    params.add("text_properties", textProperties);
    params.addProperty("is_click_open_menu", isClickOpenMenu);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit");
    entity.setOperation("click");
    entity.setTarget_type("text");
    TrackHelper.send(params, entity);
  }

  /**
   * Impression for the reset-beauty popup; job_id is set twice inside the viewed object, leaving
   * one key.
   */
  @Override
  public void reportStringPairD(String jobId, String captureMode) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("capture_mode", captureMode);
    viewedObject.addProperty("job_id", jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setPage_section("reset_all_beauty_effects_popup");
    entity.setOperation("impression");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven through "media_full_screen_click_back", with media_type and template_id.
   */
  @Override
  public void reportTripleTextE(String jobId, String mediaType, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("template_id", templateId);
    reportMediaEvent(context, "media_full_screen_click_back", params);
  }

  /**
   * Config-driven impression through "media_edit_impression_auto_trim_popup"; reportIntPairD sends
   * its confirm click.
   */
  @Override
  public void reportIntOnlyJ(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    viewedObject.addProperty("index_number", indexNumber);
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    reportMediaEvent(context, "media_edit_impression_auto_trim_popup", params);
  }

  /**
   * Volume click on the music tab with only the ids and index_number.
   */
  @Override
  public void reportIntOnlyK(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_music");
    entity.setPage_section("music_tab");
    entity.setOperation("click");
    entity.setTarget_type("volume");
    TrackHelper.send(params, entity);
  }

  @Override
  public void reportMusicChanged(String jobId, String mediaType, String musicId, String musicName, int musicDuration,
      String actionType, JsonObject musicProperties, String musicMd5, int indexNumber,
      boolean isOriginalSoundVolumeChanged, int originalSoundVolume, boolean isMusicVolumeChanged, int musicVolume,
      int videoStart, int videoEnd) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    // Checks for null, not emptiness, so an empty musicId, musicName or musicMd5 is still sent as
    // "".
    if (musicId != null) {
      params.addProperty("music_id", musicId);
    }
    if (musicName != null) {
      params.addProperty("music_name", musicName);
    }
    // A musicDuration of 0 is treated as unset and left out. For example, 0 drops the key, while
    // -1 is sent.
    if (musicDuration != 0) {
      params.addProperty("music_duration", musicDuration);
    }
    params.addProperty("action_type", actionType);
    if (musicProperties != null) {
      params.add("music_properties", musicProperties);
    }
    if (musicMd5 != null) {
      params.addProperty("music_md5", musicMd5);
    }
    params.addProperty("index_number", indexNumber);
    params.addProperty("is_original_sound_volume_changed", isOriginalSoundVolumeChanged);
    params.addProperty("original_sound_volume", originalSoundVolume);
    // The music volume fields depend on musicId being non-null, not on isMusicVolumeChanged. With
    // musicId null, both are left out even if the volume changed. The original sound fields are
    // always written.
    if (musicId != null) {
      params.addProperty("is_music_volume_changed", isMusicVolumeChanged);
      params.addProperty("music_volume", musicVolume);
    }
    params.addProperty("video_start", videoStart);
    params.addProperty("video_end", videoEnd);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_music");
    entity.setOperation("action_media_music_changed");
    TrackHelper.send(params, entity);
  }

  /**
   * Save click on the voiceover page; job_id is written twice, leaving one key.
   */
  @Override
  public void reportIntOnlyL(String jobId, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("job_id", jobId);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_voiceover");
    entity.setOperation("click");
    entity.setTarget_type("save");
    TrackHelper.send(params, entity);
  }

  /**
   * Magic click on the magic edit page. It carries magic_id, location, magic_type and the
   * is_downloaded and is_cancelled booleans, all unfiltered.
   */
  @Override
  public void reportStringMixed(String jobId, String magicId, int location, String magicType, boolean isDownloaded,
      boolean isCancelled, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("index_number", indexNumber);
    params.addProperty("magic_id", magicId);
    params.addProperty("location", location);
    params.addProperty("magic_type", magicType);
    params.addProperty("is_downloaded", isDownloaded);
    params.addProperty("is_cancelled", isCancelled);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setPage_section("magic_panel");
    entity.setOperation("click");
    entity.setTarget_type("magic");
    TrackHelper.send(params, entity);
  }

  /**
   * Close click on the capture page. num_segments is dropped for -1 and template_id when empty,
   * while mode and capture_mode are always written.
   */
  @Override
  public void reportStringQuadD(String jobId, String mode, String captureMode, int numSegments, String templateId) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("mode", mode);
    params.addProperty("capture_mode", captureMode);
    if (hasValue(numSegments)) {
      params.addProperty("num_segments", numSegments);
    }
    if (!TextUtils.isEmpty(templateId)) {
      params.addProperty("template_id", templateId);
    }
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("click");
    entity.setTarget_type("close");
    TrackHelper.send(params, entity);
  }

  /**
   * Config-driven impression through "media_edit_current_view", with mode and index_number inside
   * the viewed object.
   */
  @Override
  public void reportNamedIntJ(String jobId, String mode, int indexNumber) {
    JsonObject params = new JsonObject();
    JsonArray viewedObjects = new JsonArray();
    JsonObject viewedObject = new JsonObject();
    putBusinessIdAndJobId(viewedObject, jobId);
    viewedObject.addProperty("mode", mode);
    viewedObject.addProperty("index_number", indexNumber);
    viewedObjects.add(viewedObject);
    params.add("viewed_objects", viewedObjects);
    reportMediaEvent(context, "media_edit_current_view", params);
  }

  /**
   * Apply-magic action on the magic edit page, with magic_id, magic_type, location and
   * index_number, all unfiltered.
   */
  @Override
  public void reportIntPairF(String jobId, String magicId, String magicType, int location, int indexNumber) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("magic_id", magicId);
    params.addProperty("magic_type", magicType);
    params.addProperty("location", location);
    params.addProperty("index_number", indexNumber);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_edit_magic");
    entity.setOperation("action_apply_magic");
    TrackHelper.send(params, entity);
  }

  /**
   * Same as reportBeautyEffects without the beauty_setting array. beauty_properties holds one
   * object per item and is left out when the list is empty, and a null list throws in the loop.
   */
  @Override
  public void reportEntityIndex(String jobId, String mediaType, String actionType, int segmentUsed,
      ArrayList<BeautyItem> beautyItems, int segmentApplied) {
    JsonObject params = new JsonObject();
    putBusinessIdAndJobId(params, jobId);
    params.addProperty("media_type", mediaType);
    params.addProperty("action_type", actionType);
    params.addProperty("segment_used", segmentUsed);
    params.addProperty("job_id", jobId);
    JsonArray beautyProperties = new JsonArray();
    for (BeautyItem item : beautyItems) {
      JsonObject property = new JsonObject();
      property.addProperty(item.key, item.defaultValue);
      beautyProperties.add(property);
    }
    if (hasElements(beautyProperties)) {
      params.add("beauty_properties", beautyProperties);
    }
    params.addProperty("segment_applied", segmentApplied);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("action_media_beauty_changed");
    TrackHelper.send(params, entity);
  }

  // -1 marks a value that was not set
  public final boolean hasValue(int value) {
    // Only -1 means unset. 0 and other negative numbers such as -2 pass this check and are sent.
    return value != -1;
  }
}
