/*
 * Saves a captured frame as the cover on a background thread. It scales the frame to 75%, writes
 * it as WEBP into the cache for resource type 107 under the component's key, then reports the
 * resolved path to the component's own callback and to every global callback. Both bitmaps are
 * recycled after the callbacks, so listeners get only the path and position.
 */
package com.dalveren.sz.mediasdk.trim.view;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.dalveren.sz.mediasdk.mediautils.bean.BitmapBundle;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.cache.controller.MediaCacheController;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheManager2;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaCacheDirs;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * 保存封面任务
 *
 */
public final class SnapshotSaveTask implements Callable {

  public final SnapshotComponent component;
  public final Bitmap sourceBitmap;
  public final long position;


  /**
   * The key and callbacks are read when the task runs, not when it was scheduled, so changes made
   * in between apply to this save.
   */
  @Override
  public final Object call() {
    Matrix matrix = new Matrix();
    // Example: a 1280x720 frame becomes 960x540; the final true enables filtering.
    matrix.postScale(0.75F, 0.75F);
    Bitmap scaledBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(),
        sourceBitmap.getHeight(), matrix, true);
    MediaCacheController controller = SSZMediaCacheManager.getInstance().controller;
    BitmapBundle bitmapBundle = new BitmapBundle(scaledBitmap, Bitmap.CompressFormat.WEBP, 100);
    String repositoryKey = component.repositoryKey;
    CacheManager2 cacheManager = controller.resourceHelper;
    String cacheDir = MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(107);
    // 写入封面缓存
    MediaWriteAction action = new MediaWriteAction();
    action.resType = 107;
    action.rootDir = cacheDir;
    action.uuid = repositoryKey;
    action.fileName = null;
    action.data = null;
    action.cacheMaxSize = 0L;
    action.callback = null;
    action.inputStream = null;
    action.md5 = "";
    action.async = false;
    action.listener = null;
    action.mediaBean = bitmapBundle;
    cacheManager.writerChain.write(action);
    String snapshotPath = component.getSnapshotPath();
    SnapshotComponent.SnapshotCallback callback = component.callback;
    Map<String, SnapshotComponent.SnapshotCallback> globalCallbacks = SnapshotComponent.sGlobalCallback;
    component.log("onPlayEvent, currentPosition: " + position
        + ", save snapshot success, snapshotFilePath: " + snapshotPath
        + ", callback: " + callback + ", sGlobalCallback.size: " + globalCallbacks.size());
    if (callback != null) {
      callback.onSnapshotSaved(component.componentTag, position, snapshotPath);
    }
    // Every global entry is called with this component's tag, whatever tag it was registered
    // under, and on the background thread.
    for (Map.Entry<String, SnapshotComponent.SnapshotCallback> entry : globalCallbacks.entrySet()) {
      entry.getValue().onSnapshotSaved(component.componentTag, position, snapshotPath);
    }
    // Recycled only after all callbacks have returned.
    BitmapUtils.recycleBitmap(sourceBitmap);
    BitmapUtils.recycleBitmap(scaledBitmap);
    return null;
  }

  public SnapshotSaveTask(SnapshotComponent component, Bitmap sourceBitmap,
      long position) {
    this.component = component;
    this.sourceBitmap = sourceBitmap;
    this.position = position;
  }

}
