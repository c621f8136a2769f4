/*
 * Sends one impression event for a single list row, choosing the payload by the item's source.
 * Local items report title, duration and an MD5 of the file at musicPath under the "local_tab"
 * section and "local" source. Remote items report the download state under "hot_tab" and "hot",
 * and only when adapter.musicHelper is set. Both the V1 JSON event and the V2 event go out when
 * the reporter's trackType supports each, so one run can send zero, one or two events.
 */
package com.dalveren.sz.mediasdk.music;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.TrackEventFactory;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public final class MusicImpressionReporter implements Runnable {
    public final MusicListAdapter adapter;
    public final MusicInfo musicInfo;
    /**
     * Row position captured when the task is built; it is sent both as a number in V1 and as text
     * in V2.
     */
    public final int position;

    public MusicImpressionReporter(MusicListAdapter musicListAdapter, MusicInfo musicInfo, int position) {
        this.adapter = musicListAdapter;
        this.musicInfo = musicInfo;
        this.position = position;
    }

    @Override
    public final void run() {
        MusicListAdapter musicListAdapter = this.adapter;
        MusicInfo musicInfo = this.musicInfo;

        int i = this.position;

        // A remote item whose adapter has no musicHelper matches neither branch and sends nothing.
        if (musicInfo.isLocalMusic) {
            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            String businessId = SSZMediaManager.getInstance().getBusinessId(musicListAdapter.jobId);
            String prePage = TrackPageUtils.getPrePageTag(musicListAdapter.jobId, "");
            String jobId = musicListAdapter.jobId;
            String musicId = musicInfo.musicId;
            String musicTitle = musicInfo.getMusicTitle();
            // Local items always report author id "0".
            String authorId = musicInfo.isLocalMusic ? "0" : musicInfo.authorId;
            String positionText = String.valueOf(i);
            int duration = musicInfo.duration;
            // Hashes the whole file each run, so this costs I/O in proportion to the file size.
            String musicMd5 = MediaUtils.getFileMd5(musicInfo.musicPath);
            int indexNumber = musicListAdapter.mode;
            if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
                com.dalveren.sz.mediasdk.external.MediaTrackReporter externalReporter = TrackHelper.tracker;
                // V1 payload shape: {"viewed_objects":[{business and job ids, index_number,
                // music_id, music_name, music_duration, music_md5, position}]}, with the page and
                // operation fields carried by the entity.
                JsonObject object = new JsonObject();
                JsonArray viewedObjects = new JsonArray();
                JsonObject musicObject = new JsonObject();
                externalReporter.putBusinessIdAndJobId(musicObject, jobId);
                musicObject.addProperty("index_number", indexNumber);
                musicObject.addProperty("music_id", musicId);
                musicObject.addProperty("music_name", musicTitle);
                musicObject.addProperty("music_duration", duration);
                musicObject.addProperty("music_md5", musicMd5);
                musicObject.addProperty("position", i);
                viewedObjects.add(musicObject);
                object.add("viewed_objects", viewedObjects);
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("media_music_library");
                entity.setPage_section("local_tab");
                entity.setOperation("impression");
                entity.setTarget_type("music");
                TrackHelper.send(object, entity);
            }
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                // The empty string argument takes the same place in both branches' V2 calls; only
                // the final source label differs.
                reporter.trackerV2.reportMusicShow(TrackEventFactory.buildMusicImpressionEvent(businessId, "music_library_page",
                        prePage, jobId, "", musicId, musicTitle, authorId, positionText, "local"));
            }
        } else if (musicListAdapter.musicHelper != null) {
            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            String businessId = SSZMediaManager.getInstance().getBusinessId(musicListAdapter.jobId);
            String prePage = TrackPageUtils.getPrePageTag(musicListAdapter.jobId, "");
            String jobId = musicListAdapter.jobId;
            String musicId = musicInfo.musicId;
            String musicTitle = musicInfo.getMusicTitle();
            String authorId = musicInfo.authorId;
            String positionText = String.valueOf(i);
            // Download state is read once here and is used only by the V1 payload; the V2 call
            // below does not receive it.
            boolean downloaded = musicListAdapter.musicHelper.isDownloaded(musicInfo);
            int indexNumber = musicListAdapter.mode;
            if (SSZTrackTypeUtils.isSupportV1(reporter.trackType)) {
                com.dalveren.sz.mediasdk.external.MediaTrackReporter externalReporter = TrackHelper.tracker;
                JsonObject object = new JsonObject();
                JsonArray viewedObjects = new JsonArray();
                JsonObject musicObject = new JsonObject();
                externalReporter.putBusinessIdAndJobId(musicObject, jobId);
                musicObject.addProperty("music_id", musicId);
                musicObject.addProperty("index_number", indexNumber);
                musicObject.addProperty("is_downloaded", downloaded);
                musicObject.addProperty("position", i);
                viewedObjects.add(musicObject);
                object.add("viewed_objects", viewedObjects);
                SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
                entity.setPage_type("media_music_library");
                entity.setPage_section("hot_tab");
                entity.setOperation("impression");
                entity.setTarget_type("music");
                TrackHelper.send(object, entity);
            }
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                reporter.trackerV2.reportMusicShow(TrackEventFactory.buildMusicImpressionEvent(businessId, "music_library_page",
                        prePage, jobId, "", musicId, musicTitle, authorId, positionText, "hot"));
            }
        }
    }
}
