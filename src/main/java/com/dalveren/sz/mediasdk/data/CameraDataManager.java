/*
 * Keeps the ordered list of recorded camera segments for one job and answers questions about them:
 * summed durations, and per-segment beauty, magic, speed, timer and capture-mode settings.
 * Segments are appended with addData and removed through deleteAt, deleteLastData,
 * deleteAndKeepStitch or clear. Each removal path that takes a file path hands it to a single
 * background thread, and StitchCameraData entries keep their files on every path. clear and
 * deleteAt (for non-stitch segments) report removals through the optional OnDataChangedCallback
 * and post an event when the list ends up empty. Separate flags hold camera-screen state such as
 * timer use, retry, preview and the current magic id.
 */
package com.dalveren.sz.mediasdk.data;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.editor.EditorEventReporter;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.util.MediaDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class CameraDataManager {
  private static final String TAG = "CameraDataManager";
  /**
   * Listener for removals made by deleteAt (one segment) and clear (all segments);
   * deleteAndKeepStitch notifies neither method.
   */
  public interface OnDataChangedCallback {
    void onDataRemoved(CameraData data);
    void onDataClear();
  }
  private OnDataChangedCallback onDataChangedCallback;
  /**
   * Segments in recording order, the last one being the current segment; public and also returned
   * as-is by getVideos, so outside code can change it directly.
   */
  public ArrayList<CameraData> data = new ArrayList<>();
  /**
   * Holds file paths of segments removed by deleteAt; deleteAllFile queues each of them after the
   * segment files still in the list.
   */
  public ArrayList<String> deleteFilesCache = new ArrayList<>();
  private String jobId = "";
  private final String recPath;
  private boolean useTimer = false;
  private SSZMediaMagicModel lastUsedMagicModel;
  /**
   * Zero means enabled; see isEnableMode.
   */
  private int enableMode = 0;
  private boolean mInitCamera = false;
  private boolean mFirstAdjust = true;
  private boolean mCanJumpToPreview = true;
  private boolean retryCameraFlag = true;
  private boolean previewVideoFlag = false;
  private long audioStartDuration;
  private String magicId;
  /**
   * One worker thread, so queued file deletions run one at a time, in the order they were queued,
   * and never on the caller's thread.
   */
  private final Executor executor = Executors.newSingleThreadExecutor();

  public CameraDataManager(Context context, SSZMediaGlobalConfig cameraConfig) {
    jobId = cameraConfig.getJobId();
    // Ends with a separator so a file name can be appended directly.
    recPath = MediaDirs.getPrdDir(cameraConfig.getJobId()) + File.separator;
  }

  /**
   * Queues deletion of every non-stitch segment file, then of every cached path; it does not
   * change the list, which clear empties afterwards.
   */
  private void deleteAllFile() {
    MediaUtils.logInfo(TAG, "Camera data: delete all file");
    for (CameraData cameraData : data) {
      if (cameraData instanceof StitchCameraData) {
        continue;
      }
      String target = cameraData.getFilePath();
      deleteFile(target);
    }
    for (String target : deleteFilesCache) {
      deleteFile(target);
    }
  }

  /**
   * Null or empty paths are skipped; the deletion itself runs later on the executor, so the file
   * may still exist when this returns.
   */
  private void deleteFile(String target) {
    if (target != null && !target.isEmpty()) {
        executor.execute(new FileDeleteTask(target));
    }
  }

  public void addData(CameraData mVideo) {
    this.data.add(mVideo);
  }

  public boolean canJumpToPreview() {
    return mCanJumpToPreview;
  }

  public void clear(boolean deleteFile) {
    if (deleteFile) {
      deleteAllFile();
    }
    // Records whether the list was empty before clearing, so the empty event and onDataClear fire
    // only when something was actually removed; clearing an empty list is silent.
    boolean events = data.isEmpty();
    data.clear();
    if (!events) {
      EditorEventReporter.postEvent(jobId, "event_camera_data_empty", null);
    }
    if (onDataChangedCallback != null && !events) {
      onDataChangedCallback.onDataClear();
    }

  }

  /**
   * Uses the iterator's remove so entries can be dropped while looping; stitch segments stay in
   * place and keep their files. Unlike deleteAt, no event or callback is sent, even if the list
   * ends up empty.
   */
  public void deleteAndKeepStitch() {
    if (data != null && data.size() > 0) {
      Iterator<CameraData> iterator = data.iterator();
      while (iterator.hasNext()) {
        CameraData item = iterator.next();
        if (item instanceof StitchCameraData) {
          continue;
        }
        String target = item.getFilePath();
        deleteFile(target);
        iterator.remove();
      }
    }
  }

  /**
   * Out-of-range indexes, including -1 from deleteLastData on an empty list, do nothing. A stitch
   * segment is removed from the list but returns before its file, the empty event and the callback
   * are handled.
   */
  public void deleteAt(int index) {
    MediaUtils.logInfo(TAG, "Camera data: delete file index: " + index);
    if (index >= 0 && index < data.size()) {
      CameraData cd = data.remove(index);
      if (cd instanceof StitchCameraData) {
        return;
      }
      // Remembered so that clear(true) deletes it again later
      deleteFilesCache.add(cd.getFilePath());
      String target = cd.getFilePath();
      deleteFile(target);

      // Example: removing the only segment of a one-item list posts the empty event before
      // onDataRemoved is called.
      if (data.isEmpty()) {
        EditorEventReporter.postEvent(jobId, "event_camera_data_empty", null);
      }
      if (onDataChangedCallback != null) {
        onDataChangedCallback.onDataRemoved(cd);
      }
    }

  }

  public void deleteLastData() {
    MediaUtils.logInfo(TAG, "Camera data: delete last data");
    deleteAt(data.size() - 1);
  }

  public long getAudioStartDuration() {
    return audioStartDuration;
  }

  /**
   * Sums every segment's audio duration, stitch segments included; an empty list gives 0.
   */
  public long getAudioTotalDuration() {
    long audioTime = 0;
    for (CameraData item : data) {
      audioTime += item.getAudioDuration();
    }
    return audioTime;
  }

  public ArrayList<BeautyInfo> getBeauty() {
    ArrayList<BeautyInfo> ret = new ArrayList<>();
    // One BeautyInfo per segment, in list order, built from each segment's beauty type and
    // settings.
    ArrayList<CameraData> videos = getVideos();
    for (CameraData video : videos) {
      BeautyInfo beautyInfo = new BeautyInfo(video.getBeautyType(), video.getBeautyPct());
      ret.add(beautyInfo);
    }
    return ret;
  }

  /**
   * True as soon as any segment has a beauty item with intensity above 0; segments with a null
   * list are skipped. The break leaves only the inner loop, but the result cannot turn back to
   * false.
   */
  public boolean getBeautySettingUseState() {
    ArrayList<CameraData> videos = getVideos();
    boolean use = false;
    for (CameraData video : videos) {
      List<SSZMEBeautyInfoItem> list = video.getBeautyPct();
      if (list == null) {
        continue;
      }
      for (SSZMEBeautyInfoItem item : list) {
        if (item.intensity > 0) {
          use = true;
          break;
        }
      }
    }
    return use;
  }

  public List<BeautyInfo> getBeautySettingUsed() {
    List<BeautyInfo> ret = new ArrayList<>();
    ArrayList<CameraData> videos = getVideos();
    int index = 0;
    for (CameraData video : videos) {
      List<SSZMEBeautyInfoItem> list = video.getBeautyPct();
      // Labels follow list position: the first segment is video0, the second video1; the list
      // passed in may be null.
      ret.add(new BeautyInfo("video" + index, list));
      index++;
    }
    return ret;
  }

  /**
   * Same segment as getLastData but without logging; null when the list is empty.
   */
  public CameraData getCurrent() {
    return data.isEmpty() ? null : data.get(data.size() - 1);
  }

  public String getMagicId() {
    return magicId;
  }

  /**
   * The result is one slot longer than the used ids, with the current magicId in the last slot
   * even when it is null. Example: used ids {a, b} give {a, b, magicId}; no used ids give
   * {magicId}.
   */
  public String[] getMagicIds() {
    String[] used = getMagicIdsUsed();
    String[] ret = new String[used.length + 1];
    if (used.length > 0) {
      System.arraycopy(used, 0, ret, 0, used.length);
    }
    ret[ret.length - 1] = magicId;
    return ret;
  }

  /**
   * Segments without a magic id are left out, so positions in the result need not match segment
   * positions.
   */
  public String[] getMagicIdsUsed() {
    ArrayList<String> ret = new ArrayList<>();
    ArrayList<CameraData> videos = getVideos();
    for (CameraData video : videos) {
      String id = video.getMagicId();
      if (!TextUtils.isEmpty(id)) {
        ret.add(id);
      }
    }
    return ret.toArray(new String[0]);
  }

  public boolean getMaigcUsedState() {
    ArrayList<CameraData> videos = getVideos();
    for (CameraData video : videos) {
      if (!TextUtils.isEmpty(video.getMagicId())) {
        return true;
      }
    }
    return false;
  }


  public CameraData getFirstData(){
      MediaUtils.logInfo(TAG, "Camera data: get first data");
      if( data != null && data.size()>0 ){
          return data.get(0);
      }
      return null;
  }

  public CameraData getLastData(){
      MediaUtils.logInfo(TAG, "Camera data: get last data");
      if( data != null && data.size()>0 ){
          return data.get(data.size()-1);
      }
      return null;
  }

  /**
   * Keeps overwriting with each non-null entity, so the result is the one from the latest segment
   * that has one, or null if none does.
   */
  public SSZMediaMagicEffectEntity getLastUsedMagicEffectEntity() {
    ArrayList<CameraData> videos = getVideos();
    SSZMediaMagicEffectEntity used = null;
    for (CameraData video : videos) {
      if (video.getMagicEntity() != null) {
        used = video.getMagicEntity();
      }
    }
    return used;
  }

  public SSZMediaMagicModel getLastUsedMagicModel() {
    return lastUsedMagicModel;
  }

  public List<SSZMediaMagicModel> getUsedMagicModels() {
    ArrayList<SSZMediaMagicModel> ret = new ArrayList<>();
    ArrayList<CameraData> videos = getVideos();
    for (CameraData video : videos) {
      SSZMediaMagicModel model = video.getMagicModel();
      if (model != null) {
        ret.add(model);
      }
    }
    return ret;
  }

  public String getRecPath() {
    return recPath;
  }

  public String[] getSegmentsCaptureModeItems(){
    ArrayList<String> ret = new ArrayList<>();
    for (CameraData video : getVideos()) {
      ret.add(video.getCaptureMode());
    }
    return ret.toArray(new String[0]);
  }

  public int getSize() {
    return data.size();
  }

  /**
   * Two passes: the first counts non-null, non-stitch segments to size the array, the second fills
   * it. Example: [speed 2.0, stitch, speed 0.5] gives {2.0, 0.5}, so result indexes can differ
   * from list indexes.
   */
  public float[] getSpeedUse() {
    ArrayList<CameraData> videos = getVideos();
    float[] speedUseData = null;

    int count = 0;
    for (CameraData video : videos) {
      if (video != null && !(video instanceof StitchCameraData)) {
        count++;
      }
    }
    speedUseData = new float[count];
    count = 0;
    for (CameraData video : videos) {
      if (video != null && !(video instanceof StitchCameraData)) {
        if (count >= 0 && count < speedUseData.length){
          speedUseData[count] = video.getSpeed();
        }
        count++;
      }
    }
    return speedUseData;
  }

  public boolean getSpeedUseState() {
    ArrayList<CameraData> videoDataList = getVideos();
    boolean ret = false;
    for (int i = 0; i < videoDataList.size(); i++) {
      // True for any speed other than exactly 1, so 0.5 and 2.0 both count as using speed.
      if (videoDataList.get(i).getSpeed() > 1 || videoDataList.get(i).getSpeed() < 1) {
        ret = true;
        break;
      }
    }
    return ret;
  }

  public boolean getTimerToPauseUsedState() {
    boolean used = false;
    ArrayList<CameraData> videos = getVideos();
    for (CameraData video : videos) {
      if (video.isTimerToPauseUsed()) {
        used = true;
        break;
      }
    }
    return used;
  }

  public Boolean[] getTimerUsed() {
    ArrayList<Boolean> ret = new ArrayList<Boolean>();
    ArrayList<CameraData> videos = getVideos();
    for (CameraData video : videos) {
      ret.add(video.isTimerUsed());
    }
    return ret.toArray(new Boolean[0]);
  }

  public boolean getTimerUsedState() {
    boolean used = false;
    ArrayList<CameraData> videos = getVideos();
    for (CameraData video : videos) {
      if (video.isTimerUsed()) {
        used = true;
        break;
      }
    }
    return used;
  }

  /**
   * Int sum of getDuration over all segments; getVideoTrackTotalDuration below sums
   * getVideoMicroDuration as a long instead.
   */
  public int getTotalDuration() {
    int total = 0;
    for (CameraData cameraData : data) {
      total += cameraData.getDuration();
    }
    return total;
  }

  public long getVideoTrackTotalDuration() {
    long duration = 0;
    for (CameraData item : data) {
      duration += item.getVideoMicroDuration();
    }
    return duration;
  }

  /**
   * Returns the live list, not a copy; changes made by the caller change this manager.
   */
  public ArrayList<CameraData> getVideos() {
    return data;
  }

  public boolean isEmpty() {
    return data.isEmpty();
  }

  /**
   * True only for mode 0, the initial value; any other value passed to setEnableMode makes this
   * false.
   */
  public boolean isEnableMode() {
    return enableMode == 0;
  }

  public boolean isExistHuman() {
    for (CameraData cameraData : data) {
      if (cameraData.isExistHuman()) {
        return true;
      }
    }
    return false;
  }

  public boolean isFirstAdjust() {
    return mFirstAdjust;
  }

  public boolean isInitCamera() {
    return mInitCamera;
  }

  public boolean isUseTimer() {
    return useTimer;
  }

  public void markFirstAdjust(boolean isFit) {
    mFirstAdjust = isFit;
  }
  public void markJumpToPreview(boolean enbale) {
    mCanJumpToPreview = enbale;
  }
  public void markRetryCameraFlag(boolean canRetry) {
    this.retryCameraFlag = canRetry;
  }

  public void markShouldPreviewVideoFlag(boolean canPreviewVideo) {
    this.previewVideoFlag = canPreviewVideo;
  }

  public void setAudioStartDuration(long audioStartDuration) {
    this.audioStartDuration = audioStartDuration;
  }

  public void setEnableMode(int mode) {
    enableMode = mode;
  }

  public void setInitCamera(boolean isInit) {
    mInitCamera = isInit;
  }

  public void setLastUsedMagicModel(SSZMediaMagicModel lastUsedMagicModel) {
    this.lastUsedMagicModel = lastUsedMagicModel;
  }

  public void setMagicId(String magicId) {
    this.magicId = magicId;
  }

  public void setOnDataChangedCallback(OnDataChangedCallback onDataChangedCallback) {
    this.onDataChangedCallback = onDataChangedCallback;
  }

  public void setUseTimer(boolean useTimer){
      this.useTimer = useTimer;
  }

  public boolean shouldPreviewVideo() {
    return previewVideoFlag;
  }

  public boolean shouldRetryCamera() {
    return retryCameraFlag;
  }
}
