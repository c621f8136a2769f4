/*
 * A Callable that collects the edit usage of one bottom bar entity, together with the edit params
 * from the manager's view, and sends them as a single creation-basic-info report. It returns null
 * because the report itself is the only result. Text and sticker states are read first so they can
 * be logged and then passed on. Magic effect uuids recorded during the camera step are gathered
 * into their own JSON array.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.fragment.TrackDataBySegment;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.util.concurrent.Callable;

public class SendTrackTask implements Callable<Object> {
  
  public final MediaPickEditViewManager manager;
  public final MediaEditBottomBarEntity entity;

  public SendTrackTask(MediaPickEditViewManager mediaPickEditViewManager, MediaEditBottomBarEntity entity) {
    this.manager = mediaPickEditViewManager;
    this.entity = entity;
  }

  @Override
  public Object call() throws Exception {
    MediaUtils.logInfo("MediaPickEditViewManager", "onNextClick: after SSZTrackWrapper, currentEntity != null");
    // The params are dereferenced without a check below, so the view must already hold non-null
    // edit params, and getFromSource must also be non-null.
    EditMediaParams editMediaParams = this.manager.editView.getEditMediaParams();
    int useStickerState = this.entity.getUseStickerState();
    int useTextState = this.entity.getUseTextState();
    Log.i("MediaPickEditViewManager", " use state = " + useTextState + " " + useStickerState);
    // Its one result serves both as the effect list and, through its size, as the has-effects flag
    // in the report.
    JsonArray effectInfo = this.entity.uploadEffectInfo(null);
    // Collect the uuids of the magic effects used while recording with the camera
    JsonArray magicList = new JsonArray();
    // Each link of the chain is checked, so any missing piece leaves magicList empty. Null
    // entities and null or empty uuids are skipped: [A, null, ""] yields ["A"].
    if (editMediaParams.getMediaToolUsage() != null && editMediaParams.getMediaToolUsage().getCamera() != null
            && editMediaParams.getMediaToolUsage().getCamera().getTrackDataBySegment() != null) {
      TrackDataBySegment trackDataBySegment = editMediaParams.getMediaToolUsage().getCamera().getTrackDataBySegment();
      if (trackDataBySegment != null && trackDataBySegment.getMagicList() != null) {
        for (SSZMediaMagicEffectEntity magicEntity : trackDataBySegment.getMagicList()) {
          String uuid = (magicEntity != null && magicEntity.getUuid() != null) ? magicEntity.getUuid() : "";
          if (!TextUtils.isEmpty(uuid)) {
            magicList.add(uuid);
          }
        }
      }
    }
    // The source becomes "camera" only for "media_create" and "album" for anything else. The uuid
    // is "" when there is no magic effect entity. The volume-changed flag maps to 1 or 0, the
    // has-effects flag is 1 when effectInfo has any entries, and the last four arguments are
    // always "", 0, "", 0.
    MediaTrackReporter.SingletonHolder.INSTANCE.trackCreationBasicInfo(
            TrackPageUtils.getBusinessId(editMediaParams.getJobId()),
            "video_edit_page",
            TrackPageUtils.getPrePageTag(editMediaParams.getJobId(), editMediaParams.getRouteSubPageName()),
            editMediaParams.getJobId(),
            editMediaParams.getTemplateId(),
            this.entity.getMusicId(),
            this.entity.getCameraSegCount(),
            this.entity.getUseBeautyState(),
            this.entity.getUseTimerState(),
            this.entity.getUseTrimmerState(),
            this.entity.getUseEditMagicState(),
            this.entity.getUseCameraMagicState(),
            useTextState,
            useStickerState,
            this.entity.getUseSpeedState(),
            editMediaParams.getFromSource().equals("media_create") ? "camera" : "album",
            String.valueOf(this.entity.getVoiceEffectType()),
            magicList,
            editMediaParams.getStitchId(),
            (this.entity.getMagicEffectEntity() != null) ? this.entity.getMagicEffectEntity().getUuid() : "",
            effectInfo,
            (this.entity.isOriginalSoundVolumeChanged()) ? 1 : 0,
            (effectInfo.size() > 0) ? 1 : 0,
            entity.getUseTimerToPauseState(),
            entity.getUseVoiceoverStateToDB(),
           "", 0, "", 0
    );
    return null;
  }
}
