/*
 * Opens the music trim view from an animation. When the animation starts, it loads the track into
 * the owner's trim view at an offset derived from current playback and shows the view. When the
 * animation ends, it reports the track through the owner's BI tracker.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.music;

import android.animation.Animator;
import android.view.View;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class TrimStartAnimatorListener implements Animator.AnimatorListener {

  public final MusicEditView owner;
  public final MusicInfo musicInfo;

  public TrimStartAnimatorListener(MusicEditView owner, MusicInfo musicInfo) {
    this.owner = owner;
    this.musicInfo = musicInfo;
  }

  @Override
  public void onAnimationStart(Animator animator) {
    // The length is read from the file at musicPath rather than taken from the music info.
    long musicDu = MediaUtils.getAudioDuration(musicInfo.musicPath);
    // 请注意：此位置需要的是视频的时间
    int videoOffset = owner.editLayer.getCurrentPosition();

    // Unlike videoOffset, this position comes from the pick edit view.
    long playPostion = owner.editLayer.getPickEditView().getCurrentPosition();
    TrimAudioParams trimAudioParams = musicInfo.trimAudioParams;

    // With trim parameters, the offset is the playback position minus the music's play offset in
    // the video, floored at 0: an offset of 2000 with position 5000 gives 3000, and position 1500
    // gives 0. Without them, it is the video position minus the trim's left edge, or the raw video
    // position.
    long offset = 0;
    if (trimAudioParams != null) {
      if (trimAudioParams.getMusicPlayTimeOffsetVideo() >= playPostion) {
        offset = 0;
      } else {
        offset = playPostion - trimAudioParams.getMusicPlayTimeOffsetVideo();
      }
    } else {
      if (owner.entity.getTrimmerEntity() != null && owner.entity.getTrimmerEntity().getTrimVideoParams() != null) {
        offset = videoOffset - owner.entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
      } else {
        offset = videoOffset;
      }
    }
    owner.trimView.loadMusicWithTrimOffset(musicInfo, musicDu, offset, false,
        owner.getVideoDuration(), owner.getMinDurationSec(), owner.getEditDuration());
    owner.trimView.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animator animator) {
    owner.getBiTrack()
        .reportSevenMixed(owner.identifier, owner.getUiPosition(), musicInfo.musicId,
            musicInfo.title, musicInfo.duration, "media_edit_music",
            MediaUtils.getFileMd5(musicInfo.musicPath));
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
  }
}
