/*
 * Grabs one cover frame when playback reaches a target position and stores it in the media cache
 * under a key derived from setSnapshotKey. On a matching play event it checks the distance to the
 * target and a taken flag, then hands the captured frame to SnapshotSaveTask on a background
 * thread. That task notifies this instance's callback and every entry of a static map shared by
 * all instances. Changing the target re-arms capture; with no key set nothing happens.
 */
package com.dalveren.sz.mediasdk.trim.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import bolts.Task;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.MediaCacheController;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.controller.ComponentDefaults;
import com.dalveren.sz.player.controller.PlaybackControlWrapper;
import com.dalveren.sz.player.controller.PlayerComponent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 快照截取模块，截取封面
 */

public class SnapshotComponent implements PlayerComponent {

  // 核心控制模块
  public PlaybackControlWrapper player;
  // 模块内标识名
  public final String componentTag;
  /**
   * Keyed by componentTag; ConcurrentHashMap rejects null keys and values, so the tag and
   * registered callbacks must be non-null.
   */
  public static final Map<String, SnapshotCallback> sGlobalCallback = new ConcurrentHashMap<>();
  public SnapshotCallback callback;
  // 目标截取时间戳
  public long targetPosition = 0;
  // 目标截取时间缓存标识
  public String repositoryKey = "";
  // 封面已截取标记
  public byte snapshotState = 0;

  public String getSnapshotPath() {
    // Uses the same resource type 107 the save task writes under; empty when no key is set.
    if (MediaUtils.isEmptyString(repositoryKey)) {
      return "";
    }
    MediaCacheController controller = SSZMediaCacheManager.getInstance().controller;
    return controller.useResourcePath(107, repositoryKey);
  }

  public static interface SnapshotCallback {

    void onSnapshotSaved(String componentTag, long targetPosition, String snapshotPath);
  }

  public SnapshotComponent(String tag) {
    this.componentTag = tag;
  }

  public final void log(String msg) {
    if (MediaUtils.isEmptyString(componentTag)) {
      MediaUtils.logDebug("SSZSnapshotComponent", msg);
    } else {
      MediaUtils.logDebug("SSZSnapshotComponent", "[" + componentTag + "] " + msg);
    }
  }

  @Override
  public void attachController(PlaybackControlWrapper player) {
    this.player = player;
  }

  @Override
  public void onAttached() {
    callback = null;
    log("onPlayerRelease, remove global callback: " + sGlobalCallback.remove(componentTag));
  }

  @Override
  public void onDetached() {
    ComponentDefaults.detachComponent(this);
  }

  public void registerGlobalCallback(SnapshotCallback callback) {
    log("registerGlobalCallback: " + callback);
    sGlobalCallback.put(componentTag, callback);
  }

  public void resetFlag() {
    log("resetFlag");
    snapshotState = 0;
  }

  /**
   * 用key生成唯一缓存标识
   */
  public void setSnapshotKey(String key) {
    log("setSnapshotKey, key: " + key);
    // The constant suffix makes the key non-empty even for empty input, which enables capture in
    // onPlayEvent.
    repositoryKey = key + "com.dalveren.sz.mediasdk.trim.view.SSZSnapshotComponent";
  }

  public void setTargetPosition(long position) {
    // The same position keeps the flag: target 5000 then 5000 does nothing, 5000 then 6000
    // re-arms.
    if (targetPosition == position) {
      return;
    }
    targetPosition = position;
    resetFlag();
  }

  @Override
  public void onPlayEvent(int eventCode, Bundle bundle) {
    // 没有去向无法核算
    if (MediaUtils.isEmptyString(repositoryKey)) {
      return;
    }
    switch (eventCode) {
      case 3913:
        if (player == null) {
          return;
        }
        long currentPosition = player.getCurrentPosition();
        // 核心生成逻辑
        if (Math.abs(currentPosition - targetPosition) <= 200
            && snapshotState == 0) {
          Bitmap sourceBitmap = player.captureFrame(); // 核心
          log("onPlayEvent, currentPosition: " + currentPosition
              + ", generate snapshot: " + sourceBitmap);
          // The flag is set right after scheduling, not when the save finishes, so events during
          // the save do not capture again.
          Task.callInBackground(new SnapshotSaveTask(this, sourceBitmap, currentPosition));
          // 已面生成快照
          snapshotState = 1;
        }
        break;
    }
  }

  @Override
  public void onLifecycleEvent(Lifecycle.Event event) {
    ComponentDefaults.dispatchLifecycleEvent(this, event);
  }

  @Override
  public void onPlayStateChanged(int playState) {
    ComponentDefaults.setComponentPlayState(this, playState);
  }

  @Override
  public boolean isAddedToLayout() {
    return ComponentDefaults.isComponentAttached(this);
  }

  @Override
  public View getView() {
    return ComponentDefaults.getComponentView(this);
  }
}
