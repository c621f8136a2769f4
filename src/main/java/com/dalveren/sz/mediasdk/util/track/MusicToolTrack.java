/*
 * Reports a music tool tap on the media creation page as a flat JSON event. Unlike the v2 tracks,
 * it reads the external reporter from the static TrackHelper.tracker and lets it write business
 * and job ids into the event first. It then adds the mode and music fields at the top level, with
 * no params, position, meta or tracker_version. A SSZMediaTrackEventEntity tagged click /
 * music_tool / media_create goes to TrackHelper.send with the JSON.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;

import java.util.Objects;

public class MusicToolTrack implements MediaTrackReporter.TrackAction {
    public final String commonInfo;
    public final String mode;
    public final String captureMode;
    public final boolean musicSelected;
    public final String musicId;
    public final String musicName;
    public final int musicDuration;
    public final String musicMd5;

    public MusicToolTrack(MediaTrackReporter tracker, String commonInfo, String mode, String captureMode, boolean musicSelected, String musicId, String musicName, int musicDuration, String musicMd5) {
        this.commonInfo = commonInfo;
        this.mode = mode;
        this.captureMode = captureMode;
        this.musicSelected = musicSelected;
        this.musicId = musicId;
        this.musicName = musicName;
        this.musicDuration = musicDuration;
        this.musicMd5 = musicMd5;
    }

    @Override
    public void invoke() {
        // The fully qualified name picks the external reporter type, not the MediaTrackReporter of
        // this package.
        com.dalveren.sz.mediasdk.external.MediaTrackReporter trackProvider = TrackHelper.tracker;
        // Throws NullPointerException when TrackHelper.tracker is not set, before any JSON
        // is built.
        Objects.requireNonNull(trackProvider);
        JsonObject eventJson = new JsonObject();
        // Runs before the fields below are set, so any of those keys it also writes are replaced
        // by the later addProperty calls.
        trackProvider.putBusinessIdAndJobId(eventJson, this.commonInfo);
        eventJson.addProperty("mode", this.mode);
        eventJson.addProperty("capture_mode", this.captureMode);
        // Sent as a JSON boolean, and music_duration as a JSON number; the other music fields are
        // strings.
        eventJson.addProperty("is_music_selected", this.musicSelected);
        eventJson.addProperty("music_id", this.musicId);
        eventJson.addProperty("music_name", this.musicName);
        eventJson.addProperty("music_duration", this.musicDuration);
        eventJson.addProperty("music_md5", this.musicMd5);
        SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
        // Page type is media_create here, while the v2 tracks use video.
        entity.setPage_type("media_create");
        entity.setOperation("click");
        entity.setTarget_type("music_tool");
        TrackHelper.send(eventJson, entity);
    }
}
