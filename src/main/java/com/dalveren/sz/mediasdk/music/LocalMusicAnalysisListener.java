/*
 * Receives the outcome of music analysis for one track. On finish it sets the track's state to 6
 * and then branches on isLocal. Local music shows the fragment's loading view, posts a
 * ChooseMusicEvent tagged with the choose activity's simple name and reports a music-use tracking
 * event. Other music posts a MusicSelectedEvent. Failure and success go straight to the
 * interface's default methods.
 */
package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.ChooseMusicEvent;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisCallback;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;

public class LocalMusicAnalysisListener implements MusicAnalysisCallback {

  public final SSZLocalMusicFragment fragment;
  public final MusicInfo musicInfo;
  /**
   * Chooses which event onFinish posts and whether the use is reported.
   */
  public final boolean isLocal;

  public LocalMusicAnalysisListener(SSZLocalMusicFragment fragment, MusicInfo musicInfo,
      boolean isLocal) {
    this.fragment = fragment;
    this.musicInfo = musicInfo;
    this.isLocal = isLocal;
  }

  @Override
  public void onFinish() {
    // The state is set before either event is posted, so any subscriber that reads musicInfo sees
    // 6.
    musicInfo.state = 6;
    if (isLocal) {
      fragment.loadingView.setVisibility(View.VISIBLE);
      EventBus.getDefault().post(new ChooseMusicEvent(musicInfo, SSZMusicChooseActivity.class.getSimpleName()));
      // The report uses the page name "music_library_page" and the source "local". An empty string
      // fills the argument between the job id and the music id, and the rank is passed as text.
      MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicUse(
          fragment.jobConfig.getGeneralConfig().getBusinessId(),
          "music_library_page",
          TrackPageUtils.getPrePageTag(fragment.jobConfig.getJobId(), fragment.preSubPageName),
          fragment.jobConfig.getJobId(), "",
          musicInfo.musicId,
          musicInfo.title,
          TrackPageUtils.getMusicAuthorId(musicInfo), String.valueOf(this.musicInfo.rank), "local");
    } else {
      EventBus.getDefault().post(new MusicSelectedEvent(musicInfo));
    }
  }

  @Override
  public void onFail(MusicInfo musicInfo) {
    MusicAnalysisCallback.super.onFail(musicInfo);
  }

  @Override
  public void onSuccess(MusicInfo musicInfo) {
    MusicAnalysisCallback.super.onSuccess(musicInfo);
  }
}
