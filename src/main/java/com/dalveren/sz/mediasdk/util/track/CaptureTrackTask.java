/*
 * Builds the captured-media event from a CaptureTrackBean as one flat JSON object with no nested
 * params, and sends it through TrackHelper.send. invoke first copies every bean field into a
 * local. The shared TrackHelper.tracker then writes the business and job ids for the creation id,
 * and its isNotEmpty, hasValue and hasElements checks decide which optional fields go in.
 * segments_capture_mode, speed_setting_used and item_algo_used are added on every call, the arrays
 * as [] when their sources are null. The entity sets page type media_create and operation
 * action_media_captured, and no target type.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.dalveren.sz.mediasdk.beauty.BeautyItem;
import com.dalveren.sz.mediasdk.data.BeautyInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.bean.CaptureTrackBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Reports the media captured event through the media tracker.
 */
public class CaptureTrackTask implements MediaTrackReporter.TrackAction {
  /**
   * The only state kept. invoke reads it field by field each time, and its baseInfo must be
   * non-null.
   */
  public final CaptureTrackBean bean;

  /**
   * The owner is not kept. This task reports through the shared TrackHelper.tracker rather
   * than an owner's v2 tracker.
   */
  public CaptureTrackTask(MediaTrackReporter owner, CaptureTrackBean bean) {
    this.bean = bean;
  }

  @Override
  public void invoke() {
    // Static and shared by every instance. It is read before the bean fields but only null-checked
    // after them, so a null bean or baseInfo fails first.
    com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
    CaptureTrackBean bean = this.bean;
    String creationId = bean.baseInfo.creationId;
    String mode = bean.mode;
    String captureMode = bean.captureMode;
    // A missing duration becomes 0 so that it can go through tracker.hasValue below. Whether
    // a 0 is reported therefore depends on that check.
    Integer captureDurationValue = bean.videoCaptureDuration;
    int captureDuration;
    if (captureDurationValue != null) {
      captureDuration = captureDurationValue;
    } else {
      captureDuration = 0;
    }
    Integer maxDurationValue = bean.videoMaxDuration;
    int maxDuration;
    if (maxDurationValue != null) {
      maxDuration = maxDurationValue;
    } else {
      maxDuration = 0;
    }
    int numSegments = bean.numSegments;
    String[] magicUsed = bean.magicUsed;
    String[] segmentsCaptureMode = bean.segmentsCaptureMode;
    ArrayList<BeautyInfo> beautyUsed = bean.beautyUsed;
    Boolean[] timerUsed = bean.timerUsed;
    String musicId = bean.musicId;
    String musicName = bean.musicName;
    Integer musicDurationValue = bean.musicDuration;
    int musicDuration;
    if (musicDurationValue != null) {
      musicDuration = musicDurationValue;
    } else {
      musicDuration = 0;
    }
    String aspectRatio = bean.aspectRatio;
    int indexNumber = bean.indexNumber;
    ArrayList<BeautyItem> beautyItems = bean.beautyUsedV2;
    String[] itemAlgoResult = bean.itemAlgoResult;
    boolean itemAlgoUsed = bean.itemAlgoUsed;
    float[] speedSettingUsed = bean.speedSettingUsed;
    // Precondition: TrackHelper.tracker must be set, or this throws NullPointerException and
    // nothing is sent.
    Objects.requireNonNull(tracker);
    JsonObject object = new JsonObject();
    // The ids for the creation id are written before any event field.
    tracker.putBusinessIdAndJobId(object, creationId);
    // mode, capture_mode and index_number go in with no check. Gson writes a null string as JSON
    // null.
    object.addProperty("mode", mode);
    object.addProperty("capture_mode", captureMode);
    object.addProperty("index_number", indexNumber);
    if (tracker.isNotEmpty(musicName)) {
      object.addProperty("music_name", musicName);
    }
    if (tracker.isNotEmpty(musicId)) {
      object.addProperty("music_id", musicId);
    }
    if (tracker.hasValue(musicDuration)) {
      object.addProperty("music_duration", musicDuration);
    }
    if (tracker.hasValue(captureDuration)) {
      object.addProperty("video_capture_duration", captureDuration);
    }
    if (tracker.hasValue(maxDuration)) {
      object.addProperty("video_max_duration", maxDuration);
    }
    if (tracker.hasValue(numSegments)) {
      object.addProperty("num_segments", numSegments);
    }
    // Only beautyPct.get(0) is used per entry, and entries without one are skipped. The array is
    // still added when every entry was skipped.
    if (beautyUsed != null && !beautyUsed.isEmpty()) {
      JsonArray beautyArray = new JsonArray();
      for (BeautyInfo info : beautyUsed) {
        List<SSZMEBeautyInfoItem> beautyPct = info.beautyPct;
        if (beautyPct != null && beautyPct.size() > 0) {
          JsonObject beautyObject = new JsonObject();
          beautyObject.addProperty("beauty_pct", info.beautyPct.get(0).intensity);
          beautyArray.add(beautyObject);
        }
      }
      object.add("beauty_used", beautyArray);
    }
    // The null check must come first, because Arrays.asList on a null array throws
    // NullPointerException. hasElements then decides on a list view of the same array.
    if (magicUsed != null && tracker.hasElements(Arrays.asList(magicUsed))) {
      JsonArray magicArray = new JsonArray();
      for (String magic : magicUsed) {
        magicArray.add(magic);
      }
      object.add("magic_used", magicArray);
    }
    // This key is always added, so a null or empty source gives "segments_capture_mode": [].
    JsonArray segmentArray = new JsonArray();
    if (segmentsCaptureMode != null) {
      for (String segmentMode : segmentsCaptureMode) {
        segmentArray.add(segmentMode);
      }
    }
    object.add("segments_capture_mode", segmentArray);
    JsonArray timerArray = new JsonArray();
    if (timerUsed != null) {
      for (Boolean timer : timerUsed) {
        Boolean timerValue = timer;
        // A null entry becomes JSON null, keeping each timer at its segment position.
        timerArray.add(timerValue == null ? JsonNull.INSTANCE : new JsonPrimitive(timerValue));
      }
    }
    // The decision is made on the built JSON array, after null entries have already become JSON
    // null.
    if (tracker.hasElements(timerArray)) {
      object.add("timer_used", timerArray);
    }
    JsonArray beautyV2Array = new JsonArray();
    if (beautyItems != null) {
      for (BeautyItem item : beautyItems) {
        JsonObject itemObject = new JsonObject();
        // Each v2 beauty item becomes its own single-key object, keyed by the item's key.
        itemObject.addProperty(item.key, item.value);
        beautyV2Array.add(itemObject);
      }
    }
    if (tracker.hasElements(beautyV2Array)) {
      object.add("beauty_used_v2", beautyV2Array);
    }
    if (tracker.isNotEmpty(aspectRatio)) {
      object.addProperty("aspect_ratio", aspectRatio);
    }
    // Results are read by positions 0 to 3. Fewer than four entries leaves out all four keys, and
    // extra entries are ignored.
    if (itemAlgoResult != null && itemAlgoResult.length >= 4) {
      object.addProperty("item_algo_result_upper_body", itemAlgoResult[0]);
      object.addProperty("item_algo_result_lower_body", itemAlgoResult[1]);
      object.addProperty("item_algo_result_face", itemAlgoResult[2]);
      object.addProperty("item_algo_result_hand", itemAlgoResult[3]);
    }
    // Written on every call with no absence check.
    object.addProperty("item_algo_used", itemAlgoUsed);
    JsonArray speedArray = new JsonArray();
    if (speedSettingUsed != null) {
      for (float speed : speedSettingUsed) {
        speedArray.add(speed);
      }
    }
    // Always added, and empty when speedSettingUsed is null.
    object.add("speed_setting_used", speedArray);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    entity.setPage_type("media_create");
    entity.setOperation("action_media_captured");
    TrackHelper.send(object, entity);
  }
}
