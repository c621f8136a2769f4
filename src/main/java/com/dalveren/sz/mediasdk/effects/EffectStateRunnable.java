package com.dalveren.sz.mediasdk.effects;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Runnable that applies a downloaded effect path to its entity, reports the new state and, when
 * the given state is 4, passes the effect on for selection.
 */
public final class EffectStateRunnable implements Runnable {
  public final EffectLoader.DownloadTask.DownloadCallback callback;
  public final SSZTransitionEffectEntity entity;
  public final String path;
  public final int position;
  public final int state;

  public EffectStateRunnable(
      EffectLoader.DownloadTask.DownloadCallback callback,
      SSZTransitionEffectEntity entity,
      String path,
      int position,
      int state) {
    this.callback = callback;
    this.entity = entity;
    this.path = path;
    this.position = position;
    this.state = state;
  }

  @Override
  public void run() {
    EffectLoader.DownloadTask.DownloadCallback callback = this.callback;
    SSZTransitionEffectEntity entity = this.entity;
    String path = this.path;
    int position = this.position;
    int state = this.state;
    // If the loader's state callback has been cleared, nothing is applied: the path is not set and
    // the entity is not cached.
    if (callback.task.loader.stateCallback != null) {
      // The path is set before caching so the cached entity carries its downloaded file.
      entity.setEffectPath(path);
      callback.task.loader.cacheEffect(entity);
      // Listeners always receive state 4 here; the constructor's state only decides whether
      // selection follows.
      callback.task.loader.stateCallback.onStateChanged(4, entity, position);
      if (state == 4) {
        callback.task.loader.stateCallback.onEffectSelect(entity, position);
      }
    }
  }
}
