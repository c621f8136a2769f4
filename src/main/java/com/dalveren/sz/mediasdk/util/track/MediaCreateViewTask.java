/*
 * Builds a media_create_view event and passes it to the static reportMediaEvent along with the
 * shared tracker's context, with no entity. It does not go through TrackHelper.send.
 */
package com.dalveren.sz.mediasdk.util.track;

import com.google.gson.JsonObject;

import java.util.Objects;

/**
 * Sends "media_create_view" through the shared TrackHelper.tracker, not the v2 tracker. The owner passed
 * in is not kept.
 */
public class MediaCreateViewTask implements MediaTrackReporter.TrackAction {

    public final String creationId;

    public final int mediaType;

    public final String mode;
    public final int libraryType;

    public final boolean isInitial;

    public MediaCreateViewTask(MediaTrackReporter owner, String id, int type, String mode, int libraryType, boolean isInitial) {
        this.creationId = id;
        this.mediaType = type;
        this.mode = mode;
        this.libraryType = libraryType;
        this.isInitial = isInitial;
    }

    @Override
    public void invoke() {
        com.dalveren.sz.mediasdk.external.MediaTrackReporter tracker = TrackHelper.tracker;
        Objects.requireNonNull(tracker);
        JsonObject object = new JsonObject();
        // The business and job ids for the creation id are written before the view fields.
        tracker.putBusinessIdAndJobId(object, creationId);
        object.addProperty("media_type", mediaType);
        object.addProperty("mode", mode);
        object.addProperty("library_type", libraryType);
        JsonObject viewCommon = new JsonObject();
        // is_back is always the negation of is_initial: an initial view gives is_back false and
        // is_initial true.
        viewCommon.addProperty("is_back", !isInitial);
        viewCommon.addProperty("is_initial", isInitial);
        object.add("view_common", viewCommon);
        com.dalveren.sz.mediasdk.external.MediaTrackReporter.reportMediaEvent(tracker.context, "media_create_view", object);
    }
}
