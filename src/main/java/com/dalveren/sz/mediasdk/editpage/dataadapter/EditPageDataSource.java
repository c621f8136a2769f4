/*
 * Read and write access to an edit session's media and audio state: source paths, with lookups by
 * index and by path; video size and durations; per-track volumes and mute; background music and
 * stitched audio; voice-over, transitions, magic effect and duet data; and source and render
 * information. Getters and setters are paired only for some parts, so music, stitch audio,
 * voice-over, transitions, magic effect and source origin can be replaced, while the rest is
 * read-only here.
 */
package com.dalveren.sz.mediasdk.editpage.dataadapter;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.util.ArrayList;
import java.util.List;

public interface EditPageDataSource {

  String getFilePath();

  /**
   * Returned as an int array; the order of its elements is not fixed by this interface.
   */
  int[] getVideoSize();

  long getVideoDuration();

  long getAudioDuration();

  float getOriginalVolume();

  float getBgmVolume();

  boolean isMute();

  MusicInfo getMusicInfo();

  void setMusicInfo(MusicInfo musicInfo);

  SSZStitchAudioEntity getStitchAudio();

  void setStitchAudio(SSZStitchAudioEntity stitchAudio);

  boolean isUseVideoSound();

  /**
   * getPathAt maps an index to a path; indexOfPath below maps a path back to its index.
   */
  String getPathAt(int index);

  ArrayList<String> getFilePaths();

  long getRecordDuration();

  void setCoverPath(String coverPath);

  int getMusicType();

  void setSourcePath(int index, String sourcePath);

  List<SSZMediaVoiceoverData> getVoiceoverList();

  /**
   * The wildcard lets callers pass a list of any subtype of SSZMediaVoiceoverData, while
   * getVoiceoverList returns the base type.
   */
  void setVoiceoverList(List<? extends SSZMediaVoiceoverData> editPageOnCreateParams);

  ArrayList<SSZTransitionEffectData> getTransitionEffects();

  void setTransitionEffects(
      ArrayList<SSZTransitionEffectData> list);

  String getUserId();

  MediaDuetEntity getDuetEntity();

  float getDuetVolume();

  SSZMediaMagicEffectEntity getMagicEffect();

  void setMagicEffect(SSZMediaMagicEffectEntity magicEffect);

  boolean isVoiceoverEnabled();

  float getStitchVolume();

  void setVoiceEffectType(int effectType);

  int getEffectIndex(String videoPath);

  int indexOfPath(String mVideoPath);

  String getFromSource();

  void setFromSource(String fromSource);

  /**
   * Untyped payload; callers must cast it to whatever type the implementation stores.
   */
  Object getExtraData();

  MediaRenderEntity getRenderEntity();
}
