/*
 * Answers each contract method from the first MediaEditBottomBarEntity of the compress model that
 * SSZMediaCompressManager holds for jobId. Nothing is cached: every getter calls
 * getMediaEditBottomBarEntity again, so results follow the manager's state at call time. When the
 * model, its model source or the entity list is missing, getters fall back to null, an empty list
 * or "", depending on the method. getMediaVideoInfo builds a fresh SSZMediaVideoInfo from the
 * entity on every call.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.adapter;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.SSZMediaVideoInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.data.SSZStitchAudioEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressModel;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaRenderEntity;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultCompressModelAdapter implements CompressModelAdapter {

    /**
     * Key for the manager lookup. It is public and mutable, so changing it redirects every later
     * getter to another job's model.
     */
    public String jobId = "";

    public DefaultCompressModelAdapter(String jobId) {
        this.jobId = jobId;
    }

    @Override
    public Serializable getSerializableEntity() {
        // Returns the entity itself as the Serializable, so this is null whenever the lookup
        // fails.
        return getMediaEditBottomBarEntity();
    }

    @Override
    public SSZStitchAudioEntity getStitchAudioEntity() {
        MediaEditBottomBarEntity entity = getMediaEditBottomBarEntity();
        if (entity == null) {
            return null;
        }
        return entity.getStitchAudioEntity();
    }

    @Override
    public SSZMediaVideoInfo getMediaVideoInfo() {
        SSZMediaVideoInfo mediaVideoInfo = null;
        MediaEditBottomBarEntity entity = getMediaEditBottomBarEntity();
        if (entity == null) {
            return null;
        }
        // A new object is built per call, so changes a caller makes to it do not flow back into
        // the entity.
        mediaVideoInfo = new SSZMediaVideoInfo();
        mediaVideoInfo.setPath(entity.getPath());
        // Size is read from the file on disk at call time, not taken from the entity.
        mediaVideoInfo.setOriginalFileSize(MediaUtils.getFileSizeMb(entity.getPath()));
        mediaVideoInfo.setVideoHeight(entity.getVideoHeight());
        mediaVideoInfo.setVideoWidth(entity.getVideoWidth());
        mediaVideoInfo.setDuration(entity.getDuration());
        // The trimmed flag and trimmer duration are set only when both the trimmer entity and its
        // params exist; otherwise both keep the defaults of SSZMediaVideoInfo.
        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
            mediaVideoInfo.setHasTrimmered(true);
            mediaVideoInfo.setTrimmerDuration(entity.getTrimmerEntity().getTrimVideoParams().getDuration());
        }
        mediaVideoInfo.setMusicInfo(entity.getMusicInfo());
        mediaVideoInfo.setMusicType(entity.getMusicType());
        mediaVideoInfo.setFromSource(entity.getFromSource());

        // Only a non-null map replaces whatever default SSZMediaVideoInfo already holds.
        if(null != entity.getPassBizMap()) {
            mediaVideoInfo.setPassBizMap(entity.getPassBizMap());
        }

        // The three camera magic keys are written only when camera tool usage and its magic info
        // both exist. A missing magic model stores "" as the id, while score and game info are
        // stored as returned, possibly null.
        if (null != entity.getDraftCameraToolUsage() && null != entity.getDraftCameraToolUsage().getMagicInfo()) {
            SSZMediaMagicEffectEntity magicInfo = entity.getDraftCameraToolUsage().getMagicInfo();
            SSZMediaMagicModel model = magicInfo.getMediaMagicModel();
            mediaVideoInfo.getEffectMaps().put("key_camera_magic_id", model != null ? model.getMagicId() : "");
            mediaVideoInfo.getEffectMaps().put("key_camera_magic_score", magicInfo.getMagicScore());
            mediaVideoInfo.getEffectMaps().put("key_camera_magic_game_info", magicInfo.getMagicGameInfo());
            MediaUtils.logInfo("ISSZCompressModelAdapter", "game magic score: " + magicInfo.getMagicScore() + " ,gameInfo: " + magicInfo.getMagicGameInfo());
        }
        MediaUtils.logInfo("ISSZCompressModelAdapter", "SSZCompressDefaultModelAdapter getMediaVideoInfo mediaVideoInfo: " + mediaVideoInfo.toString());
        return mediaVideoInfo;
    }

    @Override
    public List<String> getPaths() {
        // The list is never null and holds zero or one element; that one element is the entity
        // path, which may itself be null.
        List<String> paths = new ArrayList<>();
        MediaEditBottomBarEntity entity = getMediaEditBottomBarEntity();
        if (entity != null) {
            paths.add(entity.getPath());
        }
        return paths;
    }

    @Override
    public MediaDuetEntity getDuetEntity() {
        // No duet data is available from an edit-bar entity, so this always answers null.
        return null;
    }

    @Override
    public List<SSZMediaVoiceoverData> getVoiceoverList() {
        MediaEditBottomBarEntity entity = getMediaEditBottomBarEntity();
        // Null here can mean either that no entity was found or that the entity has no voiceover
        // list.
        return entity != null ? entity.getVoiceoverList() : null;
    }

    @Override
    public void fillPathMd5() {
        MediaEditBottomBarEntity entity = getMediaEditBottomBarEntity();
        if (entity != null) {
            String path = entity.getPath();
            // The digest of the entity path is computed first, then the music info is checked, and
            // only then is the digest stored on the entity. This writes onto the entity object the
            // manager returned.
            String pathMd5 = MediaUtils.getFileMd5(path);
            if (entity.getMusicInfo() != null) {
                entity.getMusicInfo().checkMd5();
            }
            entity.setPathMd5(pathMd5);
        }
    }

    @Override
    public String getFromSource() {
        MediaEditBottomBarEntity entity = getMediaEditBottomBarEntity();
        if (entity != null) {
            return entity.getFromSource();
        }
        // Gives "" rather than null when no entity exists, unlike most other getters here.
        return "";
    }

    @Override
    public MediaRenderEntity getMediaRenderEntity() {
        MediaEditBottomBarEntity entity = getMediaEditBottomBarEntity();
        if (entity != null) {
            return entity.getMediaRenderEntity();
        }
        return null;
    }

    /**
     * Declared final, so every getter in subclasses resolves data through this same lookup.
     */
    public final MediaEditBottomBarEntity getMediaEditBottomBarEntity() {
        MediaEditBottomBarEntity entity = null;
        SSZMediaCompressModel compressModel = SSZMediaCompressManager.getCompressModel(jobId);
        // Logs and returns null when there is no model or the model has no source, before the
        // manager's edit-bar list is requested.
        if (compressModel == null || compressModel.getModelSource() == null) {
            MediaUtils.logInfo("SSZMediaManager", "compressModel == null || compressModel.getModelSource() == null jobId = " + jobId);
            return null;
        }

        // Only index 0 is used; a null or empty list leaves entity null.
        List<MediaEditBottomBarEntity> list = SSZMediaCompressManager.getEditBarEntities(compressModel);
        //取第一个
        if (list != null && list.size() > 0) {
            entity = list.get(0);
        }

        MediaUtils.logInfo("SSZMediaManager", "getMediaEditBottomBarEntity jobId = " + jobId + " entity : " + entity);

        return entity;
    }
}
