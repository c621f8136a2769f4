/*
 * Holds the music chosen for recording and answers tracking queries about it. A main-thread
 * EventBus subscriber takes type-1 music events. It keeps the music only when the music's length
 * reaches the camera's minimum, and it passes the kept music, or null, to the callback. Every
 * getter returns an empty string, zero, false or a bare object until some music is kept, and
 * MusicPanelHelper and MusicTrackTask read this state.
 */
package com.dalveren.sz.mediasdk.ui.view.music;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.fragment.MusicSelectCallback;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicInfoProviderImpl implements MusicInfoListener {

  public MusicInfo musicInfo;
  public int sourceType;
  public SSZMediaGlobalConfig globalConfig;
  public Callback callback;

  public long getDuration() {
    return getMusicDuration(musicInfo);
  }

  /**
   * Starts from the audio file's length from MediaUtils.getAudioDuration and replaces it with the
   * trim duration when trim parameters exist; null music gives 0.
   */
  public static long getMusicDuration(MusicInfo data) {
    if (data == null) {
      return 0L;
    }
    long duration = MediaUtils.getAudioDuration(data.musicPath);
    TrimAudioParams trimAudioParams = data.trimAudioParams;
    if (trimAudioParams != null) {
      duration = trimAudioParams.getTrimDuration();
    }
    return duration;
  }

  public String getMusicId() {
    return musicInfo != null ? musicInfo.musicId : "";
  }

  public String getMusicPath() {
    return musicInfo != null ? MediaUtils.getFileName(musicInfo.musicPath) : "";
  }

  /** The tracked music category: "local" or "hot", empty with no music. */
  public String getMusicCategory() {
    return musicInfo != null ? TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic) : "";
  }

  public String getTitle() {
    if (musicInfo != null) {
      String musicTitle = musicInfo.title;
      // A kept music with an empty title reports "unknown", unlike the empty string returned when
      // no music is kept.
      return TextUtils.isEmpty(musicTitle) ? "unknown" : musicTitle;
    }
    return "";
  }

  public JsonObject getTrackParams() {
    JsonObject track = new JsonObject();
    if (musicInfo != null) {
      TrimAudioParams trimAudioParams = musicInfo.trimAudioParams;
      // trim_start is the selection start divided by 1000 and truncated, e.g. 2500 becomes 2.
      // trim_end is the music's own duration field, whether or not the music is trimmed.
      track.addProperty("is_trimmed", trimAudioParams != null);
      track.addProperty("trim_start",
          trimAudioParams != null ? trimAudioParams.getSelectionStart() / 1000L : 0L);
      track.addProperty("trim_end", musicInfo.duration);
    }
    track.addProperty("has_music", musicInfo != null);
    return track;
  }

  // Music shorter than the camera's minimum duration is dropped.
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMusicResultEvent(MusicEvent musicEvent) {
    if (musicEvent.type == 1) {
      MusicInfo data = musicEvent.musicInfo;
      // The source type is stored before the length check, so a dropped music still overwrites it.
      this.sourceType = musicEvent.sourceType;
      long duration = getMusicDuration(data);
      if (duration >= globalConfig.getCameraConfig().getMinDuration()) {
        this.musicInfo = musicEvent.musicInfo;
        if (callback != null) {
          ((MusicSelectCallback) callback).onMusicSelected(musicInfo);
        }
      } else {
        musicInfo = null;
        if (callback != null) {
          ((MusicSelectCallback) callback).onMusicSelected(null);
        }
      }
    }
  }

  public interface Callback {

    void onMusicSelected(MusicInfo musicInfo);
  }
}
