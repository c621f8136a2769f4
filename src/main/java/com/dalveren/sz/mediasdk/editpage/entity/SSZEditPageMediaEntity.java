/*
 * Describes one media item on the edit page: source and compressed paths, cover paths, size,
 * duration, placement, loudness and an optional trim range. Playback bounds come from the trim
 * entity when one is set, and otherwise span 0 to the full duration. getDisplayDuration subtracts
 * those bounds and clamps the result at zero, while isTrim compares them with the initial start
 * and end values recorded on the entity. clone swaps the trim entity and the media meta params for
 * their own clones, so edits to a copy's trim range do not reach the original.
 */
package com.dalveren.sz.mediasdk.editpage.entity;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaMetaParams;

import java.io.Serializable;

public class SSZEditPageMediaEntity implements Serializable, Cloneable {

  private static final long serialVersionUID = -974317624901586190L;
  /**
   * pictureType holds one of these values; isVideo tests it with startsWith(VIDEO), so any type
   * beginning with "video" counts as video.
   */
  public static final String IMAGE = "image";
  public static final String VIDEO = "video";
  public static final String AUDIO = "audio";

  private String path;  // 原文件路径
  private String pathMd5;  // 原文件路径md5
  private String compressPath;  // 压缩文件路径
  private String compressCoverPath;
  private String coverPath;  // 封面文件路径
  private int videoWidth; // 视频宽度
  private int videoHeight;  // 视频高度
  /**
   * In milliseconds, per its comment; it also serves as the end bound when no trim entity is set.
   */
  private long duration;  // 文件时长，毫秒
  //视频相关字段
  private int renderMode = 0;
  private long videoMinDuration;
  private long videoMaxDuration;
  private String pictureType; // 文件类型 为image,video,audio
  /**
   * Default loudness. The getter also replaces any value that is zero or above with -28.
   */
  private float videoLoudness = -28.0f;
  private boolean mediaScalable;
  private boolean isTrim;
  private boolean isAutoTrim;
  private double positionX = 0.5;
  private double positionY = 0.5;
  /**
   * Baselines that isTrim compares against. Both default to 0, so a trim entity spanning 0 to 0
   * counts as untrimmed.
   */
  private double initStartTimeMill = 0;
  private double initEndTimeMill = 0;

  private SSZSingleMediaTrimEntity singleMediaTrimEntity;

  private MediaMetaParams mediaMetaParams;

  public SSZEditPageMediaEntity() {

  }

  public String getCompressCoverPath() {
    return compressCoverPath;
  }

  public String getCompressPath() {
    return compressPath;
  }

  public String getCoverPath() {
    return coverPath;
  }

  /**
   * Example: a trim from 1000 to 4000 gives 3000; no trim with duration 5000 gives 5000; a right
   * bound below the left gives 0 instead of a negative value.
   */
  public double getDisplayDuration () {
    double duration = getVideoEndTime() - getVideoStartTime();
    if (duration <= 0) {
      duration = 0;
    }
    return duration;
  }

  public long getDuration() {
    return duration;
  }

  public double getInitEndTimeMill() {
    return initEndTimeMill;
  }

  public double getInitStartTimeMill() {
    return initStartTimeMill;
  }

  public MediaMetaParams getMediaMetaParams() {
    return mediaMetaParams;
  }

  public String getPath() {
    return path;
  }

  public String getPathMd5() {
    return pathMd5;
  }

  public String getPictureType() {
    return pictureType;
  }

  public double getPositionX() {
    return positionX;
  }

  public double getPositionY() {
    return positionY;
  }

  public int getRenderMode() {
    return renderMode;
  }

  public SSZSingleMediaTrimEntity getSingleMediaTrimEntity() {
    return singleMediaTrimEntity;
  }

  /**
   * Without a trim entity, the long duration is widened to double and used as the end bound.
   */
  public double getVideoEndTime() {
    if (singleMediaTrimEntity == null) {
      return duration;
    } else {
      return singleMediaTrimEntity.getClipRightTime();
    }
  }

  public int getVideoHeight() {
    return videoHeight;
  }

  public float getVideoLoudness() {
    // This getter writes the field. Setting 0 or 3.5 makes it return -28, and the stored value
    // stays -28 afterwards; negative values such as -14 are returned unchanged.
    if (videoLoudness >= 0) {
      videoLoudness = -28;
    }
    return videoLoudness;
  }

  public long getVideoMaxDuration() {
    return videoMaxDuration;
  }

  public long getVideoMinDuration() {
    return videoMinDuration;
  }

  public double getVideoStartTime() {
    if (singleMediaTrimEntity == null) {
      return 0;
    } else {
      return singleMediaTrimEntity.getClipLeftTime();
    }
  }

  public int getVideoWidth() {
    return videoWidth;
  }

  public boolean isAutoTrim() {
    return isAutoTrim;
  }

  public boolean isMediaScalable() {
    return mediaScalable;
  }

  /**
   * Null trim means false. Otherwise the result is true if either clip bound differs from its
   * initial value, e.g. init 0..5000 with clip 0..4000 gives true. The comparison is exact on
   * doubles, and every call logs.
   */
  public boolean isTrim() {
    if (singleMediaTrimEntity == null) {
      return false;
    }
    MediaUtils.logInfo("SSZEditPageMediaEntity"," initStartTimeMill = "+initStartTimeMill+" initEndTimeMill = "+initEndTimeMill+" singleMediaTrimEntity = "+singleMediaTrimEntity);
    return singleMediaTrimEntity.getClipLeftTime() != initStartTimeMill || singleMediaTrimEntity.getClipRightTime() != initEndTimeMill;
  }

  /**
   * pictureType must be set first; a null value throws NullPointerException here.
   */
  public boolean isVideo() {
    return pictureType.startsWith(VIDEO);
  }

  public void setAutoTrim(boolean autoTrim) {
    isAutoTrim = autoTrim;
  }

  public void setCompressCoverPath(String compressCoverPath) {
    this.compressCoverPath = compressCoverPath;
  }

  public void setCompressPath(String compressPath) {
    this.compressPath = compressPath;
  }

  public void setCoverPath(String coverPath) {
    this.coverPath = coverPath;
  }

  public void setDuration(long duration) {
    this.duration = duration;
  }

  public void setInitEndTimeMill(double initEndTimeMill) {
    this.initEndTimeMill = initEndTimeMill;
  }

  public void setInitStartTimeMill(double initStartTimeMill) {
    this.initStartTimeMill = initStartTimeMill;
  }

  public void setMediaMetaParams(MediaMetaParams mediaMetaParams) {
    this.mediaMetaParams = mediaMetaParams;
  }

  public void setMediaScalable(boolean mediaScalable) {
    this.mediaScalable = mediaScalable;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public void setPathMd5(String pathMd5) {
    this.pathMd5 = pathMd5;
  }

  public void setPictureType(String pictureType) {
    this.pictureType = pictureType;
  }

  public void setPositionX(double positionX) {
    this.positionX = positionX;
  }

  public void setPositionY(double positionY) {
    this.positionY = positionY;
  }

  public void setRenderMode(int renderMode) {
    this.renderMode = renderMode;
  }

  public void setSingleMediaTrimEntity(SSZSingleMediaTrimEntity singleMediaTrimEntity) {
    this.singleMediaTrimEntity = singleMediaTrimEntity;
  }

  public void setTrim(boolean trim) {
    isTrim = trim;
  }

  public void setVideoHeight(int videoHeight) {
    this.videoHeight = videoHeight;
  }

  public void setVideoLoudness(float videoLoudness) {
    this.videoLoudness = videoLoudness;
  }

  public void setVideoMaxDuration(long maxDuration) {
    this.videoMaxDuration = maxDuration;
  }

  public void setVideoMinDuration(long minDuration) {
    this.videoMinDuration = minDuration;
  }

  public void setVideoWidth(int videoWidth) {
    this.videoWidth = videoWidth;
  }

  @Override
  public SSZEditPageMediaEntity clone() throws CloneNotSupportedException {
    // super.clone copies every field shallowly; the two nested objects are then replaced below,
    // while strings stay shared since they are immutable.
    SSZEditPageMediaEntity editPageMediaEntity = (SSZEditPageMediaEntity) super.clone();
    // A null nested object is left null in the copy.
    if (mediaMetaParams != null) {
      editPageMediaEntity.setMediaMetaParams((MediaMetaParams) mediaMetaParams.clone());
    }
    if (singleMediaTrimEntity != null) {
      editPageMediaEntity.setSingleMediaTrimEntity((SSZSingleMediaTrimEntity) singleMediaTrimEntity.clone());
    }
    return editPageMediaEntity;
  }
}
