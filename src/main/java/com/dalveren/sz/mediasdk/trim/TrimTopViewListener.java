/*
 * Carries out the trim top bar's confirm and close for the trimmer activity, which is reached by
 * casting the trim view's MediaTrimViewListener to TrimViewListener. Confirm builds an
 * SSZTrimmerEntity from the current trim parameters, the earlier trim state and a snapshot path.
 * It then routes the entity by the activity's source type, either to TrimmerHelper or, when a
 * stitch id is set, to a launched SSZMediaActivity. After that it stores the entity on the bottom
 * bar entity, reports tracking and posts a MediaEditResourceChangeEvent. Close pauses playback and
 * then, by source type, shows the discard dialog or reports abandonment and finishes the activity.
 */
package com.dalveren.sz.mediasdk.trim;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZTrimmerEntity;
import com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.activity.TrimViewListener;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.trimmer.TrimmerHelper;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import org.greenrobot.eventbus.EventBus;

public class TrimTopViewListener implements MediaTrimTopView.Callback2 {
    public final SSZMediaTrimView trimView;

    public TrimTopViewListener(SSZMediaTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void onConfirm() {
        // Both actions do nothing without a view listener; a listener that is not a
        // TrimViewListener throws ClassCastException at the cast.
        SSZMediaTrimView.MediaTrimViewListener viewListener = trimView.mediaTrimViewListener;
        if (viewListener != null) {
            SSZMediaTrimmerActivity activity = ((TrimViewListener) viewListener).activity;
            // The top bar's buttons are disabled before any work; nothing in this method
            // re-enables them.
            activity.trimView.getMediaTrimTopView().disableButtonClick();
            MediaEditBottomBarEntity bottomBarEntity = activity.bottomBarEntity;
            // False whenever the bottom bar entity or its trimmer entity is null.
            boolean prevHasTrimmed = bottomBarEntity != null && bottomBarEntity.getTrimmerEntity() != null
                    && activity.bottomBarEntity.getTrimmerEntity().isHasTrimmered();
            Log.i(SSZMediaTrimmerActivity.TAG, " onSaveClick: prevHasTrimed = " + prevHasTrimmed);
            String prePage = TrackPageUtils.getPrePageTag(activity.jobId, activity.subPageName);
            TrimVideoParams trimVideoEditParam = activity.trimView.getTrimVideoEditParam();
            // adjustedTrimmer is set by the frame listener when a MIN or MAX thumb moves.
            boolean trimChanged = SSZMediaTrimmerActivity.checkHasTrim(activity, activity.adjustedTrimmer, trimVideoEditParam);
            SSZTrimmerEntity trimmerEntity = new SSZTrimmerEntity();
            // An earlier trim keeps the entity marked as trimmed even when this session changed
            // nothing: prevHasTrimmed true and trimChanged false still give true.
            trimmerEntity.setHasTrimmered(trimChanged || prevHasTrimmed);
            trimmerEntity.setLibraryTrimmered(true);
            trimmerEntity.setTrimVideoParams(trimVideoEditParam);
            trimmerEntity.setFromSource(activity.sourceType);
            MediaEditBottomBarEntity coverEntity = activity.bottomBarEntity;
            // The cover path, or an empty string without a bottom bar entity, is the fallback; a
            // non-empty snapshot from the trim view replaces it.
            trimmerEntity.setSnapshotPath(coverEntity != null ? coverEntity.getCoverPath() : "");
            String snapshotPath = activity.trimView.getSnapshotPath();
            if (!MediaUtils.isEmptyString(snapshotPath)) {
                trimmerEntity.setSnapshotPath(snapshotPath);
            }
            if (trimVideoEditParam != null) {
                MediaUtils.logInfo(SSZMediaTrimmerActivity.TAG,
                        "SSZMediaTrimmerActivity onSaveClick editParam " + trimVideoEditParam);
            }
            // Source 2 hands the result straight to TrimmerHelper and skips the audio params, the
            // stitch flow, the playback release and the confirm tracking in the other branch. The
            // edit confirm is reported only when sourceParcelable is a MediaEditBottomBarEntity.
            if (activity.sourceType == 2) {
                // Source 2 does not stop playback here.
                TrimmerHelper.getInstance().handleResult(activity.sourceType, activity, trimmerEntity, activity.sourceParcelable);
                Object extraData = activity.sourceParcelable;
                if (extraData instanceof MediaEditBottomBarEntity) {
                    activity.trackReporter.reportNamedIndexB(activity.jobId, activity.templateId,
                            ((MediaEditBottomBarEntity) extraData).getPosition());
                }
            } else {
                // Audio params are attached whenever present; the reset flag is written only after
                // a range adjustment, otherwise its earlier value stays.
                if (activity.trimAudioParams != null) {
                    boolean rangeChanged = activity.adjustedTrimmer;
                    if (rangeChanged) {
                        boolean resetStartTime = SSZMediaTrimmerActivity.checkHasTrim(activity, rangeChanged, trimVideoEditParam);
                        activity.trimAudioParams.setNeedRestSelectionStartTime(resetStartTime);
                    }
                    trimmerEntity.setTrimAudioParams(activity.trimAudioParams);
                }
                // A non-empty stitch id sends the result through the stitch flow; otherwise
                // TrimmerHelper handles it as with source 2.
                if (!MediaUtils.isEmptyString(activity.trimParams.getStitchId())) {
                    MediaUtils.logInfo(SSZMediaTrimmerActivity.TAG, "stitch video click next");
                    SSZMediaJob job = SSZMediaManager.getInstance().getJob(activity.jobId);
                    SSZMediaGlobalConfig globalConfig;
                    if (job != null) {
                        globalConfig = job.getGlobalConfig();
                    } else {
                        globalConfig = null;
                    }
                    // Only replace the stitch data when the trim selection differs from the stored one
                    if (job != null
                            && (job.getStitchCameraData() == null || !job.getStitchCameraData().isSameTrimmer(trimmerEntity))) {
                        // globalConfig is used only inside this null-checked job branch, because
                        // it comes from the same job. A null job leaves the stitch data alone, and
                        // the intent then carries a null global_config.
                        StitchCameraData data = new StitchCameraData(globalConfig.getJobId(),
                                globalConfig.getStitchConfig().getStitchVideoPath(), "",
                                globalConfig.getCameraConfig().getMinDuration(),
                                globalConfig.getCameraConfig().getMaxDuration());
                        data.setTrimmerEntity(trimmerEntity);
                        data.setSpeed(1.0F);
                        job.setStitchCameraData(data);
                    }
                    Intent intent = new Intent(activity, SSZMediaActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("global_config", globalConfig);
                    intent.putExtras(bundle);
                    // The result comes back through the activity's result launcher.
                    activity.resultLauncher.launch(intent, null);
                } else {
                    TrimmerHelper.getInstance().handleResult(activity.sourceType, activity, trimmerEntity, activity.sourceParcelable);
                }
                // Playback stops on both non-source-2 paths, before the click tracking below.
                activity.trimView.player.stopPlayback();
                // Source 0 reports a next click and every other source a level event. Source 1
                // also reports the selected length: start 2000 and end 7000 report 5000.
                if (activity.sourceType == 0) {
                    activity.trackReporter.reportTrimNextClick(activity.jobId, activity.getCurrentPosition());
                } else {
                    activity.trackReporter.reportLevelEvent(activity.jobId, activity.getCurrentPosition());
                }
                if (activity.sourceType == 1) {
                    MediaTrackReporter.SingletonHolder.INSTANCE.reportTrimmerNextClick(StickerUtils.parseBusinessIdInt(activity.jobId),
                            "trimmer_edit_page", TrackPageUtils.getPrePageTag(activity.jobId, activity.subPageName),
                            activity.jobId, (int) (trimmerEntity.getVideoEndTime() - trimmerEntity.getVideoStartTime()), -1);
                }
            }
            // Runs for every source type after routing. The new entity is stored first, so the
            // success report reads the start and end times just set.
            MediaEditBottomBarEntity editEntity = activity.bottomBarEntity;
            if (editEntity != null) {
                editEntity.setTrimmerEntity(trimmerEntity);
                StickerUtils.trackMusicChanged(activity.trackReporter, activity.jobId, activity.bottomBarEntity,
                        "video_trim_confirm", activity.bottomBarEntity.getPosition() + 1);
                MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                String jobSource = StickerUtils.getBusinessId(activity.jobId);
                reporter.reportVideoTrimSuccess(jobSource, "trimmer_edit_page", prePage, activity.jobId,
                        String.valueOf(activity.bottomBarEntity.getTrimmerEntity().getVideoStartTime()),
                        String.valueOf(activity.bottomBarEntity.getTrimmerEntity().getVideoEndTime()), 0);
                // Detailed trim info is reported only when this session changed the trim.
                if (trimChanged) {
                    int sourceType = TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(activity.jobId));
                    reporter.reportTrimmerInfo(sourceType, "trimmer_edit_page", prePage, activity.jobId,
                            (int) activity.bottomBarEntity.getTrimmerEntity().getVideoStartTime(),
                            (int) activity.bottomBarEntity.getTrimmerEntity().getVideoEndTime(), "edit", 0);
                }
            } else if (trimChanged && trimVideoEditParam != null) {
                // Without a bottom bar entity, trim info is sent only for a changed trim with
                // parameters; source 1 names the video library page as its previous page.
                String page = activity.sourceType == 1 ? "video_library_page" : prePage;
                MediaTrackReporter.SingletonHolder.INSTANCE.reportTrimmerInfo(
                        TrackPageUtils.parseIntSafe(StickerUtils.getBusinessId(activity.jobId)), "trimmer_edit_page",
                        page, activity.jobId, (int) trimVideoEditParam.getChooseLeftTime(),
                        (int) trimVideoEditParam.getChooseRightTime(), "edit", 0);
            }
            // Posted on every confirm that reaches the activity, whatever branch ran.
            EventBus.getDefault().post(new MediaEditResourceChangeEvent());
            MediaUtils.logInfo(SSZMediaTrimmerActivity.TAG, "onSaveClick " + trimmerEntity);
        }
    }

    @Override
    public void close() {
        SSZMediaTrimView.MediaTrimViewListener viewListener = trimView.mediaTrimViewListener;
        if (viewListener != null) {
            SSZMediaTrimmerActivity activity = ((TrimViewListener) viewListener).activity;
            Log.i(SSZMediaTrimmerActivity.TAG, "closePage fromSource = " + activity.sourceType);
            // Playback is paused before any source-specific handling.
            activity.trimView.player.pause();
            int fromSource = activity.sourceType;
            if (fromSource == 0) {
                // Source 0 tracks both before and after showing the discard dialog.
                activity.trackReporter.reportIntOnly(activity.jobId, activity.getCurrentPosition());
                activity.showDiscardDialog();
                activity.trackReporter.reportRangeEvent(activity.jobId, activity.getVideoDuration(), activity.getCurrentPosition());
            } else if (fromSource == 2) {
                // Both reports need sourceParcelable to be a bottom bar entity, for its position.
                Object extraData = activity.sourceParcelable;
                if (extraData != null && extraData instanceof MediaEditBottomBarEntity) {
                    activity.trackReporter.reportPositionEvent(activity.jobId, activity.templateId,
                            ((MediaEditBottomBarEntity) extraData).getPosition());
                    activity.trackReporter.reportPairCounts(activity.jobId, activity.getVideoDuration(),
                            ((MediaEditBottomBarEntity) activity.sourceParcelable).getPosition());
                }
                // Source 2 closes the page even when sourceParcelable is not a bottom bar entity; in that
                // case nothing is tracked.
                activity.showDiscardDialog();
            } else if (fromSource == 4) {
                // Source 4 shows the discard dialog without tracking.
                activity.showDiscardDialog();
            } else {
                // Every other source reports the abandon with duration and position, finishes the
                // activity, stops playback and reports a duration event, in that order.
                MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                String jobSource = StickerUtils.getBusinessId(activity.jobId);
                String prePage = TrackPageUtils.getPrePageTag(activity.jobId, activity.subPageName);
                reporter.trackVideoTrimAbandon(jobSource, "trimmer_edit_page", prePage, activity.jobId,
                        activity.getVideoDuration(),
                        activity.sourceType == 2 ? activity.getCurrentPosition() - 1 : activity.getCurrentPosition(),
                        activity.sourceType);
                activity.finish();
                activity.trimView.player.stopPlayback();
                activity.trackReporter.reportDurationEvent(activity.jobId, activity.getCurrentPosition());
            }
        }
    }
}
