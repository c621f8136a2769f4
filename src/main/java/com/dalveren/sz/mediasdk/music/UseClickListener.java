/*
 * Handles the Use button for the selected music. If its file exists, the button reports the
 * choice, opens the trim panel and starts loudness analysis once per item. Otherwise it shows an
 * invalid-file toast.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

public class UseClickListener implements View.OnClickListener {
  public final SSZMusicChooseActivity activity;

  public UseClickListener(SSZMusicChooseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (SSZMusicChooseActivity.isMusicFileExists(activity)) {
      activity.trackLogger
          .reportSevenMixedC(activity.globalConfig.getJobId(), activity.selectedMusic.musicId,
              activity.selectedMusic.title,
              activity.selectedMusic.duration, activity.getCurrentTabType(),
              MediaUtils.getFileMd5(activity.selectedMusic.musicPath),
              activity.indexNumber);
      //Tracking
      MediaTrackReporter.SingletonHolder.INSTANCE
          .reportMusicTrimClick(
              activity.globalConfig.getGeneralConfig().getBusinessId(),
              "music_library_page",
              TrackPageUtils.getPrePageTag(activity.globalConfig.getJobId(),
                  activity.subPageName),
              activity.globalConfig.getJobId(),
              "",
              activity.selectedMusic.musicId,
              activity.selectedMusic.getMusicTitle(),
              TrackPageUtils.getMusicAuthorId(activity.selectedMusic),
              String.valueOf(activity.selectedMusic.rank),
              TrackPageUtils.getMusicSourceType(activity.selectedMusic.isLocalMusic)
          );
      MusicInfo musicInfo = activity.selectedMusic;
      // Raises state to at least 4 without lowering it, so an item already past 4 keeps its
      // progress.
      musicInfo.state = Math.max(4, musicInfo.state);
      activity.showMusicTrimPanel(activity.selectedMusic);
      MusicInfo selectedMusic = activity.selectedMusic;
      // Analysis starts only at exactly 4, and state moves to 5 first so a later click skips it;
      // MusicAnalysisListener sets 6 on finish. Example: state 2 becomes 4 and is analysed if the
      // trim panel leaves it at 4, while state 5 or 6 is left alone.
      if (selectedMusic.state == 4) {
        if (selectedMusic != null) {
          selectedMusic.state = 5;
          MusicHelper.analyzeLoudness(selectedMusic, new MusicAnalysisListener(activity, selectedMusic));
        }
      }
    } else {
      ToastUtils.showToast(this.activity, R.string.media_sdk_music_doc_invalid);
    }
  }
}
