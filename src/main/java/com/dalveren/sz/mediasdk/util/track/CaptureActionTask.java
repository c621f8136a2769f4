/*
 * Turns one CaptureTrackBean into a captured-media event and passes it to TrackHelper.send. invoke
 * starts from the event object that TrackEventReporter.buildTrackEvent makes from the bean's
 * baseInfo. It then fills a separate params object field by field and attaches it last under
 * "params". The send is tagged with target type action_media_captured and page type media_create.
 * Optional scalars are left out when null, and arrays when null or empty, so a minimal bean yields
 * only mode, capture_mode, num_segments, creation_id and index_number.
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
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;
import com.dalveren.sz.mediasdk.util.track.trackv2.bean.CaptureTrackBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Reports the media captured event as an action_video event.
 */
public class CaptureActionTask implements MediaTrackReporter.TrackAction {
  /**
   * Only its trackerV2 is read, and only for the null check in invoke.
   */
  public final MediaTrackReporter owner;

  public final CaptureTrackBean bean;

  public CaptureActionTask(MediaTrackReporter owner, CaptureTrackBean bean) {
    this.owner = owner;
    this.bean = bean;
  }

  @Override
  public void invoke() {
    TrackEventReporter tracker = owner.trackerV2;
    CaptureTrackBean bean = this.bean;
    // Precondition: the owner's trackerV2 must be set, or this throws NullPointerException and
    // nothing is sent. A null owner fails one line earlier. Past this check the tracker is not
    // used, because the event is built and sent through static calls.
    Objects.requireNonNull(tracker);
    // bean.baseInfo must be non-null here, and again where creation_id is read below.
    JsonObject object = TrackEventReporter.buildTrackEvent(bean.baseInfo);
    JsonObject params = new JsonObject();
    params.addProperty("mode", bean.mode);
    params.addProperty("capture_mode", bean.captureMode);
    // The durations are boxed so that a missing value can be told apart from 0: null leaves the
    // key out, while 0 is still reported.
    Integer captureDuration = bean.videoCaptureDuration;
    if (captureDuration != null) {
      params.addProperty("video_capture_duration", captureDuration);
    }
    Integer maxDuration = bean.videoMaxDuration;
    if (maxDuration != null) {
      params.addProperty("video_max_duration", maxDuration);
    }
    params.addProperty("num_segments", bean.numSegments);
    String[] magicUsed = bean.magicUsed;
    // An array field goes in only when it is non-null and non-empty, so an empty array and a
    // missing one both leave the key out.
    if (magicUsed != null && magicUsed.length > 0) {
      JsonArray magicArray = new JsonArray();
      for (String magic : bean.magicUsed) {
        magicArray.add(magic);
      }
      params.add("magic_used", magicArray);
    }
    String[] segmentsCaptureMode = bean.segmentsCaptureMode;
    if (segmentsCaptureMode != null && segmentsCaptureMode.length > 0) {
      JsonArray segmentArray = new JsonArray();
      for (String segmentMode : bean.segmentsCaptureMode) {
        segmentArray.add(segmentMode);
      }
      params.add("segments_capture_mode", segmentArray);
    }
    String aspectRatio = bean.aspectRatio;
    if (aspectRatio != null) {
      params.addProperty("aspect_ratio", aspectRatio);
    }
    String musicId = bean.musicId;
    if (musicId != null) {
      params.addProperty("music_id", musicId);
    }
    ArrayList<BeautyInfo> beautyUsed = bean.beautyUsed;
    // Each BeautyInfo contributes only the intensity of its first beautyPct entry, and entries
    // with a null or empty beautyPct are skipped. beauty_used is still added when every entry was
    // skipped, so two entries without beautyPct give "beauty_used": [].
    if (beautyUsed != null && beautyUsed.size() > 0) {
      JsonArray beautyArray = new JsonArray();
      for (BeautyInfo info : bean.beautyUsed) {
        JsonObject beautyObject = new JsonObject();
        List<SSZMEBeautyInfoItem> beautyPct = info.beautyPct;
        if (beautyPct != null && beautyPct.size() > 0) {
          beautyObject.addProperty("beauty_pct", info.beautyPct.get(0).intensity);
          beautyArray.add(beautyObject);
        }
      }
      params.add("beauty_used", beautyArray);
    }
    String musicName = bean.musicName;
    if (musicName != null) {
      params.addProperty("music_name", musicName);
    }
    Integer musicDuration = bean.musicDuration;
    if (musicDuration != null) {
      params.addProperty("music_duration", musicDuration);
    }
    params.addProperty("creation_id", bean.baseInfo.creationId);
    params.addProperty("index_number", bean.indexNumber);
    Boolean[] timerUsed = bean.timerUsed;
    if (timerUsed != null && timerUsed.length > 0) {
      JsonArray timerArray = new JsonArray();
      for (Boolean timer : bean.timerUsed) {
        Boolean timerValue = timer;
        // A null timer entry becomes JSON null instead of being dropped, so positions stay
        // aligned: {true, null} is sent as [true,null].
        timerArray.add(timerValue == null ? JsonNull.INSTANCE : new JsonPrimitive(timerValue));
      }
      params.add("timer_used", timerArray);
    }
    ArrayList<BeautyItem> beautyItems = bean.beautyUsedV2;
    if (beautyItems != null && beautyItems.size() > 0) {
      JsonArray beautyV2Array = new JsonArray();
      for (BeautyItem item : bean.beautyUsedV2) {
        JsonObject itemObject = new JsonObject();
        // Each v2 item becomes its own one-key object, so two items with the same key stay as two
        // separate objects in the array.
        itemObject.addProperty(item.key, item.value);
        beautyV2Array.add(itemObject);
      }
      params.add("beauty_used_v2", beautyV2Array);
    }
    Boolean itemAlgoUsed = bean.itemAlgoUsed;
    if (itemAlgoUsed != null) {
      params.addProperty("item_algo_used", itemAlgoUsed);
    }
    String[] itemAlgoResult = bean.itemAlgoResult;
    // The four body-part results are read by fixed position 0 to 3. A shorter array leaves out all
    // four keys, and any entries past index 3 are ignored.
    if (itemAlgoResult != null && itemAlgoResult.length >= 4) {
      params.addProperty("item_algo_result_upper_body", itemAlgoResult[0]);
      params.addProperty("item_algo_result_lower_body", bean.itemAlgoResult[1]);
      params.addProperty("item_algo_result_face", bean.itemAlgoResult[2]);
      params.addProperty("item_algo_result_hand", bean.itemAlgoResult[3]);
    }
    float[] speedSettingUsed = bean.speedSettingUsed;
    if (speedSettingUsed != null && speedSettingUsed.length > 0) {
      JsonArray speedArray = new JsonArray();
      for (float speed : bean.speedSettingUsed) {
        speedArray.add(speed);
      }
      params.add("speed_setting_used", speedArray);
    }
    // params is attached only after every field has been decided.
    object.add("params", params);
    SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
    // The entity carries the labels TrackHelper.send routes on, while the JSON object carries the
    // content.
    entity.setOperation("action_video");
    entity.setTarget_type("action_media_captured");
    entity.setPage_type("media_create");
    TrackHelper.send(object, entity);
  }
}
