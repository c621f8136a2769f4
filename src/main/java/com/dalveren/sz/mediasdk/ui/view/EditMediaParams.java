/*
 * Serializable holder for the media handed to an editing screen. It builds and keeps a list of
 * MediaEditBottomBarEntity items, one per selected media file or recorded video, along with job,
 * source, duration-limit, template and stitch settings. The list-building setMediaData overloads
 * clear and refill the list, and the single-path one appends an item. Each entity is filled from
 * jobId, minDuration and maxDuration as they stand at that moment, so those must be set first.
 * setMusicInfo and setMagicInfo then apply background music and magic effects to every entity
 * already in the list.
 */
package com.dalveren.sz.mediasdk.ui.view;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.entity.SSZCameraFuncInfoEntity;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class EditMediaParams implements Serializable {

    private int type;
    private String fromSource;
    /**
     * Defaults to true; this class only stores and returns it.
     */
    private boolean shouldDeleteFile = true;
    private SSZMediaToolUsage mediaToolUsage;

    private ArrayList<MediaEditBottomBarEntity> mediaArrayList;
    private int processType = 0;
    /**
     * Read by isLargeImage in setMediaData and copied into each entity built afterwards.
     * Changing it later does not update entities already in the list.
     */
    private String jobId = "";
    private String routeSubPageName;

    /* 允许拍摄的时间范围 */
    private int minDuration;
    private int maxDuration;

    private String templateId = "";
    private String stitchId = "";

    public String getFromSource() {
        return fromSource;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setShouldDeleteFile(boolean shouldDeleteFile) {
        this.shouldDeleteFile = shouldDeleteFile;
    }

    public boolean isShouldDeleteFile() {
        return shouldDeleteFile;
    }

    public SSZMediaToolUsage getMediaToolUsage() {
        return mediaToolUsage;
    }

    public void setMediaToolUsage(SSZMediaToolUsage mediaToolUsage) {
        this.mediaToolUsage = mediaToolUsage;
    }

    public ArrayList<MediaEditBottomBarEntity> getMediaArrayList() {
        // The list is created on first use, so callers never get null. The list itself is
        // returned, so changes a caller makes to it change this object.
        if (mediaArrayList == null) {
            mediaArrayList = new ArrayList<>();
        }
        return mediaArrayList;
    }

    public void setProcessType(int processType) {
        this.processType = processType;
    }

    public int getProcessType() {
        return processType;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public void setRouteSubPageName(String routeSubPageName) {
        this.routeSubPageName = routeSubPageName;
    }

    public String getRouteSubPageName() {
        return routeSubPageName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 设置mediaArrayList
     *
     * @param trimParams 截取参数
     */
    public boolean setMediaData(Context context, ArrayList<SSZLocalMedia> selectedData, TrimVideoParams trimParams, TrimAudioParams trimAudioParams) {
        // A null or empty selection returns false and leaves the list untouched. A missing
        // compressed file or original file also returns false, but the list was cleared first, so
        // entities already added for earlier items remain. Every entity gets the same trimParams
        // and trimAudioParams.
        if (selectedData != null && selectedData.size() > 0) {
            getMediaArrayList().clear();
            for (int i = 0; i < selectedData.size(); i++) {

                boolean useOriginalPath;
                SSZLocalMedia media = selectedData.get(i);
                // Media that needs low-res compression, or counts as a large image for this jobId,
                // must use its existing compressed copy; no path falls back to the original file.
                if (StickerUtils.needsLowResCompress(media, false) || (StickerUtils.isLargeImage(jobId, media))) {
                    if (media != null && !TextUtils.isEmpty(media.getCompressPath()) && new File(media.getCompressPath()).exists()) {
                        //给进编辑页面的视频路径是压缩后的路径
                        mediaArrayList.add(createEntity(context, media.getCompressPath(), media.getPictureType(), media.getDuration(), trimParams, trimAudioParams));
                        useOriginalPath = false;// 已经是压缩之后了,此情况无需比较compress loc和 path
                    } else {
                        MediaUtils.logInfo("jdoe", "需要压缩，却获取压缩后的信息失败");
                        return false;
                    }
                } else {
                    useOriginalPath = true;
                }

                // An original file that no longer exists aborts the whole call.
                if (useOriginalPath) {
                    if (media != null && !new File(media.getPath()).exists()) {
                        return false;
                    }
                    //给进编辑页面的视频路径是原始路径
                    mediaArrayList.add(createEntity(context, media.getPath(), media.getPictureType(), media.getDuration(), trimParams, trimAudioParams));
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 设置mediaArrayList
     *
     * @param trimParams 截取参数
     */
    public void setMediaData(Context context, ArrayList<SSZLocalMedia> selectedData, TrimVideoParams trimParams) {
        // Unlike the overload above, file paths are not checked. One SSZCameraFuncInfoEntity is
        // shared by every entity, so a change made through one entity shows in all of them. A null
        // or empty selection leaves the list unchanged.
        if (selectedData != null && selectedData.size() > 0) {
            getMediaArrayList().clear();
            SSZCameraFuncInfoEntity cameraFuncInfo = new SSZCameraFuncInfoEntity();
            for (int i = 0; i < selectedData.size(); i++) {
                SSZLocalMedia media = selectedData.get(i);
                mediaArrayList.add(createEntity(context, media.getPath(), media.getPictureType(), media.getDuration(), trimParams, cameraFuncInfo));
            }
        }
    }

    /**
     * 设置mediaArrayList
     *
     * @param trimParams      视频截取参数
     * @param templateTimings 模板时间列表
     */
    public void setMediaData(Context context, ArrayList<SSZLocalMedia> selectedData, TrimVideoParams trimParams,
                             long[] templateTimings) {
        // templateTimings is read in step with selectedData. A shorter array throws
        // ArrayIndexOutOfBoundsException partway, after the list was cleared. Example: timings
        // {3000, 5000} give the second media a default window from 0 to 5000 and a template time
        // of 5000.
        if (selectedData != null && selectedData.size() > 0) {
            getMediaArrayList().clear();
            for (int i = 0; i < selectedData.size(); i++) {
                SSZLocalMedia media = selectedData.get(i);
                mediaArrayList.add(createEntity(context, media.getPath(), media.getPictureType(), media.getDuration(), trimParams, templateTimings[i], media));
            }
        }
    }

    /**
     * 设置mediaArrayList
     *
     * @param videoPath          视频目录
     * @param cameraFuncInfoBean public function info
     */
    public MediaEditBottomBarEntity setMediaData(Context context, String videoPath, String pictureType, SSZCameraFuncInfoEntity cameraFuncInfoBean) {
        // Appends instead of replacing. The entity gets duration 0 and no trim data, and it is
        // returned so the caller can adjust it further.
        MediaEditBottomBarEntity mediaEntity = createEntity(context, videoPath, pictureType, 0, null, cameraFuncInfoBean);
        getMediaArrayList().add(mediaEntity);
        return mediaEntity;
    }

    /**
     * Trim data is attached only when trimParams is given. A null cameraFuncInfo is replaced by a
     * new one, so every entity built here has one.
     */
    private MediaEditBottomBarEntity createEntity(Context context, String path, String pictureType, long duration, TrimVideoParams trimParams, SSZCameraFuncInfoEntity cameraFuncInfo) {
        MediaEditBottomBarEntity mediaEntity = new MediaEditBottomBarEntity();
        mediaEntity.setPictureType(pictureType);
        mediaEntity.setDuration(duration);
        mediaEntity.setPath(path);
        mediaEntity.setJobId(jobId);
        mediaEntity.setVideoMinDuration(minDuration);
        mediaEntity.setVideoMaxDuration(maxDuration);

        if (trimParams != null) {
            SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
            trimmerEntity.setTrimVideoParams(trimParams);
            trimmerEntity.setLibraryTrimmered(true);
            mediaEntity.setTrimmerEntity(trimmerEntity);
        }
        if (cameraFuncInfo == null) {
            cameraFuncInfo = new SSZCameraFuncInfoEntity();
        }
        mediaEntity.setCameraFuncInfoEntity(cameraFuncInfo);
        return mediaEntity;
    }

    /**
     * Always attaches a trimmer entity, even when both trim parameter objects are null, and that
     * trimmer entity records both of them.
     */
    private MediaEditBottomBarEntity createEntity(Context context, String path, String pictureType, long duration, TrimVideoParams trimParams, TrimAudioParams trimAudioParams) {
        MediaEditBottomBarEntity mediaEntity = new MediaEditBottomBarEntity();
        mediaEntity.setPictureType(pictureType);
        mediaEntity.setDuration(duration);
        mediaEntity.setPath(path);
        mediaEntity.setJobId(jobId);
        mediaEntity.setVideoMinDuration(minDuration);
        mediaEntity.setVideoMaxDuration(maxDuration);
        // without trim params the whole video is the initial selection
        mediaEntity.setVideoInitDuration(trimParams == null ? duration : trimParams.getDuration());
        // Example: duration 10000 with no trimParams gives an initial duration of 10000 and a
        // selection from 0 to 10000. With trimParams, all three values come from it instead.
        long chooseLeftTime = trimParams == null ? 0L : trimParams.getChooseLeftTime();
        long chooseRightTime = trimParams != null ? trimParams.getChooseRightTime() : duration;
        mediaEntity.setVideoInitChooseLeftTime(chooseLeftTime);
        mediaEntity.setVideoInitChooseRightTime(chooseRightTime);

        SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
        trimmerEntity.setTrimVideoParams(trimParams);
        trimmerEntity.setTrimAudioParams(trimAudioParams);
        trimmerEntity.setLibraryTrimmered(true);
        mediaEntity.setTrimmerEntity(trimmerEntity);
        return mediaEntity;
    }

    /**
     * Builds on the overload that takes camera function info, passing it a new one. It then sets a
     * default window from 0 to the template timing and copies the media id, so media must not be
     * null.
     */
    private MediaEditBottomBarEntity createEntity(Context context, String path, String pictureType, long duration, TrimVideoParams trimParams, long templateTunned, SSZLocalMedia media) {
        MediaEditBottomBarEntity mediaEntity = createEntity(context, path, pictureType, duration, trimParams, new SSZCameraFuncInfoEntity());
        mediaEntity.setDefaultStartTime(0);
        mediaEntity.setDefaultEndTime(templateTunned);
        mediaEntity.setTemplatePredefinedTime(templateTunned);
        mediaEntity.setId(media.getId());
        return mediaEntity;
    }

    // 给媒体设置背景音乐
    public void setMusicInfo(MusicInfo mi, boolean isOriginalMusic, SSZTrimmerEntity trimmerEntity) {
        // For original music, a non-null mi mutes the video's own sound (volume 0) and every
        // entity holds that same mi; a null mi restores volume 1. Otherwise each entity gets its
        // own clone of mi. The trimmerEntity passed in, or one created at the first entity when it
        // is null, replaces every entity's trimmer, so all entities share it. The last entity
        // whose music has trim audio params sets them.
        if (mediaArrayList != null) {
            for (MediaEditBottomBarEntity entity : mediaArrayList) {
                if (isOriginalMusic) {
                    entity.setCanSetOriginalVolume(mi == null);
                    entity.setUseVideoSound(mi == null);
                    entity.setKeepVideoSound(mi == null);
                    entity.setMusicInfo(mi);
                    entity.setVolume(mi != null ? 0f : 1f);
                } else {
                    // 每个video entity包含一份MusicInfo
                    MusicInfo info = null;
                    if (mi != null) {
                        try {
                            info = (MusicInfo) mi.clone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    entity.setMusicInfo(info);
                }
                if (trimmerEntity == null) {
                    trimmerEntity = new SSZTrimmerEntity();
                }

                if (entity.getMusicInfo() != null && entity.getMusicInfo().trimAudioParams != null) {
                    trimmerEntity.setTrimAudioParams(entity.getMusicInfo().trimAudioParams);
                }
                entity.setTrimmerEntity(trimmerEntity);
            }
        }
    }

    /**
     * Follows the same music rules as the overload above, but keeps each entity's own trimmer,
     * creating one only where it is missing. The music's trim audio params are copied into that
     * trimmer when present.
     */
    public void setMusicInfo(MusicInfo mi, boolean isOriginalMusic) {
        if (mediaArrayList != null) {
            for (MediaEditBottomBarEntity entity : mediaArrayList) {
                if (isOriginalMusic) {
                    entity.setCanSetOriginalVolume(mi == null);
                    entity.setUseVideoSound(mi == null);
                    entity.setKeepVideoSound(mi == null);
                    entity.setMusicInfo(mi);
                    entity.setVolume(mi != null ? 0f : 1f);
                } else {
                    // 每个video entity包含一份MusicInfo
                    MusicInfo info = null;
                    if (mi != null) {
                        try {
                            info = (MusicInfo) mi.clone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    entity.setMusicInfo(info);
                }
                SSZTrimmerEntity trimmerEntity = entity.getTrimmerEntity();
                if (trimmerEntity == null) {
                    trimmerEntity = new SSZTrimmerEntity();
                }

                if (entity.getMusicInfo() != null && entity.getMusicInfo().trimAudioParams != null) {
                    trimmerEntity.setTrimAudioParams(entity.getMusicInfo().trimAudioParams);
                }
                entity.setTrimmerEntity(trimmerEntity);
            }
        }
    }

    /**
     * Empty or null paths are ignored. Otherwise an mp4 entity is appended with its duration read
     * from the file, and the passed jobId and limits are used rather than the fields. No trimmer
     * or camera function info is attached.
     */
    public void addVideoMediaData(String videoPath, String jobId, long videoMinDuration, long videoMaxDuration) {
        if (!TextUtils.isEmpty(videoPath)) {
            MediaEditBottomBarEntity mediaEntity = new MediaEditBottomBarEntity();
            mediaEntity.setPictureType("video/mp4");
            mediaEntity.setDuration(MediaSdkConfig.getVideoDuration(videoPath));
            mediaEntity.setPath(videoPath);
            mediaEntity.setJobId(jobId);
            mediaEntity.setVideoMinDuration(videoMinDuration);
            mediaEntity.setVideoMaxDuration(videoMaxDuration);
            getMediaArrayList().add(mediaEntity);
        }
    }

    public void setMagicInfo(SSZMediaMagicModel model) {
        if (mediaArrayList != null) {
            // Each entity gets its own effect object built from the same model and resource path.
            // Entities added later get no effect.
            for (MediaEditBottomBarEntity mediaEntity : mediaArrayList) {
                SSZMediaMagicEffectEntity magicEffectEntity = new SSZMediaMagicEffectEntity(model);
                magicEffectEntity.setMagicPath(MagicResourcePaths.getMagicResourcePath(model));
                mediaEntity.setMagicEffectEntity(magicEffectEntity);
            }
        }
    }

    public int getMinDuration() {
        return minDuration;
    }

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getStitchId() {
        return stitchId;
    }

    public void setStitchId(String stitchId) {
        this.stitchId = stitchId;
    }
}
