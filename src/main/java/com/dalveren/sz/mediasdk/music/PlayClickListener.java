/*
 * Toggles preview playback of the activity's selected music when the play button is clicked. The
 * button's tag holds the current playing state as a Boolean and must be set before any click.
 * Pause, resume and start each end with the flag flipped, the play UI refreshed and a
 * MusicPlayStateEvent posted. When canPlay refuses the selection, the click only reports a
 * tracking event.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.event.MusicPlayStateEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.util.track.EventTracker;

import org.greenrobot.eventbus.EventBus;

public class PlayClickListener implements View.OnClickListener {
  public final SSZMusicChooseActivity activity;

  public PlayClickListener(SSZMusicChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.canPlay(activity.selectedMusic)) {
      boolean isPlaying = ((Boolean) this.activity.playButton.getTag()).booleanValue();
      if (isPlaying) {
        if (activity.bgmPlayer != null) {
          activity.bgmPlayer.pause();
          MediaUtils.logInfo("media_sdk", "music pause by click");
        }
      } else if (!SSZMusicChooseActivity.isMusicFileExists(activity)) {
        ToastUtils.showToast(this.activity, R.string.media_sdk_music_doc_invalid);
        return;
      } else {
        if (activity.bgmPlayer != null) {
          // hasPlay decides between resuming the paused player and starting from the file path.
          if (activity.selectedMusic.hasPlay) {
            activity.bgmPlayer.resume();
            MediaUtils.logInfo("media_sdk", "music resume by click");
          } else {
            activity.bgmPlayer.play(activity.selectedMusic.musicPath);
            MediaUtils.logInfo("media_sdk", "music start play by click");
            // Starts at the trim selection. The trimmer offset is wrapped by the trim length,
            // which falls back to the full duration when it is not positive. Example:
            // selectionStart 10000, offset 65000 and trim length 30000 give 65000 % 30000 = 5000,
            // so playback seeks to 15000 ms.
            if (activity.selectedMusic.trimAudioParams != null) {
              long duration = activity.selectedMusic.getDurationMs();
              long trimDuration = activity.selectedMusic.trimAudioParams.getTrimDuration() > 0L
                  ? activity.selectedMusic.trimAudioParams.getTrimDuration()
                  : duration;
              long startConvertTime = activity.selectedMusic.trimAudioParams
                  .getSelectionStartByTrimmerOffsetTime() % trimDuration;
              activity.bgmPlayer
                  .seekTo(
                      (int) activity.selectedMusic.trimAudioParams.getSelectionStart() + (int) startConvertTime
                  );
            }
          }
        }
        // Reported only when starting or resuming, not when pausing.
        activity.trackLogger
            .reportTaggedEvent(activity.globalConfig.getJobId(),
                activity.selectedMusic.musicId,
                activity.selectedMusic.title,
                activity.selectedMusic.duration,
                activity.getCurrentTabType(),
                MediaUtils.getFileMd5(activity.selectedMusic.musicPath),
                activity.indexNumber);
      }
      // Flipped from the tag's value, not read back from the player.
      activity.selectedMusic.isPlaying = !isPlaying;
      activity.updatePlayState(activity.selectedMusic);
      EventBus.getDefault().post(new MusicPlayStateEvent(activity.selectedMusic,
          "SSZMusicChooseActivity", false, SSZMusicChooseActivity.class.getSimpleName()));

    } else {
      EventTracker eventTracker = activity.trackLogger;
      String jobId = activity.globalConfig.getJobId();
      String musicId = activity.selectedMusic.musicId;
      String musicName = activity.selectedMusic.title;
      int musicDuration = activity.selectedMusic.duration;
      String keywords = activity.getCurrentTabType();
      String musicMd5 = MediaUtils.getFileMd5(activity.selectedMusic.musicPath);
      int indexNumber = activity.indexNumber;
      eventTracker.reportTaggedEvent(jobId,
          musicId,
          musicName,
          musicDuration,
          keywords,
          musicMd5,
          indexNumber);
    }
  }
}
