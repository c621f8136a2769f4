package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.event.MusicSelectedEvent;
import com.dalveren.sz.mediasdk.util.musicanalysis.MusicAnalysisCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * On completion, marks the music as state 6 and posts it on the default EventBus. Failure and
 * success keep the callback's defaults. The activity argument is not kept.
 */
public class MusicAnalysisListener implements MusicAnalysisCallback {
  public final MusicInfo musicInfo;

  public MusicAnalysisListener(SSZMusicChooseActivity activity, MusicInfo musicInfo) {
    this.musicInfo = musicInfo;
  }

  @Override
  public void onFinish() {
    // Set before posting, so subscribers see state 6.
    musicInfo.state = 6;
    EventBus.getDefault().post(new MusicSelectedEvent(musicInfo));
  }

  @Override
  public void onFail(MusicInfo info) {
    MusicAnalysisCallback.super.onFail(info);
  }

  @Override
  public void onSuccess(MusicInfo info) {
    MusicAnalysisCallback.super.onSuccess(info);
  }
}
