/*
 * Runs the media edit screen, which is launched for a result with edit parameters under
 * "pick_story" and a global config under "media_sdk_param". onCreate reads these back, binds the
 * parameters to the edit view when media jobs are active, sets up the draft-save dialog and notch
 * listener, and reports page-view tracking. Back presses pass through a fixed chain of panel
 * dismissals and dialogs before the page releases and exits. A draft-save result arrives through
 * DraftSaveCallback, which deletes the temporary cover file and reports the outcome. On success it
 * closes the job and finishes the page, and in every case it clears the saving flag that blocks
 * back presses meanwhile.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonArray;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaJobManager;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaDraftBoxConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolTrack;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateUsage;
import com.dalveren.sz.mediasdk.draftbox.ISSZMediaDraftBoxFunCallback;
import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult;
import com.dalveren.sz.mediasdk.draftbox.ui.DraftSaveDialog;
import com.dalveren.sz.mediasdk.draftbox.ui.EditPageDraftSaveDialog;
import com.dalveren.sz.mediasdk.editor.EditorEventReporter;
import com.dalveren.sz.mediasdk.editor.MediaEditorTask;
import com.dalveren.sz.mediasdk.event.BackPressedEvent;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo;
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.edit.BaseEditFragment;
import com.dalveren.sz.mediasdk.ui.view.edit.EditLayer;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditViewManager;
import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.sspeditor.SSPEditorConfig;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Edit-screen activity; as a NotchListener it resizes the edit view's region whenever the notch
 * region is reported.
 */
public class SSZMediaEditActivity extends com.dalveren.sz.mediasdk.ui.activity.BaseActivity implements com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchListener {
    /**
     * Found in onCreate from the layout; back handling, destroy and notch callbacks call it
     * directly.
     */
    public com.dalveren.sz.mediasdk.ui.view.edit.MediaPickMediaEditView mediaEditView;
    public static final int initialValue = 0;
    /**
     * While true, onBackPressedHandled consumes back presses without acting; DraftSaveCallback
     * resets it to false once a save result arrives.
     */
    public boolean saving = false;

    /**
     * Taken from TrackHelper.tracker in onCreate and handed to the edit view cast to the external
     * reporter type.
     */
    public com.dalveren.sz.mediasdk.util.track.EventTracker biTrack;
    /**
     * Read from the "pick_story" extra; it can stay null, and the binding and tracking steps in
     * onCreate are skipped then.
     */
    public com.dalveren.sz.mediasdk.ui.view.EditMediaParams editParams;

    /**
     * Read from the "media_sdk_param" extra and replaced by a default instance when absent, so it
     * is non-null once onCreate has run.
     */
    public com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig globalConfig;

    /**
     * Pairs a bottom bar entity and sub-page name with the activity, held weakly so the holder
     * does not keep a finished activity in memory.
     */
    public static class EditPageHolder {

        public final WeakReference<SSZMediaEditActivity> activityRef;
        public final MediaEditBottomBarEntity bottomBarEntity;
        public final String subPageName;

        public EditPageHolder(SSZMediaEditActivity activity, MediaEditBottomBarEntity bottomBarEntity, String subPageName) {
            this.activityRef = new WeakReference<>(activity);
            this.bottomBarEntity = bottomBarEntity;
            this.subPageName = subPageName;
        }
    }

    /**
     * Returns the config's job id, or an empty string without a config; the draft callback and
     * onPause use it as the job id.
     */
    @Override
    public String getPageName() {
        String pageName = "";
        com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig config = this.globalConfig;
        if (config != null) {
            pageName = config.getJobId();
        }
        return pageName;
    }

    /**
     * Launches the editor with ready-made params; the caller gets the result under request code
     * 105.
     */
    public static void startEdit(Activity activity, EditMediaParams data, SSZMediaGlobalConfig mediaGlobalConfig, String preSubPageName) {
        Intent intent = new Intent(activity, SSZMediaEditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("pick_story", data);
        bundle.putParcelable("media_sdk_param", mediaGlobalConfig);
        intent.putExtras(bundle);
        intent.putExtra("pre_sub_page_name", preSubPageName);
        activity.startActivityForResult(intent, 105);
    }

    /**
     * Builds EditMediaParams from the config (job id, album min and max duration cast to int,
     * export process type) and launches like startEdit. If setMediaData rejects the media list,
     * the method returns and nothing is launched.
     */
    public static void startEditWithMedia(Activity activity, ArrayList<SSZLocalMedia> mediaList, SSZMediaGlobalConfig configuration, TrimVideoParams trimParams, MusicInfo music, String preSubPageName) {
        Intent intent = new Intent(activity, SSZMediaEditActivity.class);
        EditMediaParams data = new EditMediaParams();
        data.setJobId(configuration.getJobId());
        data.setMinDuration((int) configuration.getAlbumConfig().getMinDuration());
        data.setMaxDuration((int) configuration.getAlbumConfig().getMaxDuration());
        // Default source, overwritten with "media_edit_with_trim" below when trim params are
        // given.
        data.setFromSource("media_library");

        if (!data.setMediaData(activity, mediaList, trimParams, music != null ? music.trimAudioParams : null)) {
            return;
        }

        if (trimParams != null) {
            data.setFromSource("media_edit_with_trim");
        }

        // Music is attached only when its path is non-empty and the file exists; a missing file
        // shows a toast, but the editor still opens without music.
        if (music != null && !TextUtils.isEmpty(music.musicPath)) {
            if (music.isMusicFileExists()) {
                data.setMusicInfo(music, false);
            } else {
                ToastUtils.showToast(activity.getApplicationContext(), AppKitTools.getString(R.string.media_sdk_music_doc_invalid), Toast.LENGTH_SHORT, false);
            }
        }

        data.setProcessType(configuration.getExportConfig().getProcessType());
        data.setRouteSubPageName(preSubPageName);

        Bundle bundle = new Bundle();
        bundle.putSerializable("pick_story", data);
        bundle.putParcelable("media_sdk_param", configuration);
        intent.putExtras(bundle);
        intent.putExtra("pre_sub_page_name", preSubPageName);
        activity.startActivityForResult(intent, 105);
    }

    /**
     * Receives the draft-box save result. The activity is held weakly, so a result that arrives
     * after the page is gone only logs.
     */
    public static class DraftSaveCallback implements ISSZMediaDraftBoxFunCallback {
        public final WeakReference<SSZMediaEditActivity> activityRef;
        public final String coverFilePath;

        public DraftSaveCallback(SSZMediaEditActivity activity, String coverFilePath) {
            this.activityRef = new WeakReference<>(activity);
            this.coverFilePath = coverFilePath;
        }

        @Override
        public void onResult(final SSZMediaDraftBoxFunResult funResult) {
            // The cover file is deleted before anything else, whether the save succeeded or the
            // activity still exists.
            String coverFilePath = this.coverFilePath;
            if (!TextUtils.isEmpty(coverFilePath)) {
                File file = new File(coverFilePath);
                if (file.exists()) {
                    MediaUtils.logDebug("EditSaveDraft", "deleteCoverFile: after delete cover file, result = " + file.delete());
                } else {
                    MediaUtils.logDebug("EditSaveDraft", "deleteCoverFile: cover file not exist, no need to delete");
                }
            } else {
                MediaUtils.logDebug("EditSaveDraft", "deleteCoverFile: path of cover file is empty, coverFilePath = " + coverFilePath);
            }

            final SSZMediaEditActivity editActivity = activityRef.get();
            if (editActivity != null) {
                // runOnUiThread keeps the toasts, dialog dismissal and view updates on the main
                // thread, whichever thread delivers the result.
                editActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (funResult != null) {
                            if (funResult.isSuccess()) {
                                String jobId = editActivity.getPageName();
                                MediaUtils.logDebug("EditSaveDraft", "DraftBoxFunCallback: onResult - save draft successfully, jobId = " +
                                        jobId);
                                // Tip precedence: the draft config's edit-save tip, then the
                                // string resource, then the hard-coded English text when both are
                                // empty.
                                String toastTips = null;
                                final SSZMediaEditActivity activity = editActivity;
                                if (activity.globalConfig != null) {
                                    SSZMediaDraftBoxConfig config = activity.globalConfig.getDraftBoxConfig();
                                    if (config != null) {
                                        toastTips = config.getEditSaveTips();
                                    }
                                }
                                if (TextUtils.isEmpty(toastTips)) {
                                    toastTips = AppKitTools.getString(R.string.media_sdk_draft_save_success_toast);
                                }
                                ToastUtils.showToast(activity,
                                        TextUtils.isEmpty(toastTips) ? "The video has been saved to the draft box of the me page" : toastTips,
                                        Toast.LENGTH_SHORT,
                                        false);
                                // The dialog is dismissed before finish so it does not outlive the
                                // page.
                                activity.draftBoxDialog.dismiss(activity);

                                // The job is closed and its data cleared only when a job id
                                // exists, i.e. the config carried one.
                                if (!TextUtils.isEmpty(jobId)) {
                                    SSZMediaManager.getInstance().closePageAfterJobFinished(jobId);
                                    SSZMediaJobManager.getSharedInstance().clearJobData(jobId);
                                }
                                editActivity.finish();
                            } else {
                                int errorCode = funResult.getCode();
                                String errorMsg = funResult.getMsg();
                                String toastMsg = funResult.getToastMsg();
                                MediaUtils.logDebug("EditSaveDraft", "DraftBoxFunCallback: onResult - fail to save draft, code = " + errorCode + " msg = " +
                                        errorMsg + " toastMsg = " + toastMsg);
                                // 107: the draft box has reached its maximum number of drafts
                                if (errorCode == 107) {
                                    ToastUtils.showToast(editActivity, AppKitTools.getString(R.string.media_sdk_draft_number_toast), Toast.LENGTH_SHORT,
                                            false);
                                } else {
                                    ToastUtils.showToast(editActivity, AppKitTools.getString(R.string.media_sdk_draft_save_failed_toast), Toast.LENGTH_SHORT,
                                            false);
                                }
                            }
                        } else {
                            MediaUtils.logDebug("EditSaveDraft", "DraftBoxFunCallback: onResult - initSaveDialog draftBoxFunResult is null");
                        }
                        // Runs for success, failure and a null result alike, so the page never
                        // stays locked in the saving state.
                        editActivity.saving = false;
                        editActivity.mediaEditView.setLoading(false);
                    }
                });
            } else {
                MediaUtils.logDebug("EditSaveDraft", "DraftBoxFunCallback: onResult - activity is null");
            }
        }
    }

    /**
     * Created in onCreate as an EditPageDraftSaveDialog with a DraftSaveDialogListener bound to
     * this activity.
     */
    public DraftSaveDialog draftBoxDialog;

    /**
     * Releases the edit presenter, when there is one, before finishing.
     */
    public void exitPage() {
        if (mediaEditView != null) {
            MediaPickEditViewManager editPresenter = mediaEditView.editPresenter;
            if (editPresenter != null) {
                editPresenter.release();
            }
        }
        finish();
    }

    /**
     * True only when config and draft config exist and edit-exit saving plus both draft feature
     * toggles are on; each false path logs its reason.
     */
    public final boolean shouldShowSaveDraftDialog() {
        boolean result = false;
        if (globalConfig != null) {
            SSZMediaDraftBoxConfig draftBoxConfig = globalConfig.getDraftBoxConfig();
            if (draftBoxConfig != null) {
                boolean isEditExitSave = draftBoxConfig.isEditExitSave();
                boolean isDraftFeatureOn = FeatureToggle2.isDraftFeatureOn();
                boolean isDraftSaveFeatureOn = FeatureToggle2.isDraftSaveFeatureOn();
                MediaUtils.logDebug("EditSaveDraft", "shouldShowSaveDraftDialog: isEditExitSave = " + isEditExitSave + " isDraftFeatureOn = " +
                        isDraftFeatureOn + " isDraftSaveFeatureOn = " + isDraftSaveFeatureOn);
                return isEditExitSave && isDraftFeatureOn && isDraftSaveFeatureOn;
            }
            MediaUtils.logDebug("EditSaveDraft", "shouldShowSaveDraftDialog: draftBoxConfig == null");
        } else {
            MediaUtils.logDebug("EditSaveDraft", "shouldShowSaveDraftDialog: mediaGlobalConfig == null");
        }
        return result;
    }

    @Override
    public String getTrackingId() {
        return "video_edit_page";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen window is set before super.onCreate and setContentView, and only for 9:16
        // screens.
        if (StickerUtils.isNineSixteenRatio(this)) {
            setFullscreenWindow();
        }
        super.onCreate(savedInstanceState);
        // The keyboard neither resizes nor pans the edit layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        setContentView(R.layout.media_sdk_activity_edit_media);

        mediaEditView = findViewById(R.id.media_sdk_edit_view);
        // The listener is attached before params are bound below.
        mediaEditView.setMediaEditView(new EditViewListener(this));
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("pick_story")) {
                editParams = (EditMediaParams)
                        bundle.get("pick_story");
            }
            globalConfig = bundle.getParcelable("media_sdk_param");
        }
        // Fallback so later reads of globalConfig need no null check for the config itself.
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }

        biTrack = TrackHelper.tracker;
        mediaEditView.setBITrack((com.dalveren.sz.mediasdk.external.MediaTrackReporter) biTrack);

        // Params are bound only when they exist and at least one media job is active. The job for
        // the params' job id supplies the passBizMap when such a job exists.
        if (editParams != null && SSZMediaManager.getInstance().getMediaJobCount() > 0) {
            if (editParams.getMediaArrayList() != null) {
                SSZMediaJob passBizJob = SSZMediaManager.getInstance().getJob(editParams.getJobId());
                // passBizMap is null when no job matches the id; it is still set on every entity,
                // replacing any earlier value.
                HashMap<String, Serializable> passBizMap = passBizJob != null ? passBizJob.getGlobalConfig().getGeneralConfig().getPassBizMap() : null;
                for (MediaEditBottomBarEntity entity : editParams.getMediaArrayList()) {
                    // Camera and template usage from the draft are copied onto every entity only
                    // when tool usage exists.
                    if (editParams.getMediaToolUsage() != null) {
                        entity.setDraftCameraToolUsage(editParams.getMediaToolUsage().getCamera());
                        entity.setDraftTemplateUsage(editParams.getMediaToolUsage().getTemplate());
                    }
                    entity.setPassBizMap(passBizMap);
                }
            }
            mediaEditView.bindParams(editParams, SSZMediaEditActivity.this);
            // The exit-tracking call is made once here with true after binding; onActivityResult
            // later calls it with false.
            mediaEditView.trackPageExit(true);
        }

        registerCallbacks(
                new ArrayList<>()
        );

        // The dialog and its listener exist before the first back press can reach
        // onBackPressedHandled.
        draftBoxDialog = new EditPageDraftSaveDialog(this);
        draftBoxDialog.listener = new com.dalveren.sz.mediasdk.ui.activity.DraftSaveDialogListener(this);
        // Registers for notch updates, which arrive in onNotchRegionChanged.
        NotchManager.getInstance().register(this, this);

        // finish() only schedules closing, so the remaining tracking steps of onCreate still run.
        if (SSZMediaManager.getInstance().getMediaJobCount() <= 0) {
            finish();
        }

        // Gathers the camera and template usage for the edit-page view event; any value not found
        // keeps its default ("" or 0, magic list null).
        if (editParams != null) {
            String stickerJobType = StickerUtils.getBusinessId(editParams.getJobId());
            String prePageTag = TrackPageUtils
                    .getPrePageTag(editParams.getJobId(), editParams.getRouteSubPageName());
            String musicId = "";
            int autoBeauty = 0;
            int isUseExternalMusic = 0;
            JsonArray magicList = null;

            Set<String> deduplicationSet = null;
            String templateId = "";
            com.dalveren.sz.mediasdk.data.SSZMediaToolUsage mediaToolUsage = editParams.getMediaToolUsage();
            if (mediaToolUsage != null) {
                com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage toolUsage = mediaToolUsage.getCamera();
                if (toolUsage != null) {
                    MusicInfo musicInfo = toolUsage.getLastUsedMusicInfo();
                    if (musicInfo != null && musicInfo.musicId != null) {
                        musicId = musicInfo.musicId;
                    }
                    // 1 when a music id was found, otherwise 0.
                    isUseExternalMusic = !TextUtils.isEmpty(musicId) ? 1 : 0;
                    List<String> listData = toolUsage.getMagic();
                    // Keeps the first copy of each non-empty magic id in order, e.g. ["a", "",
                    // "a", "b"] gives ["a", "b"].
                    if (listData != null) {
                        deduplicationSet = new HashSet<>();
                        magicList = new JsonArray();
                        for (String magicId : listData) {
                            if (!TextUtils.isEmpty(magicId) && !deduplicationSet.contains(magicId)) {
                                deduplicationSet.add(magicId);
                                magicList.add(magicId);
                            }
                        }
                    }
                }
                autoBeauty = SSZMediaPageToolTrack.isUseBeauty(toolUsage);
                SSZMediaTemplateUsage templateUsage = mediaToolUsage.getTemplate();
                if (templateUsage != null) {
                    // A null template id is reported as an empty string.
                    templateId = templateUsage.getTemplateId() != null ? templateUsage.getTemplateId() : "";
                }
            }

            // The business id is parsed with parseIntSafe before being reported.
            MediaTrackReporter.SingletonHolder.INSTANCE.trackVideoEditPageView(
                    TrackPageUtils.parseIntSafe(stickerJobType),
                    "video_edit_page",
                    prePageTag,
                    editParams.getJobId(),
                    musicId,
                    magicList,
                    templateId,
                    autoBeauty,
                    isUseExternalMusic
            );
        }

        if (editParams != null) {
            String jobId = editParams.getJobId();
            if (!TextUtils.isEmpty(jobId)) {
                // Stops the resource-compress timer for the job and uploads it against this page
                // and its previous page tag.
                TimeStatisticsRecorder.Holder.INSTANCE.stopAndUploadResourceCompressDuration(jobId, "video_edit_page", TrackPageUtils.getPrePageTag(jobId, editParams.getRouteSubPageName()));
            }
        }
    }

    /**
     * Only when the page is finishing, an "event_back_edit_page" task for the current job is
     * posted to the editor event handler; a missing job posts nothing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.isFinishing()) {
            String jobId = getPageName();
            Handler handler = EditorEventReporter.handler;
            SSZMediaJob job = SSZMediaManager.getInstance().getJob(jobId);
            if (job != null) {
                EditorEventReporter.handler.post(new MediaEditorTask(job, "event_back_edit_page", null));
            }
        }
    }

    /**
     * Handles child screens: 102 with result 101 resets the current layer and notifies layers of
     * "back_cancel". 106 applies the magic effect, passing whether the result was RESULT_OK. 107
     * with result 0 refreshes the current page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 102 && mediaEditView != null && editParams != null) {
            if (resultCode == 101) {
                mediaEditView.resetCurrentLayer();
                MediaPickEditViewManager editPresenter = mediaEditView.editPresenter;
                if (editPresenter != null) {
                    editPresenter.notifyLayersWithFlag("back_cancel", false);
                }
            }
        } else if (requestCode == 106 && mediaEditView != null && editParams != null) {
            mediaEditView.applyMagicEffect(data, resultCode == Activity.RESULT_OK);
        } else if (requestCode == 107) {
            if (mediaEditView != null) {
                if (resultCode == 0) {
                    mediaEditView.refreshCurrentPage(true);
                }
            }
        }

        // Result code 100 closes this page whatever the request code; every other result
        // re-reports the page view.
        if (resultCode == 100) {
            finish();
        } else if (mediaEditView != null) {
            MediaUtils.logDebug("SSZMediaEditActivity", " report back edit page view");
            mediaEditView.trackPageExit(false);
        }
        // The super call comes after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The image cache is cleared on low memory only when its feature toggle is on.
        if (FeatureToggle2.isImageCacheCleanupOn()) {
            SSPEditorConfig.cleanupImageCache();
        }
    }

    /**
     * Always returns true, so back is never passed to default handling. Each check ends the press
     * at the first step that acts: saving, the TEV, top and music panels, the volume panel, the
     * coin-game give-up dialog, the draft dialog, the save dialog, then release and exit.
     */
    @Override
    public boolean onBackPressedHandled() {
        if (saving) {
            return true;
        }
        mediaEditView.trackPageEnter();
        // The back event is posted before any panel is dismissed, so listeners see every back
        // press that gets past the saving check.
        EventBus.getDefault().post(new BackPressedEvent());
        if (mediaEditView.dismissTevPanel()) {
            return true;
        }
        if (mediaEditView.dismissTopPanel()) {
            return true;
        }
        if (mediaEditView.dismissMusicPanel()) {
            return true;
        }

        // Set when the current page's volume panel was visible and has just been hidden; that hide
        // alone consumes the press.
        boolean isMusicPlaying = false;
        if (mediaEditView.editPresenter != null) {
            MediaEditBottomBarEntity currentEntity = mediaEditView.editPresenter.getCurrentEntity();
            if (currentEntity != null && mediaEditView.editPresenter.pagerAdapter != null) {
                BaseEditFragment baseEditFragment = mediaEditView.editPresenter.pagerAdapter.getHolder(currentEntity.getPosition());
                if (baseEditFragment != null) {
                    EditLayer editLayer = baseEditFragment.editLayer;
                    if (editLayer != null && editLayer.volumeManager.isPanelVisible()) {
                        editLayer.volumeManager.hidePanel();
                        isMusicPlaying = true;
                    }
                }
            }
        }
        if (isMusicPlaying) {
            return true;
        }

        if (editParams != null && editParams.getMediaToolUsage() != null && editParams.getMediaToolUsage().getCamera() != null) {
            SSZMediaPageToolUsage usage = editParams.getMediaToolUsage().getCamera();
            // A coin-game magic from the camera gets a give-up prompt instead of any save or exit
            // flow.
            if (usage.getMagicInfo() != null && usage.getMagicInfo().isMMCCoinGame()) {
                mediaEditView.showGiveUpDialog();
                return true;
            }
        }

        // The draft-save dialog takes precedence over the unsaved-edits dialog when both would
        // apply.
        if (draftBoxDialog != null && shouldShowSaveDraftDialog()) {
            draftBoxDialog.show(SSZMediaEditActivity.this);
            return true;
        }

        if (mediaEditView.hasEdits()) {
            mediaEditView.showSaveDialog();
            return true;
        }
        // Tracking and exit happen only when deleteFilesAndRelease(false) returns false; a true
        // result leaves the page open here.
        if (!mediaEditView.deleteFilesAndRelease(false)) {
            mediaEditView.trackBack();
            exitPage();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the edit view after the base teardown.
        mediaEditView.release();
    }

    @Override
    public void onNotchRegionChanged(NotchInfo notchInfo) {
        // The adapt region is computed with a 78dp value converted to pixels, together with the
        // new notch info.
        AdaptRegion adaptRegion = PlayerUtils.computeAdaptRegion(this,
                MediaUtils.dpToPx(this, 78), notchInfo, true);

        int[] menuArrays = globalConfig
                .getEditConfig().getVideoMenus();
        boolean menuShow = true;
        // Menus are shown only when the edit config lists at least one video menu; a null or empty
        // array hides them.
        if (menuArrays == null || menuArrays.length <= 0) {
            menuShow = false;
        }

        mediaEditView.setAdaptRegion(adaptRegion, menuShow);
    }

    /**
     * Reports the activity as ready whenever it is asked.
     */
    @Override
    public boolean isActivityReady() {
        return true;
    }
}
