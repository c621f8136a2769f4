/*
 * Reports the choice of a local media item as a magic's background, as a version 2.0 click event.
 * Besides the ids, it records the media width and height, how the selection was triggered, whether
 * loading succeeded, and the item's rank in the list. invoke stages every value in a raw map and
 * checks that the tracker has a trackerV2. It then builds params, position and meta from the map
 * and sends the event directly, not wrapped in viewed_objects, with a click entity for the video
 * page.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackEventReporter;

import java.util.HashMap;
import java.util.Objects;

public class BkgdMagicSelectLocalMediaTask implements MediaTrackReporter.TrackAction {
    public final MediaTrackReporter tracker;
    public final int businessId;
    public final String currentPage;
    public final String prePage;
    public final String creationId;
    public final String magicId;
    public final String backgroundType;//当前magic的背景类型
    /**
     * Width and height of the chosen media are reported whatever the background type. They are
     * stored as int and read back through Integer casts.
     */
    public final int mediaWidth;
    public final int mediaHeight;
    public final int videoDuration;//如果为视频背景才传这个参数
    /**
     * Free-form string copied into params as trigger_mode; the code checks it against no fixed set
     * of values.
     */
    public final String triggerMode;
    public final int isSucceed;//选中的本地素材对应的背景是否加载成功
    public final int rank;//选中的本地素材在可选素材列表中的位置

    public BkgdMagicSelectLocalMediaTask(MediaTrackReporter tracker,  int businessId , String currentPage,  String prePage,  String creationId, String magicId, String backgroundType, int mediaWidth, int mediaHeight, int videoDuration, String triggerMode, int isSucceed, int rank) {
        this.tracker = tracker;
        this.businessId = businessId;
        this.currentPage = currentPage;
        this.prePage = prePage;
        this.creationId = creationId;
        this.magicId = magicId;
        this.backgroundType = backgroundType;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.videoDuration = videoDuration;
        this.triggerMode = triggerMode;
        this.isSucceed = isSucceed;
        this.rank = rank;
    }

    @Override
    public void invoke() {
        TrackEventReporter reporter = tracker.trackerV2;
        HashMap map = new HashMap();
        map.put("event_name", "bkgd_magic_select_local_media");
        map.put("creation_id", creationId);
        map.put("magic_id", magicId);
        map.put("background_type", backgroundType);
        map.put("media_width", mediaWidth);
        map.put("media_height", mediaHeight);
        // Always staged, even when the background is not video. Whether it is reported is decided
        // later, when params is built.
        map.put("video_duration", videoDuration);
        map.put("trigger_mode", triggerMode);
        map.put("is_succeed", isSucceed);
        map.put("rank", rank);
        map.put("current_page", currentPage);
        map.put("pre_page", prePage);
        map.put("business_id", businessId);
        map.put("tracker_version", "2.0");
        // A null trackerV2 throws NullPointerException here, before the event exists, so nothing
        // is sent.
        Objects.requireNonNull(reporter);
        JsonObject event = new JsonObject();
        event.addProperty("event_name", "bkgd_magic_select_local_media");
        JsonObject params = new JsonObject();
        params.addProperty("creation_id", (String) map.get("creation_id"));
        params.addProperty("magic_id", (String) map.get("magic_id"));
        params.addProperty("background_type", (String) map.get("background_type"));
        // adds the media size; video_duration is only reported for video backgrounds
        params.addProperty("media_width", (Integer) map.get("media_width"));
        params.addProperty("media_height", (Integer) map.get("media_height"));
        // Calling equals on the literal keeps a null background type from throwing. With
        // background_type "video" and videoDuration 15, params gets video_duration 15; with any
        // other value, including null, the key is left out.
        if ("video"
                .equals(map.get("background_type"))) {
            params.addProperty("video_duration", (Integer) map.get("video_duration"));
        }
        params.addProperty("trigger_mode", (String) map.get("trigger_mode"));
        // is_succeed travels as a number, not a boolean, so the int passed in is reported
        // unchanged.
        params.addProperty("is_succeed", (Integer) map.get("is_succeed"));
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
        entity.setTarget_type("bkgd_magic_select_local_media");
        entity.setPage_type("video");
        entity.setOperation("click");
        TrackHelper.send(event, entity);
    }
}
