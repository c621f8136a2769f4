/*
 * Keeps playback looping inside the chosen trim range. It seeks to the left time on attach and on
 * play state 5. On event 2005, once the position reaches the right time, it jumps back to the left
 * time, with listener calls around the seek; a listener can block the loop.
 */
package com.dalveren.sz.mediasdk.trim.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.player.controller.ComponentDefaults;
import com.dalveren.sz.player.controller.PlaybackControlWrapper;
import com.dalveren.sz.player.controller.PlayerComponent;

/**
 * 剪切器播放相关逻辑
 */

public class TrimSeekController implements PlayerComponent {

  public PlaybackControlWrapper player;
  public TrimVideoParams videoParams;
  public TrimSeekListener listener;

  public interface TrimSeekListener {

    boolean isLoopBlocked();

    void onLoopStart(long currentPosition);

    void onLoopSeeked(long currentPosition);
  }

  public TrimSeekController(TrimVideoParams videoParams) {
    this.videoParams = videoParams;
  }

  /**
   * Falls back to 0 when no params are set.
   */
  public final long getLeftTime() {
    long leftTime = 0;
    if (videoParams != null) {
      leftTime = videoParams.getChooseLeftTime();
    }
    return leftTime;
  }

  @Override
  public void onPlayStateChanged(int playState) {
    switch (playState) {
      case 5:
        long startTime = getLeftTime();
        if (player != null) {
          player.player.seekTo(startTime);
        }
        break;
    }
  }

  @Override
  public void attachController(PlaybackControlWrapper player) {
    this.player = player;
    if (player != null) {
      long startTime = getLeftTime();
      // Attach uses the accurate seek; the loop and play-state seeks use plain seekTo.
      player.player.seekToAccurate(startTime);
    }
  }

  @Override
  public void onPlayEvent(int event, Bundle bundle) {
    if (player == null) {
      return;
    }
    switch (event) {
      case 2005:
        long currentPosition = player.getCurrentPosition();
        if (videoParams == null) {
          return;
        }
        long rightTime = videoParams.getChooseRightTime();

        // 无效值修正
        if (rightTime < 0 || rightTime > currentPosition) {
          return;
        }

        // 抉择是否处理循环点
        if (listener != null && listener.isLoopBlocked()) {
          return;
        }

        long startTime = getLeftTime();
        // 到达最右跳最左，回调更新视界
        if (listener != null) {
          // onLoopStart runs before the seek and onLoopSeeked after it, both with the left time
          // rather than the current position.
          listener.onLoopStart(startTime);
        }
        player.player.seekTo(startTime);
        if (listener != null) {
          listener.onLoopSeeked(startTime);
        }
        break;
    }

  }

  @Override
  public void onLifecycleEvent(Lifecycle.Event event) {
    ComponentDefaults.dispatchLifecycleEvent(this, event);
  }

  @Override
  public void onAttached() {
    ComponentDefaults.attachComponent(this);
  }

  @Override
  public boolean isAddedToLayout() {
    return ComponentDefaults.isComponentAttached(this);
  }

  @Override
  public View getView() {
    return ComponentDefaults.getComponentView(this);
  }

  @Override
  public void onDetached() {
    ComponentDefaults.detachComponent(this);
  }

}
