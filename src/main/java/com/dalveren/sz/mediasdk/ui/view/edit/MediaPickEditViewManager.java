/*
 * Drives the edit screen for picked media: a ViewPager whose EditPagerAdapter builds one video or
 * image editing fragment per MediaEditBottomBarEntity, and keeps each page's edit layer when the
 * page is destroyed. On the next click, compressFileList starts one background copy task per
 * entity, plus cover generation for videos. Each result is handed back through a CompressCallback
 * into checkFileCompleted, which fills selectedFiles by index. When every index has a result, it
 * builds the tool-usage event and hashtags. It then hands the result to the job's interceptor, to
 * a business callback, or sets the Activity result and starts the compress chain. The remaining
 * methods report tracking events, pause or notify pages, and release layers, the detect kit and
 * the registry entry.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import bolts.Task;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.EditViewRegistry;
import com.dalveren.sz.mediasdk.MediaEditPageCallBack;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.SSZMediaDataTransmissionModel;
import com.dalveren.sz.mediasdk.data.SSZMediaEditPageModel;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolTrack;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.sz.mediasdk.data.SSZMediaToolUsage;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData;
import com.dalveren.sz.mediasdk.external.event.SSZMediaPageToolUsageEvent;
import com.dalveren.sz.mediasdk.function.detect.BaseDetectKit;
import com.dalveren.sz.mediasdk.function.detect.DetectJobFunction;
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseFragmentPagerAdapter;
import com.dalveren.sz.mediasdk.ui.iview.IEditView;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressCallback;
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressStep;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager;
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressModel;
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.BottomBarCompressAdapter;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCopyContinuation;
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCopyTask;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CoverGenerator;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CoverSaveContinuation;
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCoverTask;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.dialog.CommonDialog;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressManager;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.trackv2.TrackInfo;
import com.dalveren.sz.videoengine.consts.VideoConstants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Implements IEditView for one media job, identified by jobId. The context must be an Activity
 * that is also a FragmentActivity, because the constructor and the result paths cast it. viewPager
 * is assigned from outside after construction; several methods read it without a null check.
 */
public class MediaPickEditViewManager implements IEditView {
    private static final String TAG = "MediaPickEditViewManager";

    /**
     * Used as a FragmentActivity to get the fragment manager, and as an Activity for finish() and
     * setResult().
     */
    public final Context context;

    public final FrameLayout container;
    public final MediaPickMediaEditView editView;
    public final EditPagerAdapter pagerAdapter;

    /**
     * Not set by the constructor. getCurrentPosition tolerates null, but getCurrentEntity and
     * isCurrentMute dereference it, so it must be assigned before they run.
     */
    public ViewPager viewPager;

    public int pageIndex = 0;

    /**
     * Compressed results keyed by the entity's index in pagerAdapter.dataList. It is cleared at
     * the start of compressFileList and in onCompressFailed. The work counts as complete when its
     * size equals the data list size.
     */
    public final SparseArray<SSZMediaResultFile> selectedFiles = new SparseArray<>(8);

    public final EventTracker tracker;

    public AdaptRegion adaptRegion;
    public String jobId;
    /**
     * Stays null unless the general config exists, the feature toggle check passes and the item
     * detect type has a matching bit. When set, it is destroyed after a completed result and
     * released in release().
     */
    public DetectJobFunction detectKit;
    /** Holds the detect listener, which the detect kit itself only references weakly. */
    private EditDetectListener detectListener;
    /** Set by release(); the edit view then skips its loading-end callback. */
    public boolean released;

    /**
     * Wires the pager adapter, a sticker manager and, conditionally, the detect kit, all for the
     * job id taken from the edit view's params.
     */
    public MediaPickEditViewManager(Context context, FrameLayout container, MediaPickMediaEditView mediaEditView) {
        this.context = context;
        this.container = container;
        this.editView = mediaEditView;
        this.jobId = mediaEditView.getEditMediaParams().getJobId();
        // Throws ClassCastException if the context is not a FragmentActivity. The adapter keeps
        // only a weak reference back to this manager.
        this.pagerAdapter = new EditPagerAdapter(((FragmentActivity) context).getSupportFragmentManager(), this);
        this.pagerAdapter.stickerConfig = new StickerCompressManager(jobId);
        this.tracker = TrackHelper.tracker;

        // A null config skips detection setup entirely, leaving detectKit null for the rest of the
        // manager's life.
        SSZMediaGeneralConfig config = StickerUtils.getGeneralConfig(jobId);
        if (config != null) {
            int itemDetectType = config.getItemDetectType();
            // The mask 12 is binary 1100, so the test passes when the bit value 4 or the bit value
            // 8 is set. For example, a type of 5 passes and a type of 3 does not.
            if (FeatureToggle2.isFeatureOff05() && (itemDetectType & 12) != 0) {
                // The kit is given a Handler on the main looper, created here.
                detectKit = new DetectJobFunction(jobId, new Handler(Looper.getMainLooper()));
                EditDetectListener detectListener = new EditDetectListener(this);
                this.detectListener = detectListener;
                detectKit.interceptor = new WeakReference<>(detectListener);
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean show) {
        // Delegates straight to the edit view's loading overlay.
        editView.setLoading(show);
    }

    /**
     * The current page stops playing while the loading overlay is up; the edit view makes it
     * visible again when loading ends.
     */
    public void onLoadingShow() {
        // The holder is null when the fragment at the current position has not been created or has
        // been destroyed; the call is then a no-op.
        BaseEditFragment holder = pagerAdapter.getHolder(getCurrentPosition());
        if (holder != null) {
            holder.onPageVisibilityChanged(false);
        }
    }

    /**
     * The argument is tested as a file path. It returns false, with no dialog, when the argument
     * is empty or the file exists. Otherwise it shows the file-deleted dialog and returns true;
     * both of the dialog's buttons finish the Activity.
     */
    public boolean showFinishDialog(String jobId) {
        if (TextUtils.isEmpty(jobId) || new File(jobId).exists()) {
            return false;
        }
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showFileDeleted(context, new CommonDialog.CommonDialogCallback() {
            @Override
            public void onDiscard(Dialog dialog) {
                ((Activity) context).finish();
            }

            @Override
            public void onCancel(Dialog dialog) {
                ((Activity) context).finish();
            }
        });
        return true;
    }

    /**
     * Starts the asynchronous copy for every page. Results come back one per index through the
     * callbacks into checkFileCompleted, so this method returns before any file is ready. The
     * caller learns the outcome only through checkFileCompleted's branches or onCompressFailed.
     */
    public void compressFileList() {
        // Writes a static string in the video engine constants before any compress task starts.
        VideoConstants.sdkVersion = "1.15.26";
        // Cleared so that results from an earlier attempt cannot count toward this attempt's
        // completion test.
        selectedFiles.clear();
        List<MediaEditBottomBarEntity> fileList = pagerAdapter.dataList;
        int fileCount = fileList.size();
        Log.i(TAG, "compressFileList: fileCount: " + fileCount);
        // With an empty data list, no task starts and checkFileCompleted is never reached.
        if (fileCount > 0) {
            MediaUtils.logInfo("mediaSdkCoreLog", "mediaSDKLog compressFileList begin jobId=" + jobId + " ，this=" + this);
            int musicInfoInvalidCount = 0;
            for (int i = 0; i < fileCount; ++i) {
                MediaEditBottomBarEntity entity = fileList.get(i);
                // position always matches the list index. draftIndex is filled only when negative,
                // so an index already assigned from a draft is kept.
                entity.setPosition(i);
                if (entity.getDraftIndex() < 0) {
                    entity.setDraftIndex(i);
                }
                entity.setJobId(jobId);
                entity.setFromSource(editView.getEditMediaParams().getFromSource());
                // beforeCompress runs on each entity before its copy task is built from it.
                entity.beforeCompress();
                // Camera and template usage from the params are copied into every entity when
                // present.
                if (editView.getEditMediaParams().getMediaToolUsage() != null) {
                    entity.setDraftCameraToolUsage(editView.getEditMediaParams().getMediaToolUsage().getCamera());
                    entity.setDraftTemplateUsage(editView.getEditMediaParams().getMediaToolUsage().getTemplate());
                }
                MediaUtils.logInfo(TAG, "compressFileList: jobId: " + jobId
                        + " pictureType: " + entity.getPictureType()
                        + " path: " + entity.getPath());
                // The media kind is chosen by the prefix of pictureType. An entry that is neither
                // image nor video is only logged, so it never adds anything to selectedFiles.
                if (entity.getPictureType().startsWith("image")) {
                    BottomBarCompressAdapter copyAdapter = new BottomBarCompressAdapter(entity);
                    // An empty path yields a null file, which makes checkFileCompleted call
                    // onCompressFailed. On success the raw path becomes both originalUri and the
                    // entity's compress path; unlike the video branch, no file URI conversion is
                    // applied.
                    CompressCallback callback = (index, path, coverFilePath, coverTimestampMillis, resultCode) -> {
                        MediaUtils.logInfo(TAG, "compressFileList - saveMedia - picture: index: " + index
                                + " file: " + path
                                + " coverFilePath: " + coverFilePath
                                + " coverTimestampMillis = " + coverTimestampMillis
                                + " resultCode: " + resultCode);
                        SSZMediaResultFile file = null;
                        if (!TextUtils.isEmpty(path)) {
                            file = new SSZMediaResultFile();
                            file.sourceIndex = index;
                            file.isVideo = false;
                            file.originalUri = path;
                            entity.setCompressPath(path);
                        }
                        checkFileCompleted(MediaPickEditViewManager.this, index, file);
                    };

                    // The copy runs on a background thread. The continuation, built with the
                    // callback and the page index i, is scheduled on Task.UI_THREAD_EXECUTOR.
                    Task.callInBackground(new ImageCopyTask(copyAdapter, context))
                            .continueWith(new ImageCopyContinuation(callback, i), Task.UI_THREAD_EXECUTOR, null);
                } else if (entity.getPictureType().startsWith("video")) {
                    MediaUtils.logInfo(TAG, "onNextClick: video type: musicPath: " + (entity.getMusicInfo() == null ? "null music info" : entity.getMusicInfo().musicPath));
                    // A music path that points to a missing file is dropped from the entity, and
                    // the drop is counted so one toast can be shown after the loop.
                    if (entity.getMusicInfo() != null &&
                            !TextUtils.isEmpty(entity.getMusicInfo().musicPath)) {
                        if (!entity.getMusicInfo().isMusicFileExists()) {
                            MediaUtils.logInfo(TAG, "onNextClick: video type: music file not exists");
                            entity.setMusicInfo(null);
                            ++musicInfoInvalidCount;
                        } else {
                            MediaUtils.logInfo(TAG, "onNextClick: video type: music file exists");
                        }
                    }
                    Semaphore semaphore = CoverGenerator.semaphore;
                    // One shared CoverGenerator instance is passed to both the cover task and its
                    // save continuation.
                    CoverGenerator generator = CoverGenerator.Holder.INSTANCE;
                    BottomBarCompressAdapter copyAdapter = new BottomBarCompressAdapter(entity);
                    // A video counts as saved only when both the copied path and the cover path
                    // are non-empty. A missing one is logged and produces a null file, which means
                    // failure.
                    CompressCallback callback = (index, path, coverFilePath, coverTimestampMillis, resultCode) -> {
                        if (TextUtils.isEmpty(path)) {
                            MediaUtils.logInfo("media_sdk", "copy file fail," + "path:" + entity.getPath());
                        }
                        if (TextUtils.isEmpty(coverFilePath)) {
                            MediaUtils.logInfo("media_sdk", "video generate cover fail," + "path:" + entity.getPath());
                        }

                        MediaUtils.logInfo(TAG, "compressFileList - saveMedia - video: file: " + path
                                + " coverFilePath: " + coverFilePath
                                + " coverTimestampMillis = " + coverTimestampMillis);
                        SSZMediaResultFile file = null;
                        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(coverFilePath)) {
                            file = new SSZMediaResultFile();
                            file.sourceIndex = index;
                            file.isVideo = true;
                            // The copied path is turned into a file URI, and that URI, not the raw
                            // path, is stored as the entity's compress path.
                            file.originalUri = MediaUtils.toFileUri(path);
                            entity.setCompressPath(file.originalUri);
                            entity.setCompressCoverPath(coverFilePath);
                            file.videoCoverOriginalUri = coverFilePath;
                            file.videoCoverTimestampMillis = coverTimestampMillis;
                            // For a trimmed video, the duration is the end time minus the start
                            // time, with the end clamped to a known positive duration. For
                            // example, start 2000, end 16000 and duration 15000 give an end of
                            // 15000 and a videoDuration of 13000.
                            if (entity.getTrimmerEntity() != null &&
                                    entity.getTrimmerEntity().getTrimVideoParams() != null) {
                                long startTime = entity.getTrimmerEntity().getVideoStartTime();
                                long endTime = entity.getTrimmerEntity().getVideoEndTime();
                                MediaUtils.logInfo(TAG, "compressFileList - saveMedia - video: "
                                        + "file is trimmed, startTime: " + startTime
                                        + " endTime: " + endTime);
                                if (entity.getDuration() > 0 && endTime > entity.getDuration()) {
                                    endTime = entity.getDuration();
                                    MediaUtils.logInfo(TAG, "compressFileList - saveMedia - video: " +
                                            "new endTime: " + endTime);
                                }
                                file.videoDuration = endTime - startTime;
                            } else {
                                // For an untrimmed video, the duration is capped at the max
                                // duration. For example, a duration of 70000 with a max of 60000
                                // yields 60000; 30000 stays 30000.
                                if (entity.getDuration() > entity.getVideoMaxDuration()) {
                                    file.videoDuration = entity.getVideoMaxDuration();
                                    MediaUtils.logInfo(TAG, "compressFileList - saveMedia - video: " +
                                            "duration exceeds the maximum, duration: " +
                                            entity.getDuration() + " videoMaxDuration: "
                                            + entity.getVideoMaxDuration());
                                } else {
                                    file.videoDuration = entity.getDuration();
                                    MediaUtils.logInfo(TAG, "compressFileList - saveMedia - video: " +
                                            "duration not exceed the maximum, duration: " +
                                            entity.getDuration() + " videoMaxDuration: "
                                            + entity.getVideoMaxDuration());
                                }
                            }
                            // The output size comes from the source dimensions fitted to the job's
                            // max video length. It is stored on the entity for the later compress
                            // step.
                            int[] videoPreSize = MediaUtils.fitSize(entity.getVideoWidth(), entity.getVideoHeight(),
                                    StickerUtils.getVideoMaxLength(jobId));
                            entity.setOutputVideoWidth(videoPreSize[0]);
                            entity.setOutputVideoHeight(videoPreSize[1]);
                            MediaUtils.logInfo(TAG, "compressFileList - saveMedia - video: "
                                    + "output video width: " + entity.getOutputVideoWidth()
                                    + " output video height: " + entity.getOutputVideoHeight());
                            // Writes the page's layer edits into the entity first, so that
                            // hasCompressEdit on the next line reflects them.
                            handleEditLayer(index, entity, false);
                            file.hasEdit = entity.hasCompressEdit();
                            // Tracking is sent in the background, and its Task result is not
                            // awaited.
                            Task.callInBackground(new SendTrackTask(MediaPickEditViewManager.this, entity));
                        }
                        // Called once per callback, with null on failure, so every video result
                        // reaches the completion check.
                        checkFileCompleted(MediaPickEditViewManager.this, index, file);
                    };

                    Task.callInBackground(new VideoCoverTask(generator, jobId, copyAdapter, context))
                            .continueWith(new CoverSaveContinuation(generator, callback, i), Task.UI_THREAD_EXECUTOR, null);
                } else {
                    MediaUtils.logInfo("media_sdk", "压缩资源格式不支持：" + entity.getPath());
                }

                // Runs for every entity, including unsupported types, with a 1-based index.
                StickerUtils.trackMusicChanged(tracker, jobId, entity, "upload_click", i + 1);
            }
            // Only one toast is shown, however many music files were missing.
            if (musicInfoInvalidCount > 0) {
                ToastUtils.showToast(context.getApplicationContext(),
                        AppKitTools.getString(R.string.media_sdk_music_doc_invalid),
                        0, false);
            }
        }
    }

    public MediaEditBottomBarEntity getCurrentEntity() {
        // Guards against an empty list and a current item past the end, but viewPager itself must
        // be non-null.
        if (pagerAdapter.dataList.size() > 0 && pagerAdapter.dataList.size() > viewPager.getCurrentItem()) {
            return pagerAdapter.dataList.get(viewPager.getCurrentItem());
        }
        return null;
    }

    public int getCurrentPosition() {
        if (viewPager != null) {
            // Falls back to 0 when the pager is not yet set, so callers address the first page.
            return viewPager.getCurrentItem();
        }
        return 0;
    }

    public int getCount() {
        return pagerAdapter.dataList.size();
    }

    public EditLayer getCurrentEditLayer() {
        // The holder is looked up by the entity's stored position. The result is null when there
        // is no current entity or no live fragment for it.
        MediaEditBottomBarEntity entity = getCurrentEntity();
        if (entity != null && pagerAdapter != null) {
            BaseEditFragment holder = pagerAdapter.getHolder(entity.getPosition());
            if (holder != null) {
                return holder.editLayer;
            }
        }
        return null;
    }

    /**
     * 构造各个媒体的信息数组：media_type、video_duration、tools_used
     */
    public JsonArray buildMediaJson(boolean isSmartVideo) {
        // Produces one object per entity in list order. Any type not starting with "image" is
        // reported as video, and a missing tools value becomes JSON null, not an absent key.
        JsonArray jsonArray = new JsonArray();
        List<MediaEditBottomBarEntity> fileList = pagerAdapter.dataList;
        int fileCount = fileList.size();
        if (fileCount > 0) {
            for (int i = 0; i < fileCount; ++i) {
                MediaEditBottomBarEntity entity = fileList.get(i);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("media_type", entity.getPictureType().startsWith("image") ? "photo" : "video");
                // The duration is computed even for photos, through the same rules as
                // getVideoDuration.
                jsonObject.addProperty("video_duration", getVideoDuration(entity, isSmartVideo));
                JsonElement toolsUsed = entity.getToolsUsed();
                jsonObject.add("tools_used", toolsUsed == null ? JsonNull.INSTANCE : toolsUsed);
                jsonArray.add(jsonObject);
            }
        }
        return jsonArray;
    }

    /**
     * 获取编辑后的视频时长；未开启smartVideo时，超出最大时长按最大时长处理
     */
    public final long getVideoDuration(MediaEditBottomBarEntity entity, boolean isSmartVideo) {
        // The trimmed case subtracts the trim params' chooseLeftTime from the end time, with no
        // clamping. This differs from the compress callback, which uses the start time and clamps
        // the end.
        long videoDuration;
        if (entity.getTrimmerEntity() != null &&
                entity.getTrimmerEntity().getTrimVideoParams() != null) {
            videoDuration = entity.getTrimmerEntity().getVideoEndTime() -
                    entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
        } else {
            // isSmartVideo matters only for untrimmed media. With it set, a duration of 70000 and
            // a max of 60000 stay 70000; without it, the result is 60000.
            if (entity.getDuration() > entity.getVideoMaxDuration() &&
                    !isSmartVideo) {
                videoDuration = entity.getVideoMaxDuration();
            } else {
                videoDuration = entity.getDuration();
            }
        }
        return videoDuration;
    }

    /**
     * Static completion hook called on each per-file result. A null file ends the attempt through
     * onCompressFailed. Otherwise the file is stored, and the heavy work runs only once the stored
     * count equals the number of pages.
     */
    public static void checkFileCompleted(MediaPickEditViewManager manager, int index, SSZMediaResultFile file) {
        Log.i(TAG, "checkFileCompleted: file == null? " + (file == null));
        if (file == null) {
            manager.onCompressFailed();
            return;
        }
        // Storing by index means a repeated index replaces its earlier entry rather than raising
        // the count.
        manager.selectedFiles.put(index, file);
        // For example, with three pages the first two results only log the mismatch below; the
        // third triggers the export.
        if (manager.selectedFiles.size() == manager.pagerAdapter.dataList.size()) {
            MediaUtils.logInfo("mediaSdkCoreLog", "mediaSDKLog checkFileCompleted jobId=" + manager.jobId + " ，this=" + manager);

            SSZMediaPageToolUsageEvent usageEvent = new SSZMediaPageToolUsageEvent(manager.jobId);
            // The params' usage object, if present, is filled in place; otherwise a fresh one is
            // used.
            SSZMediaToolUsage mediaToolUsage = manager.editView.getEditMediaParams().getMediaToolUsage();
            if (mediaToolUsage == null) {
                mediaToolUsage = new SSZMediaToolUsage();
            }
            List<MediaEditBottomBarEntity> mediaEditBottomBarEntities = manager.pagerAdapter.dataList;
            if (mediaEditBottomBarEntities.size() > 0) {
                ArrayList<SSZMediaPageToolUsage> sszMediaPageToolUsages = new ArrayList<>();
                for (MediaEditBottomBarEntity entity :
                        mediaEditBottomBarEntities) {
                    // A media type of 1 marks an image page and 2 marks any other page.
                    SSZMediaPageToolUsage usage = new SSZMediaPageToolUsage();
                    if (entity.getPictureType().startsWith("image")) {
                        usage.setMediaType(1);
                    } else {
                        usage.setMediaType(2);
                    }
                    // usedMagicModels is always set, possibly to an empty list, while magic and
                    // lastUsedMagicModel are set only when the entity has a magic effect.
                    ArrayList<SSZMediaMagicModel> magicModels = new ArrayList<>();
                    if (entity.getMagicEffectEntity() != null) {
                        ArrayList<String> magicList = new ArrayList<>();
                        magicList.add(entity.getMagicEffectEntity().getUuid());
                        usage.setMagic(magicList);
                        usage.setLastUsedMagicModel(entity.getMagicEffectEntity().getMediaMagicModel());
                        magicModels.add(entity.getMagicEffectEntity().getMediaMagicModel());
                    }
                    usage.setUsedMagicModels(magicModels);
                    // Only music picked on the edit page itself ("media_edit") counts as this
                    // page's last used music.
                    if (entity.getMusicInfo() != null &&
                            "media_edit".equals(entity.getMusicInfo().fromSource)) {
                        usage.setLastUsedMusicInfo(entity.getMusicInfo());
                    }

                    // A layer with text sets the text flag to 1 and adds no sticker id; a sticker
                    // id is collected only from layers without text. Every non-null layer goes
                    // into the info list.
                    if (entity.getMediaRenderEntity() != null &&
                            entity.getMediaRenderEntity().getStickerCompressEntityList().size() > 0) {
                        ArrayList<String> stickerIds = new ArrayList<>();
                        ArrayList<StickerCompressEntity> stickerInfos = new ArrayList<>();
                        for (StickerCompressEntity layer :
                                entity.getMediaRenderEntity().getStickerCompressEntityList()) {
                            if (layer != null) {
                                if (!TextUtils.isEmpty(layer.getText())) {
                                    usage.setText(1);
                                } else if (!TextUtils.isEmpty(layer.getStickerId())) {
                                    stickerIds.add(layer.getStickerId());
                                }
                                stickerInfos.add(layer);
                            }
                        }
                        usage.setSticker(stickerIds);
                        usage.setStickerInfoList(stickerInfos);
                    }
                    usage.setTransitionEffects(collectEffectIds(entity.getTransitionEffectList()));
                    sszMediaPageToolUsages.add(usage);
                }
                // The per-page list replaces any edit usage that came with the params.
                mediaToolUsage.setEdit(sszMediaPageToolUsages);

                SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(manager.jobId);
                // 数据跟踪
                usageEvent.setMediaToolUsage(mediaToolUsage);
                // The tracking JSON is built from the usage that was just filled in and is
                // attached to the event.
                String json = SSZMediaPageToolTrack.makeUsageJson(
                        manager.jobId,
                        manager.editView,
                        mediaEditBottomBarEntities,
                        mediaToolUsage
                );
                usageEvent.setTrackDataInfo(json);
                // hashtag
                SSZMediaDataTransmissionModel model = new SSZMediaDataTransmissionModel();
                // A LinkedHashSet drops duplicates and keeps first-seen order. For example, camera
                // tags [a, b] then template tags [b, c] give [a, b, c]. Sources are added in this
                // order: camera magic, template, edit-page music, then the fallback below.
                LinkedHashSet<String> hashTag = new LinkedHashSet<>();
                if (mediaToolUsage.getCamera() != null &&
                        mediaToolUsage.getCamera().getUsedMagicModels() != null) {
                    for (SSZMediaMagicModel sszMediaMagicModel :
                            mediaToolUsage.getCamera().getUsedMagicModels()) {
                        if (sszMediaMagicModel.getHashTags() != null) {
                            hashTag.addAll(sszMediaMagicModel.getHashTags());
                        }
                    }
                }
                if (mediaToolUsage.getTemplate() != null &&
                        mediaToolUsage.getTemplate().getHashTags() != null) {
                    hashTag.addAll(mediaToolUsage.getTemplate().getHashTags());
                }
                boolean isEditMusicHas = false;
                if (mediaToolUsage.getEdit() != null) {
                    for (SSZMediaPageToolUsage usage :
                            mediaToolUsage.getEdit()) {
                        if (usage.getLastUsedMusicInfo() != null &&
                                usage.getLastUsedMusicInfo().hashTags != null) {
                            hashTag.addAll(usage.getLastUsedMusicInfo().hashTags);
                            isEditMusicHas = true;
                        }
                    }
                }
                // The fallback applies only when no edit-page music contributed tags and the
                // camera's last music has tags. It then reads tags from each media item in the
                // params list, not from the camera music itself.
                if (!isEditMusicHas &&
                        mediaToolUsage.getCamera() != null &&
                        mediaToolUsage.getCamera().getLastUsedMusicInfo() != null &&
                        mediaToolUsage.getCamera().getLastUsedMusicInfo().hashTags != null) {
                    if (manager.editView.getEditMediaParams().getMediaArrayList() != null) {
                        for (int i = 0; i < manager.editView.getEditMediaParams().getMediaArrayList().size(); i++) {
                            if (manager.editView.getEditMediaParams().getMediaArrayList().get(i).getMusicInfo() != null &&
                                    manager.editView.getEditMediaParams().getMediaArrayList().get(i).getMusicInfo().hashTags != null) {
                                hashTag.addAll(manager.editView.getEditMediaParams().getMediaArrayList().get(i).getMusicInfo().hashTags);
                            }
                        }
                    }
                }

                for (String text :hashTag) {
                    Log.i(TAG, "bindhashtag hashtag = " + text);
                }
                if (hashTag.size() == 0) {
                    MediaUtils.logDebug(TAG, "bindhashtag no hashtag");
                }
                model.setHashTags(new ArrayList<>(hashTag));
                usageEvent.setmMediaDataTransmissionModel(model);
                // The event is dispatched with code 2001 only when the job is still registered.
                if (sszMediaJob != null) {
                    sszMediaJob.mediaDidReceivePageTrackEvent(2001, usageEvent);
                }
            }

            // When the data list was empty the block above was skipped, so the event carries only
            // the job id.
            MediaUtils.logDebug(TAG, "MediaPickEditViewManager SSZMediaPageToolUsageEvent = " + JsonUtils.toJsonDefault(usageEvent));
            SSZMediaJob sszMediaJob = SSZMediaManager.getInstance().getJob(manager.jobId);
            SSZMediaEditPageModel sszMediaEditPageModel = new SSZMediaEditPageModel(
                    manager.pagerAdapter.dataList,
                    usageEvent);
            // The page model carries every result in selectedFiles. The compress data is stored
            // under the job id next, before either branch, so generateCompressTask can find it
            // later.
            sszMediaEditPageModel.setMediaResultDatas(manager.jobId, manager.selectedFiles);
            // 在压缩前设置压缩数据
            SSZMediaCompressManager.putCompressData(manager.jobId, new SSZMediaCompressModel(
                    0,
                    manager.pagerAdapter.dataList));
            // The job gets the first chance to take over. When it intercepts, it receives the
            // result directly, and the SDK's own result and compress path is skipped.
            if (sszMediaJob != null && sszMediaJob.shouldInterceptMediaOperation(
                    manager.context, 2001, sszMediaEditPageModel)) {
                MediaUtils.logInfo(TAG, "checkFileCompleted: new interface");
                //使用新的接口
                sszMediaJob.mediaDidCompleteFromPage(sszMediaEditPageModel.getMediaResult());
                // The edit view task is posted to the app handler rather than run inline.
                AppThreads.getInstance().handler.post(new EditViewPostTask(manager.editView));
                Log.i(TAG, "checkFileCompleted: new interface: mDetectKit != null? " + (manager.detectKit != null));
                BaseDetectKit detectKit = manager.detectKit;
                if (detectKit != null) {
                    detectKit.destroy();
                }
            } else {
                // 使用旧接口
                boolean isBusinessHandleResult = StickerUtils.getExportConfig(manager.jobId).getProcessType() == 3;
                // Export process type 3 selects the business path. The export config is
                // dereferenced without a null check.
                if (isBusinessHandleResult) {
                    MediaUtils.logInfo(TAG, "checkFileCompleted: old way supports business custom jump");
                    // The loading overlay is hidden before control passes to the job and its
                    // callback.
                    manager.editView.setLoading(false);
                    MediaEditPageCallBack callback = null;
                    // 如果业务需要自定义跳页，会设置callback，在此回调业务
                    SSZMediaJob tempJob = SSZMediaManager.getInstance().getJob(manager.jobId);
                    if (tempJob != null) {
                        callback = tempJob.getMediaEditPageCallBack();
                    }
                    if (tempJob != null) {
                        tempJob.mediaDidCompleteFromPage(sszMediaEditPageModel.getMediaResult());
                    }
                    MediaUtils.logInfo(TAG, "checkFileCompleted: callback: " + callback);
                    // The business callback receives the Activity, the job id, the data list and
                    // the usage event so that it can handle the next page itself.
                    if (callback != null) {
                        callback.onBottomBarConfigured((Activity) manager.context, manager.jobId, manager.pagerAdapter.dataList, usageEvent);
                    }
                } else {
                    MediaUtils.logInfo(TAG, "checkFileCompleted: default way of SDK");
                    // 不需要业务处理，则SDK自己处理
                    manager.editView.setLoading(false);
                    // Default SDK path: return the results to the caller Activity, finish it, then
                    // start compression.
                    Activity activity = (Activity) manager.context;
                    Intent data = new Intent();
                    int size = manager.selectedFiles.size();
                    ArrayList<SSZMediaResultFile> fileList = new ArrayList<>(size);
                    // Reading indices 0 to size-1 relies on every index being present, so the list
                    // is in page order. With three pages the order is page 1, page 2, page 3.
                    for (int i = 0; i < size; ++i) {
                        fileList.add(manager.selectedFiles.get(i));
                    }
                    SSZMediaResult selectResult = new SSZMediaResult(fileList);
                    selectResult.setJobId(manager.jobId);
                    // The result is serialized to JSON under the "media_select_result_data" extra.
                    data.putExtra("media_select_result_data", JsonUtils.toJsonDefault(selectResult));
                    activity.setResult(Activity.RESULT_OK, data);
                    // The Activity is finished before the job is notified and before compression
                    // starts, so the compress chain runs after the screen is gone.
                    activity.finish();
                    SSZMediaJob resultJob = SSZMediaManager.getInstance().getJob(manager.jobId);
                    if (resultJob != null) {
                        resultJob.mediaDidCompleteFromPage(selectResult);
                    }
                    // 启动压缩
                    CompressStep lastStep = SSZMediaCompressManager.generateCompressTask(manager.jobId);
                    EditMediaParams editParams = manager.editView != null ? manager.editView.getEditMediaParams() : null;
                    String prePath = editParams != null ? TrackPageUtils.getPrePageTag(manager.jobId, editParams.getRouteSubPageName()) : "";
                    // The task chain is built from the compress data stored above. With no step,
                    // the failure toast is shown even though the Activity is already finishing.
                    if (lastStep != null) {
                        lastStep.attachTracker(new TrackInfo("video_edit_page", prePath));
                        lastStep.execute();
                    } else {
                        manager.onCompressFailed();
                    }
                }
                Log.i(TAG, "checkFileCompleted: not new interface: detectKit != null? "
                        + (manager.detectKit != null));
                // The detect kit is destroyed in both the interceptor branch and this branch once
                // a complete result has been produced.
                BaseDetectKit detectKit = manager.detectKit;
                if (detectKit != null) {
                    detectKit.destroy();
                }
            }
        } else {
            // Partial progress: more per-file results are still expected.
            MediaUtils.logInfo(TAG, "checkFileCompleted: count of saved files not equal to count of edit pager adapter item");
        }
    }

    /**
     * 处理压缩失败的情况，不实现压缩显示逻辑，统一给提示即可
     */
    public final void onCompressFailed() {
        // Clearing selectedFiles makes the next compressFileList count from zero.
        editView.setLoading(false);
        selectedFiles.clear();
        ToastUtils.showToast(context,
                AppKitTools.getString(R.string.media_sdk_toast_compress_fail),
                0,
                false);
    }

    /**
     * A null or empty input gives an empty list. Entries with an empty effect id are skipped, but
     * each entry must itself be non-null.
     */
    public static List<String> collectEffectIds(ArrayList<SSZTransitionEffectData> effects) {
        ArrayList<String> sszTransitionEffectDataList = new ArrayList<>();
        if (effects != null && effects.size() > 0) {
            for (SSZTransitionEffectData effect :
                    effects) {
                String effectId = effect.getEffectId();
                if (!TextUtils.isEmpty(effectId)) {
                    sszTransitionEffectDataList.add(effectId);
                }
            }
        }
        return sszTransitionEffectDataList;
    }

    /**
     * Prefers the live fragment's layer and falls back to the layer cached when the page was
     * destroyed. A layer with children refreshes the entity's render data. Otherwise the render
     * entity is cleared to null, so no stale edits reach compression.
     */
    public void handleEditLayer(int position, MediaEditBottomBarEntity entity, boolean isTrim) {
        if (pagerAdapter != null) {
            // The timing is used only for the debug log.
            long start = System.currentTimeMillis();
            BaseEditFragment holder = pagerAdapter.getHolder(position);
            EditLayer editLayer;
            if (holder != null) {
                editLayer = holder.editLayer;
            } else {
                EditLayerHolder cacheHolder = pagerAdapter.layerCache.get(position);
                editLayer = cacheHolder != null ? cacheHolder.editLayer : null;
            }
            if (editLayer != null && editLayer.getChildCount() > 0) {
                editLayer.refreshRenderEntities(entity, isTrim);
                long end = System.currentTimeMillis();
                MediaUtils.logDebug(TAG, "==handleEditLayer==,time=" + String.valueOf(end - start));
            } else {
                entity.setMediaRenderEntity(null);
            }
        }
    }

    /** Pauses the current page's playback (its controller's release only pauses the player). */
    public void handlePause() {
        // A no-op when the current page has no live fragment.
        BaseEditFragment holder = pagerAdapter.getHolder(getCurrentPosition());
        if (holder != null) {
            holder.release();
        }
    }

    /**
     * Writes each page's layer edits (stickers and texts) into its entity, so that the compress
     * step and the reports read the edits as they stand at the next click.
     */
    public void saveEditState() {
        List<MediaEditBottomBarEntity> fileList = pagerAdapter.dataList;
        // Each page is refreshed with isTrim false, whether or not its fragment is live.
        for (int i = 0; i < fileList.size(); i++) {
            handleEditLayer(i, fileList.get(i), false);
        }
    }

    public void finishCurrentEdit() {
        // Requires a current entity. With an empty list getCurrentEntity returns null and the next
        // line would dereference it.
        MediaEditBottomBarEntity currentEntity = getCurrentEntity();
        BaseEditFragment holder = pagerAdapter.getHolder(currentEntity.getPosition());
        if (holder != null) {
            holder.hidePanel();
        }
    }

    public boolean isCurrentMute() {
        // The index is not bounds-checked, so the pager must be set and the list must be
        // non-empty.
        return pagerAdapter.dataList
                .get(viewPager.getCurrentItem())
                .isMute();
    }

    /**
     * 跟踪 detect
     */
    public void reportDetectTrack(String operateSource) {

        // Reports only entities whose detect task has a result, with a 1-based index. Any type not
        // starting with "video" is reported as photo.
        if (pagerAdapter != null &&
                pagerAdapter.dataList.size() > 0) {
            for (int i = 0; i < pagerAdapter.dataList.size(); i++) {

                // The size is re-checked on each iteration before the index is read.
                if (pagerAdapter != null &&
                        pagerAdapter.dataList.size() > 0 &&
                        i < pagerAdapter.dataList.size()) {
                    MediaEditBottomBarEntity entity = pagerAdapter.dataList.get(i);
                    if (entity == null) {
                        continue;
                    }
                    BaseDetectTask detectTask = entity.getDetectTask();
                    if (detectTask != null &&
                            detectTask.hasResult()) {
                        String pictureType = entity.getPictureType();
                        String mediaType;
                        if (pictureType.startsWith("video")) {
                            mediaType = "video";
                        } else {
                            mediaType = "photo";
                        }

                        EditMediaParams editMediaParams = editView != null ? editView.getEditMediaParams() : null;

                        MediaTrackReporter.SingletonHolder.INSTANCE.reportMediaItemAlgo(
                                TrackPageUtils.getBusinessId(jobId),
                                "video_edit_page",
                                editMediaParams != null ? TrackPageUtils.getPrePageTag(jobId, editMediaParams.getRouteSubPageName()) : "",
                                mediaType,
                                operateSource,
                                jobId,
                                i + 1,
                                detectTask.formatResults(),
                                true);
                    }
                }
            }
        }
    }

    /**
     * 跟踪 trim
     */
    public void reportTrimTrack(String operateSource) {
        if (pagerAdapter != null &&
                pagerAdapter.dataList.size() > 0) {
            for (int i = 0; i < pagerAdapter.dataList.size(); i++) {

                if (pagerAdapter != null &&
                        pagerAdapter.dataList.size() > 0 &&
                        i < pagerAdapter.dataList.size()) {
                    MediaEditBottomBarEntity entity = pagerAdapter.dataList.get(i);
                    if (entity == null ||
                            entity.getTrimmerEntity() == null) {
                        continue;
                    }
                    // The duration is the trim end minus the trim start, narrowed to int.
                    int duration = (int) (entity.getTrimmerEntity().getVideoEndTime() -
                            entity.getTrimmerEntity().getVideoStartTime());
                    // Sends the job, the source, the page count, the trimmed duration and the
                    // 1-based stored position.
                    tracker.reportTripleInts(jobId, operateSource, pagerAdapter.getCount(), duration, entity.getPosition() + 1);
                }
            }

        }

    }

    /**
     * Each page's layer comes from the live fragment or, failing that, the cache. Only layers with
     * children are told about the action.
     */
    public void notifyLayersAction(String action) {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.dataList.size(); i++) {
                if (pagerAdapter != null) {
                    BaseEditFragment holder = pagerAdapter.getHolder(i);
                    EditLayer editLayer;
                    if (holder != null) {
                        editLayer = holder.editLayer;
                    } else {
                        EditLayerHolder cacheHolder = pagerAdapter.layerCache.get(i);
                        editLayer = cacheHolder != null ? cacheHolder.editLayer : null;
                    }
                    if (editLayer != null && editLayer.getChildCount() > 0) {
                        editLayer.trackStickerAction(action, null);
                    }
                }
            }
        }
    }

    /**
     * Uses the same lookup as notifyLayersAction, but passes the flag to the render tracking.
     */
    public void notifyLayersWithFlag(String action, boolean flag) {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.dataList.size(); i++) {
                if (pagerAdapter != null) {
                    BaseEditFragment holder = pagerAdapter.getHolder(i);
                    EditLayer editLayer;
                    if (holder != null) {
                        editLayer = holder.editLayer;
                    } else {
                        EditLayerHolder cacheHolder = pagerAdapter.layerCache.get(i);
                        editLayer = cacheHolder != null ? cacheHolder.editLayer : null;
                    }
                    if (editLayer != null && editLayer.getChildCount() > 0) {
                        editLayer.trackStickerRender(null, flag);
                    }
                }
            }
        }
    }

    /**
     * Only entities with a magic effect that has a non-empty uuid are reported, each with its own
     * job id and 1-based stored position.
     */
    public void reportMagicTrack(String operateSource) {
        if (pagerAdapter != null &&
                pagerAdapter.dataList.size() > 0) {
            for (int i = 0; i < pagerAdapter.dataList.size(); i++) {

                if (pagerAdapter != null &&
                        pagerAdapter.dataList.size() > 0 &&
                        i < pagerAdapter.dataList.size()) {
                    MediaEditBottomBarEntity entity = pagerAdapter.dataList.get(i);
                    if (entity == null ||
                            entity.getMagicEffectEntity() == null) {
                        continue;
                    }
                    SSZMediaMagicEffectEntity magicEffectEntity = entity.getMagicEffectEntity();
                    if (!TextUtils.isEmpty(magicEffectEntity.getUuid())) {
                        tracker.reportQuadTextC(
                                entity.getJobId(),
                                "video",
                                magicEffectEntity.getUuid(),
                                operateSource,
                                entity.getPosition() + 1
                        );
                    }
                }
            }
        }
    }

    public void release() {
        // Set first, so the edit view sees the manager as released before any teardown below.
        released = true;
        MediaEditBottomBarEntity cureentEntity = getCurrentEntity();
        // The layer loop runs only when there is a current entity, which needs a set pager and a
        // non-empty list. Both live and cached layers are covered.
        if (cureentEntity != null && pagerAdapter != null) {
            int count = pagerAdapter.getCount();
            for (int i = 0; i < count; i++) {
                BaseEditFragment holder = pagerAdapter.getHolder(i);
                EditLayer editLayer = null;
                if (holder != null) {
                    editLayer = holder.editLayer;
                } else {
                    EditLayerHolder cacheHolder = pagerAdapter.layerCache.get(i);
                    if (cacheHolder != null) {
                        editLayer = cacheHolder.editLayer;
                    }
                }
                if (editLayer != null) {
                    if (editLayer.tevEdit != null) {
                        editLayer.tevEdit.release();
                    }
                    // Each layer is unregistered from the default EventBus, and its sticker
                    // engine's touch listener lists are emptied.
                    org.greenrobot.eventbus.EventBus.getDefault().unregister(editLayer);
                    editLayer.stickerInstance.engine.touchListenerOrder.clear();
                    editLayer.stickerInstance.engine.touchListeners.clear();
                }
            }
        }
        DetectJobFunction detectKit = this.detectKit;
        // The released flag keeps a second release() from releasing the kit again.
        if (detectKit != null && !detectKit.released) {
            detectKit.released = true;
            detectKit.release();
        }

        Map<String, WeakReference<IEditView>> editViews = EditViewRegistry.editViews;
        WeakReference<IEditView> existView = editViews.get(jobId);
        // The registry entry is removed only when it still points at this manager, so a newer view
        // registered under the same job id is left in place.
        if (existView != null && existView.get() == this) {
            editViews.remove(jobId);
        }
    }

    public void reportSaveLocal() {
        String fromSource;
        // Any source other than "media_create" is reported as "media_library".
        if ("media_create".equals(editView.getEditMediaParams().getFromSource())) {
            fromSource = "media_create";
        } else {
            fromSource = "media_library";
        }
        JsonArray jsonArray = new JsonArray();
        List<MediaEditBottomBarEntity> fileList = pagerAdapter.dataList;
        int fileCount = fileList.size();
        if (fileCount > 0) {
            for (int i = 0; i < fileCount; ++i) {
                MediaEditBottomBarEntity entity = fileList.get(i);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("media_type", entity.getPictureType().startsWith("image") ? "photo" : "video");
                // Durations here always use isSmartVideo false, so untrimmed videos are capped at
                // their max duration.
                jsonObject.addProperty("video_duration", getVideoDuration(entity, false));
                jsonArray.add(jsonObject);
            }
        }
        tracker.reportPayloadPair(
                editView.getEditMediaParams().getJobId(),
                "save_local",
                jsonArray,
                editView.getEditMediaParams().getTemplateId(),
                getCurrentPosition() + 1,
                fromSource);
        // After the save-local event, the same four upload_click reports run for layers, magic,
        // trim and detect.
        notifyLayersAction("upload_click");
        reportMagicTrack("upload_click");
        reportTrimTrack("upload_click");
        reportDetectTrack("upload_click");
    }

    /**
     * 编辑视图 ViewPager 的适配器
     */
    public static class EditPagerAdapter extends BaseFragmentPagerAdapter<MediaEditBottomBarEntity> {
        /**
         * Held weakly, so the adapter does not keep the manager alive; createFragment handles a
         * cleared reference by passing null params.
         */
        public WeakReference<MediaPickEditViewManager> owner;
        public AdaptRegion adaptRegion;
        public String identifyId;
        /**
         * Edit layers taken from destroyed fragments, keyed by page position, and reattached when
         * that position's fragment is created again.
         */
        public SparseArray<EditLayerHolder> layerCache = new SparseArray<>();
        /**
         * Live fragments by position, filled in createFragment and emptied in destroyItem;
         * getHolder reads from it.
         */
        public Map<Integer, BaseEditFragment> fragments = new HashMap<>();
        public StickerCompressManager stickerConfig;

        public EditPagerAdapter(FragmentManager fm, MediaPickEditViewManager owner) {
            super(fm);
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public Fragment createFragment(Object data, int position) {
            MediaEditBottomBarEntity entity = (MediaEditBottomBarEntity) data;
            EditMediaParams params = owner.get() == null ? null : owner.get().editView.getEditMediaParams();
            int width = 0;
            int height = 0;
            width = adaptRegion == null ? 0 : adaptRegion.getUiWidth();
            height = adaptRegion == null ? 0 : adaptRegion.getUiHeight();
            // The audio probe runs only while the flag is still true. Once a video is found silent
            // the flag stays false, so later recreations skip the probe.
            if (entity.getPictureType().startsWith("video") && entity.isCanSetOriginalVolume()) {
                boolean hasSound = MediaUtils.hasAudioTrack(entity.getPath());
                entity.setCanSetOriginalVolume(hasSound); // 能否设置原声标志
                entity.setUseVideoSound(hasSound); // 使用原声标志
                entity.setKeepVideoSound(hasSound); // 保留原声标志
            }
            BaseEditFragment fragment;
            AdaptRegion adaptRegion = this.adaptRegion;
            String identifyId = this.identifyId!=null?this.identifyId:"";
            int fragmentIndex = BaseEditFragment.DEFAULT_VALUE;
            if (entity.getPictureType().startsWith("video")) {
                fragment = new SSZMediaVideoEditFragment();
            } else {
                fragment = new ImageEditPage();
            }
            Bundle args = new Bundle();
            args.putSerializable("key_edit_media_params", params);
            args.putInt("key_uiWidth", width);
            args.putInt("key_uiHeight", height);
            args.putSerializable("key_adapt_region", adaptRegion);
            args.putString("key_identifyId", identifyId);
            args.putSerializable("EditBottomBarEntity", entity);
            args.putInt("KEY_POSITION", position);
            fragment.setArguments(args);
            entity.setPosition(position);
            // The view model gets the raw identifyId, which may be null, while the bundle gets ""
            // in that case.
            fragment.viewModel.routeSubPageName = this.identifyId;
            fragment.onStickerSelected(stickerConfig);
            // A layer cached from an earlier destroy of this position is handed to the new
            // fragment, so edits survive paging away.
            EditLayerHolder holder = layerCache.get(position);
            if (holder != null) {
                fragment.editLayer = holder.editLayer;
            }
            fragments.put(position, fragment);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            BaseEditFragment holder = fragments.get(position);
            layerCache.delete(position);
            if (holder != null) {
                EditLayer editLayer = holder.editLayer;
                EditLayerHolder cacheHolder = null;
                if (editLayer != null && editLayer.getChildCount() > 0) {
                    cacheHolder = new EditLayerHolder();
                    MediaEditBottomBarEntity entity = holder.viewModel.bottomBarEntity;
                    if (entity != null) {
                        entity.getPath();
                    }
                    ((ViewGroup) editLayer.getParent()).removeView(editLayer);
                    cacheHolder.editLayer = editLayer;
                }
                if (cacheHolder != null) {
                    layerCache.append(position, cacheHolder);
                }
            }
            fragments.remove(position);
        }

        /**
         * Returns null when no live fragment exists at that position.
         */
        public BaseEditFragment getHolder(int position) {
            return fragments.get(position);
        }
    }

    public interface EditListener {
    }
}
