/*
 * Serializable bag of audio settings for one edit: mute state, voice effect type, music type,
 * volumes for original, bgm, stitch and duet audio, whether video and record sound are used and
 * kept, whether original volume may be adjusted, and whether original and bgm volume were changed.
 * Every volume starts at 1f, and each flag starts true except mute and the two changed flags.
 * Setters store values as given, so no volume range is enforced.
 */
package com.dalveren.sz.mediasdk.editpage.entity;

import java.io.Serializable;

public class SSZAudioAttributeEntity implements Serializable {

  private boolean mute = false;
  private int voiceEffectType = 0;
  private float originalVolume = 1f;  // 原声音量
  private float bgmVolume = 1f;  // bgm音量
  private float stitchVolume = 1f; //拼接音量
  private float duetVolume = 1f;  //合唱音量
  private boolean useVideoSound = true;
  private boolean keepVideoSound = true;
  private boolean canSetOriginalVolume = true; // 是否可以调节原声
  /**
   * The changed flags are independent of the volume fields; setting a volume leaves its flag
   * untouched, so callers must update both.
   */
  private boolean originalVolumeChanged = false; // 原声音量是否调整过
  private boolean bgmVolumeChanged = false; // bgm音量是否调整过
  private boolean useRecordSound = true;
  /**
   * Has no initializer, so it starts at 0, the same as voiceEffectType.
   */
  private int musicType;
  /**
   * A fixed id keeps previously serialized instances readable as long as the field layout stays
   * compatible.
   */
  private static final long serialVersionUID = -3939826100951581168L;

  public float getBgmVolume() {
    return bgmVolume;
  }

  public float getDuetVolume() {
    return duetVolume;
  }

  public int getMusicType() {
    return musicType;
  }

  public float getOriginalVolume() {
    return originalVolume;
  }

  public float getStitchVolume() {
    return stitchVolume;
  }

  public int getVoiceEffectType() {
    return voiceEffectType;
  }

  public boolean isBgmVolumeChanged() {
    return bgmVolumeChanged;
  }

  public boolean isCanSetOriginalVolume() {
    return canSetOriginalVolume;
  }

  public boolean isKeepVideoSound() {
    return keepVideoSound;
  }

  public boolean isMute() {
    return mute;
  }

  public boolean isOriginalVolumeChanged() {
    return originalVolumeChanged;
  }

  public boolean isUseRecordSound() {
    return useRecordSound;
  }

  public boolean isUseVideoSound() {
    return useVideoSound;
  }

  /**
   * Stores the value unchecked; bgmVolumeChanged must be set separately if the change should be
   * recorded.
   */
  public void setBgmVolume(float bgmVolume) {
    this.bgmVolume = bgmVolume;
  }

  public void setBgmVolumeChanged(boolean bgmVolumeChanged) {
    this.bgmVolumeChanged = bgmVolumeChanged;
  }

  public void setCanSetOriginalVolume(boolean canSetOriginalVolume) {
    this.canSetOriginalVolume = canSetOriginalVolume;
  }

  public void setDuetVolume(float duetVolume) {
    this.duetVolume = duetVolume;
  }

  public void setKeepVideoSound(boolean keepVideoSound) {
    this.keepVideoSound = keepVideoSound;
  }

  public void setMusicType(int musicType) {
    this.musicType = musicType;
  }

  public void setMute(boolean mute) {
    this.mute = mute;
  }

  public void setOriginalVolume(float originalVolume) {
    this.originalVolume = originalVolume;
  }

  public void setOriginalVolumeChanged(boolean originalVolumeChanged) {
    this.originalVolumeChanged = originalVolumeChanged;
  }

  public void setStitchVolume(float stitchVolume) {
    this.stitchVolume = stitchVolume;
  }

  public void setUseRecordSound(boolean useRecordSound) {
    this.useRecordSound = useRecordSound;
  }

  public void setUseVideoSound(boolean useVideoSound) {
    this.useVideoSound = useVideoSound;
  }

  public void setVoiceEffectType(int voiceEffectType) {
    this.voiceEffectType = voiceEffectType;
  }
}
