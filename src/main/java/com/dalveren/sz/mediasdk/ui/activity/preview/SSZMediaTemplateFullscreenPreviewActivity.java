/*
 * Lets the user preview album media full screen and fill the slots of a template. templateEntities
 * and the static selectedMediaList are kept index-aligned, an empty path marks an empty slot, and
 * selectedIndex points at the slot the next pick fills. A tap (onMediaClick) checks that the file
 * exists, that a slot is free, the face count and the duration. It then routes by the slot's
 * vendor-type digits to a detection check that ends in selectMedia, while unchecking
 * (onMediaCheckChanged) empties the matching slot. A long press acts as the next button: it stops
 * if a picked file has vanished, otherwise it either runs a background pre-process behind a
 * progress dialog or opens the template preview directly.
 */
package com.dalveren.sz.mediasdk.ui.activity.preview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplateConfig;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.TimeUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;
import com.dalveren.sz.mediasdk.ui.view.dialog.DialogHelper;
import com.dalveren.sz.mediasdk.ui.view.dialog.LoadingDialog;
import com.dalveren.sz.mediasdk.ui.view.dialog.ProgressDialog;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TemplateMediaPreviewViewTask;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.sz.videoengine.graphicprocess.BigHeadProcessor;
import com.dalveren.sz.videoengine.graphicprocess.HumanSegmentProcessor;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SSZMediaTemplateFullscreenPreviewActivity extends MediaPreviewBaseActivity {

    public static final String TAG = SSZMediaTemplateFullscreenPreviewActivity.class.getSimpleName();
    /**
     * Dismissed by dismissProgress. It is only read here, so another part of the class must assign
     * it.
     */
    public LoadingDialog loadingDialog;
    /**
     * Created lazily on the first pre-process and reused afterwards. tryRelease dismisses it.
     */
    public ProgressDialog compressDialog;
    /**
     * One entry per template slot. Its order matches selectedMediaList, so index i in both lists
     * refers to the same slot.
     */
    public ArrayList<SSZMediaTemplateEntity> templateEntities = new ArrayList<>();
    /**
     * The slot the next selection goes into. Clicking or cancelling media moves it, and it is
     * returned to the caller in prepareResultIntent.
     */
    public int selectedIndex = 0;
    public String templateId = "";
    /**
     * -1 means "not yet computed". onMediaClick replaces it once with the longest rule duration
     * among the slots, or with 0 when there are no slots.
     */
    public long maxDuration = -1L;
    public SSZTemplatePreviewParams templateParams;
    public int mediaType;

    public SSZMediaTemplateFullscreenPreviewActivity() {
    }

    @Override
    public void refreshAfterResume() {
        updateConfirmState();
    }

    @Override
    public void trackPreview() {
        // Any picture type starting with "image" counts as "photo", and everything else counts as
        // "video".
        String mediaTypeName = currentMedia.getPictureType().startsWith("image") ? "photo" : "video";
        tracker.reportTripleTextE(config.getJobId(), mediaTypeName, templateId);

        String jobId = config.getJobId();
        String prePageName = TrackPageUtils.getPrePageTag(jobId, subPageName);
        // Each tracking call in this class renames a previous page of "video_library_page" to
        // "template_library_page" before reporting.
        if (prePageName.equals("video_library_page")) {
            prePageName = "template_library_page";
        }
        MediaTrackReporter.SingletonHolder.INSTANCE.reportBackButtonClick(TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(jobId)), "template_library_media_preview_page", prePageName, jobId);
    }

    @Override
    public boolean isMediaLoaded() {
        // Despite its name, this returns true when some filled slot points at a file that no
        // longer exists on disk. Each such slot is emptied in both lists, and selectedIndex moves
        // to the last one found so it can be refilled.
        boolean releasePreload = false;
        for (int i = 0; i < templateEntities.size(); i++) {
            SSZMediaTemplateEntity entity = templateEntities.get(i);
            // A slot with an empty path is already free and is skipped. Only non-empty paths are
            // checked on disk.
            if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getPath()) && !new File(entity.getData().getPath()).exists()) {
                selectedIndex = i;
                entity.getData().setPath("");
                SSZLocalMedia localMedia = selectedMediaList.get(i);
                localMedia.setPath("");
                releasePreload = true;
            }
        }
        return releasePreload;
    }

    @Override
    public List<SSZLocalMedia> getSelectedMedia() {
        return albumMedia;
    }

    @Override
    public int getSelectedCount() {
        // Counts filled slots, not list size. For example, paths "a", "" and "b" give 2.
        int count = 0;
        for (SSZLocalMedia item : selectedMediaList) {
            if (!TextUtils.isEmpty(item.getPath())) {
                count++;
            }
        }
        return count;
    }

    @Override
    public String getTrackExtra() {
        return templateId;
    }

    @Override
    public List<SSZLocalMedia> getMediaList() {
        return selectedMediaList;
    }

    @Override
    public void initViews() {
        // Without this bundle the fields keep their defaults: an empty slot list, an empty
        // templateId and index 0.
        Bundle bundle = getIntent().getBundleExtra("SMediaPreview");
        if (bundle != null) {
            selectedIndex = bundle.getInt("current_bottom_select_index", 0);
            templateParams = bundle.getParcelable("template_params");
            // The cast requires the params to hold an ArrayList. Any other List type fails here
            // with a ClassCastException.
            templateEntities = (ArrayList<SSZMediaTemplateEntity>) templateParams.getTemplateEntityList();
            templateId = templateParams.getTemplateId();
            MagicResourcePaths.getDataJsonPath(templateParams.getTemplateId());
            mediaType = templateParams.getMediaType();
        }
    }

    @Override
    public void bindData() {
        updateNextButton();
        updateConfirmState();
        // The preview view event is built only when a current media item is set, and it is sent
        // only when the reporter's track type supports V2.
        if (localMedia != null) {
            String prePageName = TrackPageUtils.getPrePageTag(config.getJobId(), subPageName);
            if (prePageName.equals("video_library_page")) {
                prePageName = "template_library_page";
            }
            MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
            int tackingType = TrackPageUtils.getBusinessId(config.getJobId());
            String jobId = config.getJobId();
            String mediatype = getMediaTypeName(localMedia.getPictureType());
            int duration = (int) localMedia.getDuration();
            TemplateMediaPreviewViewTask viewTask = new TemplateMediaPreviewViewTask(reporter, tackingType, "template_library_media_preview_page", prePageName, jobId, mediatype, duration);
            SSZTrackTypeUtils.isSupportV1(reporter.trackType);
            if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                viewTask.invoke();
            }
        }
    }

    @Override
    public void onMediaClick(final View view, final SSZLocalMedia localMedia) {
        String jobId = config.getJobId();
        int tackingType = TrackPageUtils.getBusinessId(jobId);
        String prePageName = TrackPageUtils.getPrePageTag(jobId, subPageName);
        if (prePageName.equals("video_library_page")) {
            prePageName = "template_library_page";
        }
        String mediaType = getMediaTypeName(localMedia.getPictureType());
        int indexTemp;
        // Slot index -1 is reported for single-slot templates. Otherwise the target slot is
        // reported.
        if (templateEntities.size() <= 1) {
            indexTemp = -1;
        } else {
            indexTemp = selectedIndex;
        }
        MediaTrackReporter.SingletonHolder.INSTANCE.reportTemplateSelectMediaClick(tackingType, "template_library_media_preview_page", prePageName, jobId, mediaType, (int) localMedia.getDuration(), "choose_icon_click", indexTemp);
        // If the tapped media already fills a slot, it does not count against the slot limit
        // below.
        int alreadySelectedIndex = indexOfPath(localMedia.getPath());
        boolean isVideoLengthOk = true;
        SSZLocalMedia currentMedia = this.currentMedia;
        if (currentMedia != null) {
            if (new File(currentMedia.getPath()).exists()) {
                int amountTemp = templateEntities.size();
                // For example, with 3 slots and all 3 filled, a new item is rejected with the
                // limit toast, but re-tapping an item already in a slot passes.
                if (alreadySelectedIndex == -1 && getSelectedCount() >= amountTemp) {
                    showMediaLimitToast(amountTemp);
                    isVideoLengthOk = false;
                } else {
                    boolean isMorph;
                    // When MediaSdkConfig classifies the current media as type 2, the face check
                    // below requires exactly one detected face. Any other count shows a format
                    // error.
                    if (MediaSdkConfig.getMediaType(currentMedia.getPictureType()) == 2) {
                        isMorph = true;
                    } else {
                        isMorph = false;
                    }
                    if (isMorph) {
                        int faceCount = StickerUtils.detectMediaType(currentMedia.getPath());
                        if (faceCount != 1) {
                            showFormatError(faceCount);
                            isVideoLengthOk = false;
                        }
                    }
                    if (isVideoLengthOk) {
                        // limit video size
                        if (maxDuration == -1L) {
                            // Computed once and cached: for rule durations 3000 and 5000 the
                            // cached maxDuration becomes 5000.
                            if (templateEntities == null || templateEntities.size() == 0) {
                                maxDuration = 0L;
                            } else {
                                long tempMaxDuration = Long.MIN_VALUE;
                                for (SSZMediaTemplateEntity item : templateEntities) {
                                    if (item.getRule().getDuration() > tempMaxDuration) {
                                        tempMaxDuration = item.getRule().getDuration();
                                    }
                                }
                                maxDuration = tempMaxDuration;
                            }
                        }
                        // The selected slot's rule duration is rounded to whole seconds by
                        // TimeUtils and converted back to milliseconds.
                        long rule = (long) (TimeUtils.toSecondsRounded(templateEntities.get(selectedIndex).getRule().getDuration()) * 1000.0);
                        long videoLength = TimeUtils.roundToNearestSecondMillis(currentMedia.getDuration(), maxDuration, 600000L);
                        // Media that passes the face check is rejected when its rounded length
                        // exceeds 600000 ms. The toast shows the slot rule and 600 seconds as the
                        // limit.
                        if (isMorph && videoLength > 600000L) {
                            showDurationLimitToast(rule, 600000L);
                            isVideoLengthOk = false;
                        }
                    }
                }
            } else {
                showToast(AppKitTools.getString(R.string.media_sdk_toast_file_deleted));
                isVideoLengthOk = false;
            }
        } else {
            // With no current media nothing can be validated, so the click falls through to the
            // "exceed_selection" report.
            isVideoLengthOk = false;
        }

        if (isVideoLengthOk) {
            // Guards the get() below, because selectedIndex may point past the last slot.
            if (selectedIndex == -1 || selectedIndex >= templateEntities.size()) {
                return;
            }
            // Each vendor-type digit is matched with contains() on the slot's rule string. Digits
            // 5 and 6 also need their feature toggles.
            String checkData = templateEntities.get(selectedIndex).getRule().getVendorTypes();
            boolean supportGraphicBGO = checkData.contains(String.valueOf(4));
            boolean supportDigitalHuman = checkData.contains(String.valueOf(5))
                    && FeatureToggle2.isDigitalHumanEnabled();
            boolean supportFilter = checkData.contains(String.valueOf(3));
            boolean supportSharpen = checkData.contains(String.valueOf(2));
            boolean supportEliminate = checkData.contains(String.valueOf(6))
                    && FeatureToggle2.isEliminateEnabled();
            boolean supportMorph = supportGraphicBGO || supportDigitalHuman;

            // Branches are tried in order and the first match wins, with the digital-human check
            // preferred over the graphic one. For example, "345" with the digital-human toggle on
            // gives checkMorphMedia(true, false); with it off, checkMorphPhoto(true, false).
            if (supportMorph && supportFilter && supportSharpen) {
                if (supportDigitalHuman) {
                    checkMorphMedia(localMedia, true, true);
                } else if (supportGraphicBGO) {
                    checkMorphPhoto(localMedia, true, true);
                }
            } else if (supportMorph && supportFilter) {
                if (supportDigitalHuman) {
                    checkMorphMedia(localMedia, true, false);
                } else if (supportGraphicBGO) {
                    checkMorphPhoto(localMedia, true, false);
                }
            } else if (supportMorph && supportSharpen) {
                if (supportDigitalHuman) {
                    checkMorphMedia(localMedia, false, true);
                } else if (supportGraphicBGO) {
                    checkMorphPhoto(localMedia, false, true);
                }
            } else if (supportFilter && supportSharpen) {
                // The filter and sharpen checks only examine images. Videos are selected directly.
                if (localMedia.isImage()) {
                    checkFilterEffect(localMedia, true, true);
                } else {
                    selectMedia(localMedia);
                }
            } else if (supportDigitalHuman) {
                checkMorphMedia(localMedia, false, false);
            } else if (supportGraphicBGO) {
                checkMorphPhoto(localMedia, false, false);
            } else if (supportFilter) {
                if (localMedia.isImage()) {
                    checkFilterEffect(localMedia, false, true);
                } else {
                    selectMedia(localMedia);
                }
            } else if (supportSharpen) {
                if (localMedia.isImage()) {
                    checkSharpenEffect(localMedia, true);
                } else {
                    selectMedia(localMedia);
                }
            } else if (supportEliminate) {
                if (localMedia.isImage()) {
                    runInBackground(new MediaCheckRunnable(this, localMedia));
                } else {
                    selectMedia(localMedia);
                }
            } else {
                selectMedia(localMedia);
            }
        } else {
            // Reached for every rejection above (slot limit, face count, duration, missing file or
            // missing media), all reported under one reason.
            tracker.reportQuadTextB(config.getJobId(), getMediaTypeName(localMedia), "exceed_selection", templateId);
        }
    }

    @Override
    public boolean onMediaLongClick(View view) {
        // use template next button to track
        if (templateParams != null) {
            String jobId = config.getJobId();
            String prePageName = TrackPageUtils.getPrePageTag(jobId, subPageName);
            if (prePageName.equals("video_library_page")) {
                prePageName = "template_library_page";
            }
            MediaTrackReporter.SingletonHolder.INSTANCE.reportTemplateNextButtonClick(TrackPageUtils.getBusinessId(jobId), "template_library_media_preview_page", prePageName, jobId, templateParams.getNeedMediaCnt(), getSelectedCount(), templateId, templateParams.getTemplateDuration());
        }

        // A selected file that was deleted blocks moving on. The emptied slot stays selected so
        // the user can refill it.
        if (isMediaLoaded()) {
            showToast(AppKitTools.getString(R.string.media_sdk_toast_file_deleted));
            return false;
        } else {
            tracker.reportEntryInt(config.getJobId(), selectedMediaList.size(), buildMediaJsonArray(), templateId);
            boolean processTask = false;
            // Pre-processing is decided from the slot whose index findInputIndex reads from the
            // template JSON, looked up in the filtered entity list.
            if (templateEntities != null && !templateEntities.isEmpty()) {
                ArrayList<SSZMediaTemplateEntity> tempList = SSZMediaTemplatePreviewActivity.filterTemplateEntities(templateEntities);
                int index = findInputIndex();
                if (index < tempList.size() && index >= 0) {
                    SSZMediaTemplateEntity entity = tempList.get(index);
                    String Str = entity.getRule().getVendorTypes();
                    boolean supportEliminate = Str.contains(String.valueOf(6));
                    boolean supportDigitalHuman = Str.contains(String.valueOf(5));
                    boolean needFilter = supportEliminate || supportDigitalHuman;

                    SSZTemplateConfig templateConfig = templateParams.getTemplateConfig();
                    // A missing template config counts as real-time, so no pre-processing runs in
                    // that case.
                    boolean realTimeVideoEffect = templateConfig == null || (templateConfig.getConfig() != null && templateConfig.getConfig().isRealTime());
                    boolean eliminateEnabled = supportEliminate && FeatureToggle2.isEliminateEnabled();
                    boolean digitalHumanEnabled = supportDigitalHuman && FeatureToggle2.isDigitalHumanEnabled();
                    // Pre-processing runs only when the slot needs eliminate or digital-human
                    // work, holds no video, is not real-time and has the matching toggle enabled.
                    // Otherwise the preview opens at once.
                    if (!needFilter || entity.getData().getPictureType().startsWith("video") || realTimeVideoEffect || !(eliminateEnabled || digitalHumanEnabled)) {
                        processTask = false;
                    } else {
                        processTask = true;
                    }
                }
            }

            if (processTask && templateEntities != null && !templateEntities.isEmpty()) {
                TimeStatisticsRecorder.Holder.INSTANCE.startResourceCompressDuration(getPageName(), "compress_and_load_model");
                ArrayList<SSZMediaTemplateEntity> tempList = SSZMediaTemplatePreviewActivity.filterTemplateEntities(templateEntities);

                if (compressDialog == null) {
                    compressDialog = new ProgressDialog(this);
                }

                // The dialog is shown before the background task starts so progress is visible
                // while it runs.
                compressDialog.showProgress(0.3F, 0.99F, 0.7F);
                runInBackground(new TemplatePreProcessRunnable(this, tempList));
            } else {
                openTemplatePreview();
            }
            // Both branches return true, so a successful next action always reports the long press
            // as handled.
            return true;
        }
    }

    @Override
    public void onPageChanged(int position) {
        updateCheckNumber(position);
    }

    @Override
    public void onMediaCheckChanged(View view, SSZLocalMedia media) {
        String jobId = config.getJobId();
        String prePageName = TrackPageUtils.getPrePageTag(jobId, subPageName);
        if (prePageName.equals("video_library_page")) {
            prePageName = "template_library_page";
        }
        // indexOfPath gives the slot holding this path, or -1 when none does, in which case
        // nothing is cleared.
        int indexToCancel = indexOfPath(media.getPath());
        MediaTrackReporter.SingletonHolder.INSTANCE.reportTemplateCancelSelectMediaClick(TrackPageUtils.getBusinessId(jobId), "template_library_media_preview_page", prePageName, jobId, getMediaTypeName(media.getPictureType()), (int) media.getDuration(), "choose_icon_click", indexToCancel);

        // find position from selected list
        if (-1 != indexToCancel) {
            // The slot is emptied in place rather than removed, which keeps both lists aligned and
            // sized to the template.
            selectedMediaList.get(indexToCancel).setPath("");
            templateEntities.get(indexToCancel).getData().setPath("");
            hideCheckNumber();
            updateNextButton();
            updateConfirmState();
            // The freed slot becomes the target of the next selection.
            selectedIndex = indexToCancel;
            tracker.reportQuadTextB(config.getJobId(), getMediaTypeName(media), "cancel_selection", templateId);
        }
    }

    public final String getMediaTypeName(String type) {
        return type.startsWith("image") ? "photo" : "video";
    }

    @Override
    public void showDurationLimitToast(long rule, long videoLength) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("#0.0");

        // The rule is shown with one decimal and the length as whole seconds. For example, rule
        // 3500 and 600000 display as "3.5" and 600.
        showToast(AppKitTools.formatString(R.string.media_sdk_toast_template_video_durationlimit_new, new Object[]{decimalFormat.format(rule / 1000F), videoLength / 1000}));
    }

    @Override
    public void trackItemChecked(boolean isSelected, int pos) {
        // Guards against positions outside the static album list.
        if (albumMedia.size() > 0 && pos < albumMedia.size()) {
            boolean isImage = albumMedia.get(pos).getPictureType().startsWith("image");
            String jobId = config.getJobId();
            tracker.reportStringC(jobId, isImage ? "photo" : "video", isSelected, templateId);
        }
    }

    @Override
    public void showMediaLimitToast(int amountTemp) {
        int msgId = R.string.media_sdk_toast_upload_template_medialimit;
        // Picks the photolimit message when isFlagOneOnly holds for mediaType, the videolimit one
        // when isFlagTwoOnly holds, and the generic medialimit message otherwise.
        if (PlayerUtils.isFlagOneOnly(mediaType)) {
            msgId = R.string.media_sdk_toast_upload_template_photolimit;
        } else if (PlayerUtils.isFlagTwoOnly(mediaType)) {
            msgId = R.string.media_sdk_toast_upload_template_videolimit;
        }
        showToast(AppKitTools.formatString(msgId, amountTemp));
    }

    @Override
    public void prepareResultIntent(Intent resultIntent) {
        resultIntent.putExtra("preview_result_selected_pos", selectedIndex);
    }

    @Override
    public boolean tryRelease(boolean fromDestroy) {
        if (compressDialog != null) {
            compressDialog.dismissIfShowing();
        }
        // Always reports success, after closing any open compress progress dialog.
        return true;
    }

    /**
     * Parses the template's JSON timeline and returns the first input number found in a type 9 or
     * type 7 asset path, or -1 if there is none. Type 7 assets consider only their first request
     * id.
     */
    public final int findInputIndex() {
        String templateJsonPath = MagicResourcePaths.getDataJsonPath(templateId);
        SSZMediaTemplateRender templateRender = new SSZMediaTemplateRender();
        templateRender.setJsonPath(templateJsonPath);
        ArrayList<SSZMediaTimeLineRange> timeRange = templateRender.getTimeLine();
        MediaUtils.logInfo(TAG, JsonUtils.toJson(timeRange));
        int inputIndex = -1;

        // asset names look like "input<N>"; the first N found is returned
        for (SSZMediaTimeLineRange item : timeRange) {
            int inputRepeatPathIndex = -1;
            int inputSplitPathIndex = -1;
            if (item.getAssetType() == 9) {
                String subPath = StickerUtils.parseSzMediaRequestId(item.getAssetPath());
                if (!TextUtils.isEmpty(subPath)) {
                    try {
                        // A bare "input" becomes "" and fails to parse, so the catch sets -1 and
                        // the loop moves to the next asset.
                        inputRepeatPathIndex = Integer.parseInt(subPath.replace("input", ""));
                    } catch (Exception e) {
                        inputRepeatPathIndex = -1;
                    }
                }
                if (inputRepeatPathIndex != -1) {
                    inputIndex = inputRepeatPathIndex;
                    break;
                }
            } else if (item.getAssetType() == 7) {
                String[] paths = StickerUtils.parseMultiSzMediaRequestId(item.getAssetPath());
                if (paths != null && paths.length > 0) {
                    String subPath = paths[0];
                    try {
                        inputSplitPathIndex = Integer.parseInt(subPath.replace("input", ""));
                    } catch (Exception e) {
                        inputSplitPathIndex = -1;
                    }
                }
                if (inputSplitPathIndex != -1) {
                    inputIndex = inputSplitPathIndex;
                    break;
                }
            }
        }
        return inputIndex;
    }

    /**
     * A null bitmap counts as zero faces. Otherwise the face-count model decides, optionally using
     * hardware acceleration.
     */
    public final int processBitmap(Bitmap bitmap, boolean useHwAccel) {
        if (bitmap == null) {
            return 0;
        } else {
            int face_num = MediaHelper.detectFace(bitmap, MagicResourcePaths.getFaceNumDetectModelPath(), useHwAccel);
            return face_num;
        }
    }

    /**
     * Only non-null images are checked. Anything else is logged and dropped, so no selection
     * happens.
     */
    public final void checkMorphMedia(SSZLocalMedia mMedia, boolean checkEffect, boolean checkEliminate) {
        if (mMedia == null) {
            MediaUtils.logWarning(TAG, " checkResForMorph: localMedia null");
            return;
        }
        if (!mMedia.isImage()) {
            MediaUtils.logWarning(TAG, " checkResForMorph: morph\u4e0d\u652f\u6301\u9009\u62e9\u975e\u56fe\u7247");
            return;
        }
        // The check runs off the main thread in FullscreenBitmapCheckTask, which receives both
        // flags.
        runInBackground(new FullscreenBitmapCheckTask(this, mMedia, checkEffect, checkEliminate));
    }

    /**
     * Decodes the image on the calling thread. If decoding fails, nothing is selected and no tip
     * is shown.
     */
    public final void checkFilterEffect(SSZLocalMedia mMedia, boolean checkEffect, boolean checkEliminate) {
        if (checkEffect) {
            Bitmap bitmap = BitmapUtils.decodeBitmapDefault(mMedia.getPath());
            if (bitmap != null) {
                boolean hasHeadInBitmap = BigHeadProcessor.detectHeadInBitmap(bitmap, true);
                if (hasHeadInBitmap) {
                    // When a head is found and the effect check is on, the image must also pass
                    // the person check before it is selected.
                    checkSharpenEffect(mMedia, false);
                } else {
                    // The tip dialog is posted to the UI thread because this method may run on a
                    // background thread.
                    runOnUiThread(() -> showTipDialog(AppKitTools.getString(R.string.media_sdk_prompt_contain_obvious_head_tips), AppKitTools.getString(R.string.media_sdk_ok)));
                }
            }
        } else {
            if (checkEliminate) {
                runInBackground(new MediaGraphicCheckRunnable(this, mMedia));
            } else {
                Bitmap bitmap = BitmapUtils.decodeBitmapDefault(mMedia.getPath());
                if (bitmap != null) {
                    boolean hasHeadInBitmap = BigHeadProcessor.detectHeadInBitmap(bitmap, true);
                    if (hasHeadInBitmap) {
                        selectMedia(mMedia);
                    } else {
                        runOnUiThread(() -> showTipDialog(AppKitTools.getString(R.string.media_sdk_prompt_contain_obvious_head_tips), AppKitTools.getString(R.string.media_sdk_ok)));
                    }
                }
                // Posted whether or not the image was selected, so the loading dialog closes on
                // this path.
                runOnMainThread(this::dismissProgress);
            }
        }
    }

    /**
     * Uses the same guards as checkMorphMedia but runs FullscreenBitmapLoadTask instead.
     */
    public final void checkMorphPhoto(SSZLocalMedia mMedia, boolean checkEffect, boolean checkEliminate) {
        if (mMedia == null) {
            MediaUtils.logWarning(TAG, " checkResForMorph: localMedia null");
            return;
        }
        if (!mMedia.isImage()) {
            MediaUtils.logWarning(TAG, " checkResForMorph: morph\u4e0d\u652f\u6301\u9009\u62e9\u975e\u56fe\u7247");
            return;
        }
        runInBackground(new FullscreenBitmapLoadTask(this, mMedia, checkEffect, checkEliminate));
    }

    public final void checkSharpenEffect(SSZLocalMedia mMedia, boolean checkEliminate) {
        if (checkEliminate) {
            // When the eliminate check is requested, the whole check moves to
            // MediaEngineCheckRunnable. Otherwise person detection runs here.
            runInBackground(new MediaEngineCheckRunnable(this, mMedia));
        } else {
            Bitmap bitmap = BitmapUtils.decodeBitmapDefault(mMedia.getPath());
            if (bitmap != null) {
                boolean hasHumanInBitmap = HumanSegmentProcessor.detectHumanInBitmap(bitmap, true);
                if (hasHumanInBitmap) {
                    selectMedia(mMedia);
                } else {
                    runOnUiThread(() -> showTipDialog(AppKitTools.getString(R.string.media_sdk_prompt_select_person_tips), AppKitTools.getString(R.string.media_sdk_ok)));
                }
            }
        }
    }

    /** A tip with a single confirm button, on the media SDK's common dialog. */
    public void showTipDialog(String message, String confirmText) {
        DialogHelper.DialogConfig config = new DialogHelper.DialogConfig();
        config.title = message;
        config.confirmText = confirmText;
        new DialogHelper().showDialog(this, config);
    }

    public void dismissProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoading();
        }
    }

    public final void openTemplatePreview() {
        SSZTemplatePreviewParams templateParams = new SSZTemplatePreviewParams();
        templateParams.setTemplateEntityList(templateEntities);
        // The outgoing params are built fresh, with media type set to 3, and the remaining fields
        // are copied from the params read in initViews, which must therefore have been set.
        templateParams.setMediaType(3);
        templateParams.setTemplateId(templateId);
        templateParams.setSelectMediaCnt(getSelectedCount());
        templateParams.setNeedMediaCnt(this.templateParams.getNeedMediaCnt());
        templateParams.setTemplateDuration(this.templateParams.getTemplateDuration());
        templateParams.setHashTags(this.templateParams.getHashTags());
        SSZMediaTemplatePreviewActivity.start(this, templateParams, config, null, templateId, "");
    }

    public final void selectMedia(SSZLocalMedia medium) {
        // An out-of-range target slot silently drops the selection. The actual update runs on the
        // main thread.
        if (selectedIndex >= selectedMediaList.size())
            return;
        runOnMainThread(new MediaSelectedRunnable(this, medium));
    }

    public final void updateConfirmState() {
        // Next is enabled with at least one filled slot and no more filled slots than the template
        // has. For example, 1 of 3 enables it and 0 disables it.
        boolean isOkEnable = getSelectedCount() >= 1
                && getSelectedCount() <= templateEntities.size();
        if (isOkEnable) {
            setNextEnabled(true);
        } else {
            setNextEnabled(false);
        }
    }

    @Override
    public String getTrackingId() {
        return "template_library_media_preview_page";
    }

    /**
     * Both lists are static, so every instance of this activity shares them and they outlive any
     * single activity.
     */
    public static ArrayList<SSZLocalMedia> albumMedia = new ArrayList<>();
    public static ArrayList<SSZLocalMedia> selectedMediaList = new ArrayList<>();
}
