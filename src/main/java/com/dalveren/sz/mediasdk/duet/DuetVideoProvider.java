/*
 * Measures the loudness of a duet video's audio, writes it onto the duet entity, then notifies the
 * optional callback with the caller's key and flag unchanged. If the file has no audio track, or
 * the analysis reports failure, a fixed fallback loudness of -96.0f is stored instead. The
 * callback is invoked from the success, failure and no-track branches alike, so a listener sees
 * one shape of notification whatever the outcome.
 */
package com.dalveren.sz.mediasdk.duet;

import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisCallback;
import com.dalveren.sz.player.bean.MediaDuetEntity;

public class DuetVideoProvider implements DuetProvider {

  /**
   * 计算合唱轨的loudness
   */
  public void calculateLoudness(final String callbackKey,
      final MediaDuetEntity duetEntity, final DuetLoudnessCallback callback,
      final boolean flag) {
    MusicInfo duetVideoInfo = new MusicInfo();
    // The video path fills both the id and the path, because the loudness analysis takes a
    // MusicInfo rather than a bare file.
    duetVideoInfo.musicId = duetEntity.getDuetVideoPath();
    duetVideoInfo.musicPath = duetEntity.getDuetVideoPath();
    // Analysis runs only when an audio track exists; a silent video goes straight to the fallback
    // branch.
    boolean video_hasAudioTrack = MediaUtils.hasAudioTrack(duetEntity.getDuetVideoPath());
    if (video_hasAudioTrack) {
      MusicHelper.analyzeLoudness(duetVideoInfo, new MusicAnalysisCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(MusicInfo musicInfo) {
          // Loudness is stored before the callback fires, so the listener can read the new value
          // from the entity.
          duetEntity.setDuetLoudness(musicInfo.loudness);
          if (callback != null) {
            callback.onLoudnessCalculated(callbackKey, flag);
          }
          MediaUtils.logInfo("SSZMediaDuetVideoProvider", "calculateDuetVideoLoudness success loudness = "+musicInfo.loudness);
        }

        @Override
        public void onFail(MusicInfo musicInfo) {
          // Failure uses the same fallback value as the no-track branch, so downstream code cannot
          // tell the two cases apart.
          duetEntity.setDuetLoudness(-96.0f);
          if (callback != null) {
            callback.onLoudnessCalculated(callbackKey, flag);
          }
          MediaUtils.logInfo("SSZMediaDuetVideoProvider", "calculateDuetVideoLoudness failed");
        }

      });
    } else {
      duetEntity.setDuetLoudness(-96.0f);
      if (callback != null) {
        callback.onLoudnessCalculated(callbackKey, flag);
      }
      MediaUtils.logInfo("SSZMediaDuetVideoProvider", "audio track is empty");
    }
  }
}
