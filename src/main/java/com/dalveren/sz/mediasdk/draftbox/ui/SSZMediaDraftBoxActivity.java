/*
 * Drives the draft-box editing screen, from reading the intent extras to handling the back key.
 * onCreate reads the edit params, global config, user id, draft model and draft directory from the
 * extras, takes the first media entity as the one to edit, and wires a ResourceDownloader whose
 * result comes back through a weakly held callback holder. Loading starts after a
 * storage-permission check and runs on a background task. It first checks the entity's files and
 * repairs their paths against the draft directory, then checks the MD5 and duration limits, then
 * starts the download if the network is up. Each outcome is handed to a runnable posted to the UI
 * thread. On back, the mediaEdited flag (set by an EventBus event) and a sticker hash comparison
 * decide between a save dialog, a discard confirmation and a plain exit.
 */
package com.dalveren.sz.mediasdk.draftbox.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.ActivityStack;
import com.dalveren.sz.mediasdk.SSZMediaJobManager;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaDraftBoxConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.draftbox.DraftBoxPathManager;
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxModel;
import com.dalveren.sz.mediasdk.draftbox.network.ResourceDownloader;
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter;
import com.dalveren.sz.mediasdk.event.BackPressedEvent;
import com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent;
import com.dalveren.sz.mediasdk.external.MediaTrackReporter;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.permission.PermissionHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.BaseActivity;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  @className: SSZMediaDraftBoxActivity
 *
 *  @description:
 *  草稿箱的页面入口
 */
public class SSZMediaDraftBoxActivity extends BaseActivity implements NotchListener {
    /**
     * Log tag passed to every MediaUtils log call in this class.
     */
    private static final String TAG = "SSZMediaDraftBoxActivity";
    //编辑界面View
    public RelativeLayout errorRootLayout;
    public SSZMediaLoadingView loadingView;
    public LinearLayout networkErrorLayout;
    public LinearLayout resourceDeleteLayout;
    public RobotoTextView errorTitleText;
    public RobotoTextView errorContentText;
    public RobotoTextView retryText;
    public RobotoTextView resourceDeleteContentText;
    /**
     * Main edit view; isEditPageShowing treats the page as shown only while it is visible and
     * holds edit params.
     */
    public MediaPickMediaEditView mediaEditView;
    public MediaPickEditToolView editToolView;

    //草稿箱资源返回内容
    public EditMediaParams editMediaParams;

    /**
     * First entry of the edit params' media list, set only in onCreate; both validation methods
     * read it and rewrite its path, voice effect and trim params, and each returns false while it
     * is null.
     */
    public MediaEditBottomBarEntity currentEntity;

    //全局配置对象
    public SSZMediaGlobalConfig globalConfig;

    /**
     * Taken from TrackHelper.tracker and cast to MediaTrackReporter when handed to the edit view,
     * so the tracker must be of that type at runtime.
     */
    public EventTracker trackDelegate;

    //草稿模型
    public SSZMediaDraftBoxModel draftBoxModel = null;

    /**
     * Baseline sticker hash compared on back press; nothing in this class changes it from 0, so
     * with no render entity only a non-zero value counts as an edit.
     */
    public int stickerHashCode = 0;

    /**
     * Set true by onMediaEditResourceChangeEvent and never reset here; once true, every back press
     * that gets past the panels prompts instead of exiting.
     */
    public boolean mediaEdited = false;

    /** Set once the edit view is bound, on the first successful draft load. */
    public boolean initialized;

    /**
     * Overwritten by a non-empty downloader message or by the voice-effect string in
     * isMediaEntityVaild, so whichever is written last is kept.
     */
    public String toastMessage;

    //保存草稿提示框
    public DraftSaveDialog draftExitDialog;

    //退出中，不再响应返回键
    public volatile boolean isExiting = false;

    /**
     * Defaults to "" when the extra is absent; it is passed to the entity and to the draft path
     * lookup.
     */
    public String userId = "";

    /**
     * When empty, isMediaEntityVaild asks DraftBoxPathManager for the directory instead.
     */
    public String draftBoxDir;

    /**
     * Created only when the edit params hold at least one media item; while it is null,
     * fetchDraftData starts no download.
     */
    public ResourceDownloader draftNetworkManager;
    public DraftNetworkCallbackHolder networkCallback;

    /**
     * Receives the downloader's refresh result while holding the activity only weakly, so a late
     * result does not keep a destroyed screen in memory.
     */
    public static class DraftNetworkCallbackHolder implements ResourceDownloader.RefreshListener {
        public WeakReference<SSZMediaDraftBoxActivity> activityRef;

        public DraftNetworkCallbackHolder(SSZMediaDraftBoxActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onRefreshed(boolean success, String message) {
            // A null reference, a collected activity or a finishing activity all make the callback
            // do nothing.
            SSZMediaDraftBoxActivity activity = activityRef != null ? activityRef.get() : null;
            if (activity != null && !activity.isFinishing()) {
                //自定义草稿箱对应的过期Toast
                if (!TextUtils.isEmpty(message)) {
                    activity.toastMessage = message;
                }
                // Success posts the load runnable; failure posts the network-error runnable with
                // true, while fetchDraftData's offline branch passes false, so the flag separates
                // a failed download from having no network.
                if (success) {
                    activity.runOnUiThread(new MediaDraftBoxLoadRunnable(activity));
                } else {
                    activity.runOnUiThread(new MediaDraftBoxNetworkErrorRunnable(activity, true));
                }
            }
        }
    }

    /**
     *  @description:
     *  可编辑最高点到头部的adapter
     */
    @Override
    public void onNotchRegionChanged(NotchInfo notchInfo) {
        // The top offset passed in is 26 + 52 = 78 dp, converted to pixels before the region is
        // computed from the notch info.
        AdaptRegion region = PlayerUtils.computeAdaptRegion(this,
                MediaUtils.dpToPx(this, 26 + 52), notchInfo, true);
        // The second argument is true only when the config lists at least one video menu; a null
        // or empty array gives false.
        int[] menusArray = globalConfig.getEditConfig().getVideoMenus();
        mediaEditView.setAdaptRegion(region,
                menusArray != null && menusArray.length > 0);
        // Re-applies adjust-nothing for the soft keyboard after each region change, matching the
        // mode set in onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public boolean isActivityReady() {
        // Always reports ready; nothing here waits on loading.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen window is set before super.onCreate and setContentView, and only when
        // StickerUtils reports a 9:16 screen.
        if (StickerUtils.isNineSixteenRatio(this)) {
            setFullscreenWindow();
        }
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.media_sdk_activity_draft_box);
        mediaEditView = (MediaPickMediaEditView) findViewById(R.id.media_sdk_edit_view);
        mediaEditView.setMediaEditView(new MediaDraftBoxEditViewListener(this));
        errorRootLayout = (RelativeLayout) findViewById(R.id.lyt_error_root);
        loadingView = (SSZMediaLoadingView) findViewById(R.id.middle_loading);
        networkErrorLayout = (LinearLayout) findViewById(R.id.lyt_network_error);
        errorTitleText = (RobotoTextView) findViewById(R.id.tv_error_title);
        errorContentText = (RobotoTextView) findViewById(R.id.tv_error_content);
        retryText = (RobotoTextView) findViewById(R.id.tv_retry);
        resourceDeleteLayout = (LinearLayout) findViewById(R.id.lyt_resource_delete);
        resourceDeleteContentText = (RobotoTextView) findViewById(R.id.tv_resource_delete_content);
        resourceDeleteContentText.setText(AppKitTools.getString(R.string.media_sdk_draft_delete_toast));
        retryText.setOnClickListener(new MediaDraftBoxRetryClickListener(this));
        editToolView = (MediaPickEditToolView) findViewById(R.id.edit_error_top_tool);
        editToolView.setOnEditToolCallback(new MediaDraftBoxEditToolListener(this));
        // With no extras, every field keeps its default and globalConfig is replaced by a fresh
        // default below.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("pick_story")) {
                editMediaParams = (EditMediaParams) bundle.get("pick_story");
            }
            globalConfig = (SSZMediaGlobalConfig) bundle.getParcelable("media_sdk_param");
            userId = bundle.getString("userId", "");
            draftBoxModel = (SSZMediaDraftBoxModel) bundle.getParcelable("draft_box_model");
            draftBoxDir = bundle.getString("draft_box_dir", "");
            // Timing starts under the "draft" label with the job id, or "" when no edit params
            // were passed.
            TimeStatisticsRecorder.Holder.INSTANCE.startFullUseDuration(editMediaParams != null ? editMediaParams.getJobId() : "", "draft");
        }
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        // Multi-video is turned off both on this config and on the copy StickerUtils holds for the
        // same job id, so the two agree.
        globalConfig.getMultipleVideoConfig().setSupportMultipleVideo(false); //不支持多视频
        SSZMediaGlobalConfig config = StickerUtils.getGlobalConfig(globalConfig.getJobId());
        if(config != null) {
            config.getMultipleVideoConfig().setSupportMultipleVideo(false); //不支持多视频
        }
        // Only the first media item is edited; the size check keeps get(0) from throwing on an
        // empty list.
        if (editMediaParams != null && editMediaParams.getMediaArrayList().size() > 0) {
            currentEntity = (MediaEditBottomBarEntity) editMediaParams.getMediaArrayList().get(0);
            // The downloader's page name is the job id returned by getPageName, with the draft
            // directory and 0 as its remaining arguments.
            draftNetworkManager = new ResourceDownloader(getPageName(),currentEntity != null ? new BottomBarEntityAdapter(currentEntity) : null,draftBoxDir, 0);
            networkCallback = new DraftNetworkCallbackHolder(this);
            draftNetworkManager.listener = networkCallback;
            currentEntity.setUserId(userId);
            // The original video audio path is cleared to "" before any loading starts.
            currentEntity.setOriginalVideoAudioPath("");
        }

        //记录Track打点
        trackDelegate = TrackHelper.tracker;
        mediaEditView.setBITrack((MediaTrackReporter) trackDelegate);
        // Because onCreate runs on the main thread, runOnUiThread executes this runnable at once
        // rather than queuing it.
        runOnUiThread(new MediaDraftBoxListRunnable(this));
        // The save dialog and its listener exist before any back press can reach
        // onBackPressedHandled.
        draftExitDialog = new DraftSaveDialog(this);
        draftExitDialog.listener = new MediaDraftBoxSaveDialogListener(this);
        // With no media job the page finishes at once, and finish also clears job data for the
        // config's job id, which is non-null by this point.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            finish();
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
            MediaUtils.logInfo(TAG, "SSZMediaDraftBoxActivity有权限 initData");
            validateAndLoadDraft();
        } else {
            MediaUtils.logInfo(TAG, "SSZMediaDraftBoxActivity无权限，申请权限");
            requestStoragePermission();
        }

        // Notch registration runs even when finish was called above.
        NotchManager.getInstance().register(this, this);
    }

    /**
     * Does nothing unless edit params exist and a media job is registered. The checks run on a
     * bolts background thread. The && runs the file check first, so the MD5 and duration check
     * only sees paths that were already relocated into the draft directory.
     */
    public final void validateAndLoadDraft() {
        if(editMediaParams != null && SSZMediaManager.getInstance().getMediaJobCount() > 0) {
            bolts.Task.callInBackground(new Callable<Object>() {
                @Override
                public Object call() throws Exception {
                    boolean isValid = isMediaEntityVaild() && isMediaConfigValid();
                    MediaUtils.logInfo(TAG, "initData isValid=" + isValid);
                    if (isValid) {
                        fetchDraftData(); //获取草稿箱详情
                    } else {
                        // A failed check posts the toast runnable with an empty message.
                        runOnUiThread(new MediaDraftBoxToastRunnable(SSZMediaDraftBoxActivity.this, ""));
                    }
                    return null;
                }
            });
        }
    }

    /**
     *  @description:
     *  校验媒体设置的配置校验（最大时长等）
     *  @return true-通过 false-不通过
     */
    private boolean isMediaConfigValid() {
        // A null entity fails the check without posting a toast.
        if (currentEntity != null) {
            //校验MD5
            String mediaPath = currentEntity.getPath();
            // The file at the current path must hash to the stored pathMd5; an empty path or empty
            // hash keeps this false and skips the duration checks, with no toast posted.
            boolean isVail = false;
            if (!TextUtils.isEmpty(mediaPath)) {
                String md5 = MediaUtils.getFileMd5(mediaPath);
                if (!TextUtils.isEmpty(md5) && md5.equals(currentEntity.getPathMd5())) {
                    isVail = true;
                } else {
                    MediaUtils.logWarning(TAG, "isMediaConfigValid Md5校验不通过");
                }
            }
            if (isVail) {
                long minDuration, maxDuration;
                // Album limits apply by default; a "media_create" source, matched
                // case-insensitively, uses the camera limits instead.
                minDuration = globalConfig.getAlbumConfig().getMinDuration();
                maxDuration = globalConfig.getAlbumConfig().getMaxDuration();
                // 如果此媒体是“拍”, 则使用拍摄设置的时间校验
                boolean isCreate = "media_create".equalsIgnoreCase(currentEntity.getFromSource());
                if (isCreate) {
                    minDuration = globalConfig.getCameraConfig().getMinDuration();
                    maxDuration = globalConfig.getCameraConfig().getMaxDuration();
                }
                long duration = currentEntity.getDuration();
                boolean isDurationValid = true;
                MediaUtils.logInfo(TAG, "isMediaConfigValid duration=" + duration + " ，minDuration=" + minDuration + "，maxDuration=" + maxDuration);

                //裁剪过的视频按可用区间校验
                if (currentEntity.getTrimmerEntity() != null && currentEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                    TrimVideoParams paramsData = currentEntity.getTrimmerEntity().getTrimVideoParams();
                    long chooseTime = paramsData.getChooseRightTime() - paramsData.getChooseLeftTime();
                    long availableTime = paramsData.getRightRange() - paramsData.getLeftRange();
                    MediaUtils.logInfo(TAG, "isMediaConfigValid chooseTime=" + chooseTime + " ，availableTime=" + availableTime);
                    // For example, a range of 0..90000 gives 90000, which is above 60000 and
                    // fails.
                    if (availableTime < minDuration || availableTime > maxDuration) {
                        isDurationValid = false;
                        MediaUtils.logWarning(TAG, "isMediaConfigValid 可用时间校验不通过");
                    } else if (chooseTime < minDuration || chooseTime > maxDuration) {
                        //选择区间不合法时重置为可用区间
                        MediaUtils.logInfo(TAG, "isMediaConfigValid RightRange=" + paramsData.getRightRange() + " ，LeftRange=" + paramsData.getLeftRange());
                        // The selection is reset to exactly the available range, with the
                        // normalized line at 0 and the normalized bounds at 0 and 1.
                        paramsData.setChooseLeftTime(paramsData.getLeftRange());
                        paramsData.setChooseRightTime(paramsData.getRightRange());
                        paramsData.setNormalizedLineValue(0.0);
                        paramsData.setNormalizedMinValue(0.0);
                        paramsData.setNormalizedMaxValue(1.0);
                    }
                } else {
                    // An untrimmed video is checked on its raw duration against the same inclusive
                    // bounds.
                    if (duration < minDuration || duration > maxDuration) {
                        isDurationValid = false;
                        MediaUtils.logWarning(TAG, "isMediaConfigValid 时间校验不通过");
                    }
                }
                // A toast is posted here only when a duration check fails; an MD5 failure posts
                // none.
                if (!isDurationValid) {
                    runOnUiThread(new MediaDraftBoxToastRunnable(this, ""));
                }
                isVail = isDurationValid;
            }
            return isVail;
        }
        return false;
    }

    /**
     *  @description:
     *  校验媒体文件的准确性
     *  @return true-通过 false-不通过
     */
    private boolean isMediaEntityVaild() {
        // A null entity fails without posting a toast.
        if (currentEntity != null) {
            String mediaPath = currentEntity.getPath();
            if (!TextUtils.isEmpty(mediaPath)) {
                //校验媒体文件
                File file = new File(mediaPath);
                // The explicit draft directory wins; otherwise the path is built from the user id,
                // business id, job id, 0 and 0. It is computed even when the file exists and no
                // relocation is needed.
                String draftBoxPath = !TextUtils.isEmpty(draftBoxDir) ? draftBoxDir : DraftBoxPathManager.getInstance().getDraftBoxPath(userId, globalConfig.getGeneralConfig().getBusinessId(), editMediaParams.getJobId(), 0, 0);
                MediaUtils.logInfo(TAG, "isMediaEntityVaild rootDir=" + draftBoxPath);
                MediaUtils.logInfo(TAG, "isMediaEntityVaild fromSource=" + currentEntity.getFromSource());
                // Only camera-created or template-preview media may be looked up again in the
                // draft directory; media from any other source fails as soon as its file is
                // missing.
                if ("media_create".equalsIgnoreCase(currentEntity.getFromSource()) || "media_template_preview".equalsIgnoreCase(currentEntity.getFromSource())) {
                    if (!file.exists()) {
                        //原路径不存在时，到草稿目录下按文件名查找
                        try {
                            // Keeps only the part after the last '/', so "/a/b/clip.mp4" becomes
                            // "clip.mp4". A path ending in '/' is kept whole, because its index
                            // equals length - 1.
                            if (!TextUtils.isEmpty(mediaPath) && mediaPath.contains("/")) {
                                int index = mediaPath.lastIndexOf("/");
                                if (index < mediaPath.length() - 1) {
                                    mediaPath = mediaPath.substring(index + 1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        File newFile = new File(draftBoxPath, mediaPath);
                        if (!newFile.exists()) {
                            runOnUiThread(new MediaDraftBoxToastRunnable(this, ""));
                            MediaUtils.logWarning(TAG, "isMediaEntityVaild 媒体资源不存在");
                            return false;
                        } else {
                            // The entity now points at the draft copy, so the later MD5 check and
                            // the trimmer path both use the relocated file.
                            currentEntity.setPath(newFile.getPath());
                        }
                    }
                } else if (!file.exists()) {
                    runOnUiThread(new MediaDraftBoxToastRunnable(this, ""));
                    MediaUtils.logWarning(TAG, "isMediaEntityVaild 媒体资源不存在");
                    return false;
                }

                //校验贴纸资源文件
                if (currentEntity.getMediaRenderEntity() != null && currentEntity.getMediaRenderEntity().getStickerCompressEntityList() != null) {
                    // Only stickers with a path and a sticker vm are checked. A missing file is
                    // looked up by file name in the draft directory, and when found both the item
                    // path and the vm cover cache path are updated. A sticker that is not found is
                    // left as is and does not fail validation.
                    for (StickerCompressEntity item : currentEntity.getMediaRenderEntity().getStickerCompressEntityList()) {
                        if (item != null && !TextUtils.isEmpty(item.getPath()) && item.getStickerVm() != null) {
                            if (!new File(item.getPath()).exists()) {
                                File file2 = new File(draftBoxPath, MediaUtils.getFileName(item.getPath()));
                                if (file2.exists()) {
                                    //进行Path的更新
                                    item.setPath(file2.getPath());
                                    item.getStickerVm().coverCachePath = file2.getPath();
                                }
                            }
                        }
                    }
                }

                //校验trimmer
                if (currentEntity.getTrimmerEntity() != null && currentEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                    // Keeps the trimmer's video path in step with the entity path, which may have
                    // been relocated above.
                    currentEntity.getTrimmerEntity().getTrimVideoParams().setVideoPath(currentEntity.getPath());
                }

                // When the feature toggle is not off, a non-zero voice effect is cleared to 0 and
                // the offline toast text is stored; validation still passes.
                if (!FeatureToggle2.isFeatureOff01() && currentEntity.getVoiceEffectType() > 0) {
                    //如果当前的变声类型不为空，清空变声类型，且不支持变声
                    currentEntity.setVoiceEffectType(0);
                    toastMessage = AppKitTools.getString(R.string.media_sdk_draft_offline_toast);
                }
                return true;
            } else {
                // An empty media path fails with a toast.
                runOnUiThread(new MediaDraftBoxToastRunnable(this, ""));
                MediaUtils.logWarning(TAG, "isMediaEntityVaild mediaPath为空");
                return false;
            }
        }
        return false;
    }

    /**
     * Used as the gate in onActivityResult and onBackPressedHandled; a null view counts as not
     * showing.
     */
    public final boolean isEditPageShowing() {
        return mediaEditView != null && mediaEditView.getVisibility() == View.VISIBLE
                && mediaEditView.getEditMediaParams() != null;
    }

    /**
     * Builds a storage-permission request on the base class's context cast to Activity.
     */
    public final void requestStoragePermission() {
        PermissionHelper.PermissionRequest request = PermissionHelper.create((Activity) context);
        request.permissions = new String[] {Manifest.permission.READ_EXTERNAL_STORAGE};
        request.requesting = false;
        // A denial still calls validateAndLoadDraft, which runs its checks without the permission.
        request.deniedCallback = new PermissionHelper.DeniedCallback() {
            @Override
            public void onDenied() {
                validateAndLoadDraft();
            }
        };
        // Shows the access dialog whatever the granted flag is.
        request.resultCallback = new PermissionHelper.CompletionCallback() {
            @Override
            public void onComplete(boolean granted) {
                new DialogHelper().showMusicAccess(SSZMediaDraftBoxActivity.this, new MediaDraftBoxPermissionDialogListener(SSZMediaDraftBoxActivity.this));
            }
        };
        request.permissionListener = new PermissionHelper.PermissionListener() {
            @Override
            public void onRequested(LinkedHashMap<String, Boolean> permissionMap) {}

            @Override
            public void onResult(int requestCode, LinkedHashMap<String, Boolean> permissionMap, List<String> permission) {}
        };
        request.request();
    }

    /**
     *  @description:
     *  根据jobID拉取草稿数据
     */
    public final void fetchDraftData() {
        //如果是联网了正常走数据逻辑，如果是断网，走断网逻辑
        if (!NetworkUtils.isNetworkAvailable()) {
            runOnUiThread(new MediaDraftBoxNetworkErrorRunnable(this, false));
            return;
        }
        //发送消息，下载草稿
        if (currentEntity != null && draftNetworkManager != null) {
            draftNetworkManager.execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Checks the storage permission again: when granted it loads, and when not it asks again,
        // so this can repeat until the permission is granted.
        if (requestCode == 10001) {
            boolean isPermissionGranted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
            if (isPermissionGranted) {
                validateAndLoadDraft();
            } else {
                requestStoragePermission();
            }
        } else if (requestCode == 102) {
            if (isEditPageShowing() && editMediaParams != null) {
                // A 101 result from request 102 resets the current layer and notifies the layers
                // with "back_cancel".
                if (resultCode == 101) {
                    mediaEditView.resetCurrentLayer();
                    if (mediaEditView.editPresenter != null) {
                        mediaEditView.editPresenter.notifyLayersWithFlag("back_cancel", false);
                    }
                }
            }
        } else if (requestCode == 106) {
            if (isEditPageShowing() && editMediaParams != null) {
                // The effect is applied with a success flag that is true only for RESULT_OK.
                mediaEditView.applyMagicEffect(intent, resultCode == Activity.RESULT_OK);
            }
        } else if (requestCode == 107) {
            if (isEditPageShowing()) {
                // A cancelled result from request 107 refreshes the current page with true.
                if (resultCode == Activity.RESULT_CANCELED) {//取消更新预览列表，重新勾选正确的
                    mediaEditView.refreshCurrentPage(true);
                }
            }
        }
        // Result code 100 from any request finishes the page; any other result reports a page exit
        // while the edit page is visible.
        if (resultCode == 100) {
            finish();
        } else {
            if (isEditPageShowing()) {
                MediaUtils.logInfo(TAG, " report back edit page view");
                mediaEditView.trackPageExit(false);
            }
        }
        // The base class sees the result only after all handling here.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaEditView != null) {
            // The edit view is released and any download is cancelled after super.onDestroy.
            mediaEditView.release();
        }
        if (draftNetworkManager != null) {
            draftNetworkManager.cancel();
        }
        //清空页面栈
        ActivityStack activityStack = ActivityStack.Holder.INSTANCE;
        // Clears the shared ActivityStack and sets it to null, so every activity tracked there is
        // dropped, not only this one.
        Stack<Activity> activities = activityStack.activityStack;
        if (activities != null) {
            activities.clear();
            activityStack.activityStack = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     *  @description:
     *  退出Activity操作
     */
    @Override
    public void finish() {
        // Clears the job data after super.finish; this relies on globalConfig, which onCreate
        // always sets before any call here.
        super.finish();
        SSZMediaJobManager.getSharedInstance().clearJobData(globalConfig.getJobId());
    }

    @Override
    public boolean onBackPressedHandled() {
        // Once exiting, back presses are swallowed; the field is volatile, so a write from another
        // thread is seen here.
        if (isExiting) { //正在退出页面
            return true;
        }
        // Always returns true, so the base class never handles back itself. The first open panel
        // dismissed, in the order tev, top, music, consumes the press.
        if (isEditPageShowing()) {
            mediaEditView.trackBack();
            EventBus.getDefault().post(new BackPressedEvent());
            if (!mediaEditView.dismissTevPanel() && !mediaEditView.dismissTopPanel() && !mediaEditView.dismissMusicPanel()) {
                SSZMediaDraftBoxConfig draftBoxConfig = globalConfig.getDraftBoxConfig();
                //没有修改过处理
                if (mediaEdited || (mediaEditView != null && mediaEditView.getCurrentEntity() != null && draftBoxModel != null && mediaEditView.getCurrentEntity() != null
                        && (mediaEditView.getCurrentEntity().getMediaRenderEntity() == null ? stickerHashCode != 0 : (mediaEditView.getCurrentEntity().getMediaRenderEntity().hasStickerRemove() || mediaEditView.getCurrentEntity().getMediaRenderEntity().getStickerHashCode() != stickerHashCode)))) {
                    // The save dialog is used unless the config says to exit without saving, in
                    // which case a discard confirmation is shown.
                    if (draftExitDialog != null && !draftBoxConfig.isExitNoSave()) {
                        draftExitDialog.show(this);
                    } else {
                        new DialogHelper().showBackConfirm(this, new MediaDraftBoxDiscardDialogListener(this));
                    }
                } else {
                    // When deleteFilesAndRelease returns true, nothing more happens here; only a
                    // false result leads to tracking, presenter release and finish.
                    boolean isDeleted = mediaEditView.deleteFilesAndRelease(false);
                    if (!isDeleted) {
                        //没有草稿文件直接退出页面
                        mediaEditView.trackPageExit(false);
                        if (mediaEditView != null && mediaEditView.editPresenter != null) {
                            mediaEditView.editPresenter.release();
                        }
                        finish();
                    }
                }
            }
            return true;
        } else { //如果编辑页面没有显示，则直接退出
            // Back before the edit page is shown leaves at once.
            finish();
            return true;
        }
    }

    /**
     *  @description:
     *  根据主题消息进行消息的响应
     *  @param event 发送的事件对象
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaEditResourceChangeEvent(MediaEditResourceChangeEvent event) {
        MediaUtils.logInfo(TAG, "onMediaEditResourceChangeEvent");
        // Marks the draft as edited for the back-press check; it runs on the main thread as the
        // annotation requires.
        mediaEdited = true;
    }

    @Override
    public String getPageName() {
        // Returns "" until globalConfig is set; in onCreate this value is read after the config is
        // set, so the downloader gets the job id.
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    @Override
    public String getTrackingId() {
        // A fixed id, independent of the job.
        return "video_edit_page";
    }
}
