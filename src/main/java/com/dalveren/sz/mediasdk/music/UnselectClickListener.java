/*
 * Clears the current music selection on click: drops its trim settings, hides the current-music
 * layout and reports the removal. The old JSON event is sent when the reporter's track type
 * supports V1, and a MusicCreateAbandonEvent when it supports V2, so one click can fire both. The
 * selection is set to null only after every read of it, including trackChooseMusic with "cancel".
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.external.SSZMediaTrackEventEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.MusicCreateAbandonEvent;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class UnselectClickListener implements View.OnClickListener {
  public final SSZMusicChooseActivity activity;

  public UnselectClickListener(SSZMusicChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // selectedMusic must be non-null when the click arrives, since this line dereferences it.
    activity.selectedMusic.trimAudioParams = null;
    activity.musicChosen = true;
    activity.currentMusicLayout.setVisibility(View.GONE);

    //Tracking
    MediaTrackReporter mediaTrackReporter = MediaTrackReporter.SingletonHolder.INSTANCE;
    // Every value is captured from selectedMusic before it is set to null at the end; moving that
    // assignment earlier would break each read below.
    String businessId = activity.globalConfig.getGeneralConfig().getBusinessId();
    String prePageTag = TrackPageUtils.getPrePageTag(activity.globalConfig.getJobId(), activity.subPageName);
    String str = activity.globalConfig.getJobId();
    MusicInfo selectedMusic = activity.selectedMusic;
    String musicId = selectedMusic.musicId;
    String selectMusicName = selectedMusic.getMusicTitle();
    String musicAuthorId = TrackPageUtils.getMusicAuthorId(activity.selectedMusic);
    String rank = String.valueOf(activity.selectedMusic.rank);
    String musicSourceType = TrackPageUtils.getMusicSourceType(activity.selectedMusic.isLocalMusic);
    int musicDuration = activity.selectedMusic.duration;
    String keywords = activity.getCurrentTabType();
    String musicMd5 = MediaUtils.getFileMd5(activity.selectedMusic.musicPath);
    int indexNumber = activity.indexNumber;

    // Built on every click but sent only when V2 tracking is supported.
    MusicCreateAbandonEvent musicCreateAbandonEvent = new MusicCreateAbandonEvent(
        mediaTrackReporter,
        businessId,
        "music_library_page",
        prePageTag,
        str,
        "",
        musicId,
        selectMusicName,
        musicAuthorId,
        rank,
        musicSourceType);
    if (SSZTrackTypeUtils.isSupportV1(mediaTrackReporter.trackType)) {
      com.dalveren.sz.mediasdk.external.MediaTrackReporter trackEventHelper = TrackHelper.tracker;
      JsonObject object = new JsonObject();
      // Adds the business and job ids to the payload before the music fields.
      trackEventHelper.putBusinessIdAndJobId(object, str);
      object.addProperty("music_id", musicId);
      object.addProperty("music_name", selectMusicName);
      object.addProperty("music_duration", musicDuration);
      object.addProperty("current_tab", keywords);
      object.addProperty("index_number", indexNumber);
      object.addProperty("music_md5", musicMd5);
      SSZMediaTrackEventEntity entity = new SSZMediaTrackEventEntity();
      entity.setPage_type("media_music_library");
      entity.setPage_section("floating_card");
      entity.setOperation("click");
      entity.setTarget_type("delete");
      TrackHelper.send(object, entity);
    }
    if (SSZTrackTypeUtils.isSupportV2(mediaTrackReporter.trackType)) {
      musicCreateAbandonEvent.invoke();
    }

    activity.trackChooseMusic(activity.selectedMusic, true, "cancel");
    // Must stay after trackChooseMusic, which still reads the selection.
    activity.selectedMusic = null;
    MediaUtils.logInfo("media_sdk", "music unselected");
  }
}
