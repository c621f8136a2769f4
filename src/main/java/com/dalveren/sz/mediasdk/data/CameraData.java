/*
 * A mutable record of one camera recording: the output path, the allowed and actual durations, the
 * audio and video durations in microseconds, the chosen effects, music and beauty settings, the
 * speed and the timer flags. The constructor sets only the path and the minimum and maximum
 * durations. Every other field keeps its Java default (0, false or null) until its setter runs.
 * The only rule enforced is in setDuration, which never stores a negative value. The other setters
 * store what they are given.
 */
package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.util.List;

public class CameraData {

  private String filePath;
  private long minDuration;
  private long maxDuration;
  private long duration;
  /**
   * Read and written through getAudioDuration and setAudioDuration, whose names drop the word
   * Micro, though the value is in microseconds.
   */
  private long audioMicroDuration;
  private long videoMicroDuration;
  private long startRecordTimeStamp;
  private boolean isRecordCompleted;
  /**
   * The explicit false matches the default; the flag changes only through setExistHuman.
   */
  private boolean existHuman = false;
  private SSZMediaMagicModel magicModel;
  private SSZMediaMagicEffectEntity magicEntity;
  private MusicInfo musicInfo;
  private String magicId;
  private String captureMode;
  private String shootMode;
  private String beautyType;
  /**
   * The getter and the setter hand over the same list reference, so changes the caller makes to
   * that list show up here.
   */
  private List<SSZMEBeautyInfoItem> beautyPct;
  private long videoPlayProgress;
  /**
   * Stays 0.0f until setSpeed is called; no default playback speed is assumed.
   */
  private float speed;
  private boolean timerUsed;
  private boolean timerToPauseUsed;
  private TimerToPauseInfo timerToPauseInfo;

  /**
   * No check that minDuration is at most maxDuration, and duration starts at 0.
   */
  public CameraData(String filePath, long minDuration, long maxDuration) {
    this.filePath = filePath;
    this.minDuration = minDuration;
    this.maxDuration = maxDuration;
  }

  /**
   * Returns microseconds, like getVideoMicroDuration.
   */
  public long getAudioDuration() {
    return audioMicroDuration;
  }

  public List<SSZMEBeautyInfoItem> getBeautyPct() {
    return beautyPct;
  }

  public String getBeautyType() {
    return beautyType;
  }

  public String getCaptureMode() {
    return captureMode;
  }

  public long getDuration() {
    return duration;
  }

  public String getFilePath() {
    return filePath;
  }

  public SSZMediaMagicEffectEntity getMagicEntity() {
    return magicEntity;
  }

  public String getMagicId() {
    return magicId;
  }

  public SSZMediaMagicModel getMagicModel() {
    return magicModel;
  }

  public long getMaxDuration() {
    return maxDuration;
  }

  public long getMinDuration() {
    return minDuration;
  }

  public MusicInfo getMusicInfo() {
    return musicInfo;
  }

  public String getShootMode() {
    return shootMode;
  }

  public float getSpeed() {
    return speed;
  }

  public long getStartRecordTimeStamp() {
    return startRecordTimeStamp;
  }

  public TimerToPauseInfo getTimerToPauseInfo() {
    return timerToPauseInfo;
  }

  public long getVideoMicroDuration() {
    return videoMicroDuration;
  }

  public long getVideoPlayProgress() {
    return videoPlayProgress;
  }

  public boolean isExistHuman() {
    return existHuman;
  }

  public boolean isRecordCompleted() {
    return isRecordCompleted;
  }

  public boolean isTimerToPauseUsed() {
    return timerToPauseUsed;
  }

  public boolean isTimerUsed() {
    return timerUsed;
  }

  public void setAudioDuration(long audioMicroDuration) {
    this.audioMicroDuration = audioMicroDuration;
  }

  public void setBeautyPct(List<SSZMEBeautyInfoItem> beautyPct) {
    this.beautyPct = beautyPct;
  }

  public void setBeautyType(String beautyType) {
    this.beautyType = beautyType;
  }

  public void setCaptureMode(String captureMode) {
    this.captureMode = captureMode;
  }

  public void setDuration(long duration) {
    // Negative input is stored as 0; for example, -300 becomes 0 and 4500 stays 4500. Nothing is
    // checked against maxDuration.
    this.duration = Math.max(0, duration);
  }

  public void setExistHuman(boolean existHuman) {
    this.existHuman = existHuman;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setMagicEntity(SSZMediaMagicEffectEntity magicEntity) {
    this.magicEntity = magicEntity;
  }

  public void setMagicId(String magicId) {
    this.magicId = magicId;
  }

  public void setMagicModel(SSZMediaMagicModel magicModel) {
    this.magicModel = magicModel;
  }

  /**
   * Neither this setter nor setMinDuration clamps the stored duration or checks the bounds against
   * each other.
   */
  public void setMaxDuration(long maxDuration) {
    this.maxDuration = maxDuration;
  }

  public void setMinDuration(long minDuration) {
    this.minDuration = minDuration;
  }

  public void setMusicInfo(MusicInfo musicInfo) {
    this.musicInfo = musicInfo;
  }

  /**
   * Setting this flag does not touch any duration or timestamp field.
   */
  public void setRecordCompleted(boolean recordCompleted) {
    isRecordCompleted = recordCompleted;
  }

  public void setShootMode(String shootMode) {
    this.shootMode = shootMode;
  }

  public void setSpeed(float speed) {
    this.speed = speed;
  }

  public void setStartRecordTimeStamp(long startRecordTimeStamp) {
    this.startRecordTimeStamp = startRecordTimeStamp;
  }

  public void setTimerToPauseInfo(TimerToPauseInfo timerToPauseInfo) {
    this.timerToPauseInfo = timerToPauseInfo;
  }

  public void setTimerToPauseUsed(boolean timerToPauseUsed) {
    this.timerToPauseUsed = timerToPauseUsed;
  }

  public void setTimerUsed(boolean timerUsed) {
    this.timerUsed = timerUsed;
  }

  public void setVideoMicroDuration(long videoMicroDuration) {
    this.videoMicroDuration = videoMicroDuration;
  }

  public void setVideoPlayProgress(long videoPlayProgress) {
    this.videoPlayProgress = videoPlayProgress;
  }
}
