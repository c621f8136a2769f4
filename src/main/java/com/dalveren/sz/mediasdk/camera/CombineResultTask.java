/*
 * Handles the result of a video combine, posted on the UI thread, for a listener that every branch
 * casts to SSZMediaTakeFragment.TakeFragmentInner. On success it splits audio for stitched clips,
 * goes to preview, reports a missing human, or starts duet loudness work. On failure it shows a
 * toast and calls markJumpToPreview(true). isStitching and isDuetProcessing mark work that goes on
 * elsewhere; while either is set the tool panel is not dismissed here, and otherwise it is
 * dismissed 300 ms later. A null listener makes the task do nothing.
 */
package com.dalveren.sz.mediasdk.camera;

import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.stitch.StitchAudioSplitter;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.stitch.StitchVideoProvider;
import com.dalveren.sz.mediasdk.ui.fragment.PanelDismissTask;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment.TakeFragmentInner;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.util.Objects;

public final class CombineResultTask implements Runnable {
    public final CombineListener listener;
    public final boolean success;
    public final String outputPath;

    @Override
    public final void run() {

        CombineListener listener = this.listener;
        boolean success = this.success;
        String outputPath = this.outputPath;

        if (listener != null) {
            if (success) {
                TakeFragmentInner takeFragmentInner = (SSZMediaTakeFragment.TakeFragmentInner) listener;

                CameraData firstData = takeFragmentInner.this$0.cameraDataManager.getFirstData();
                // Both flags are reset first, so each result sets them again from scratch.
                takeFragmentInner.isStitching = false;
                takeFragmentInner.isDuetProcessing = false;
                // Stitched recordings are detected from the type of the first camera data and take
                // priority over duet handling.
                if (firstData instanceof StitchCameraData) {
                    takeFragmentInner.isStitching = true;
                    StitchCameraData data = (StitchCameraData) firstData;
                    SSZMediaTakeFragment.StitchCallbackImpl stitchCallback = new SSZMediaTakeFragment.StitchCallbackImpl(takeFragmentInner.this$0);
                    StitchVideoProvider provider = takeFragmentInner.this$0.stitchVideoProvider;

                    Objects.requireNonNull(provider);
                    // With no output path there is nothing to split, so the stitch callback gets
                    // the path directly; otherwise StitchAudioSplitter runs in a bolts background
                    // task.
                    if (TextUtils.isEmpty(outputPath) || data == null) {
                        stitchCallback.onComplete(outputPath);
                    } else {
                        MediaUtils.logInfo("SSZMediaStitchVideoProvider", "splitAudioTrack");
                        bolts.Task.callInBackground(new StitchAudioSplitter(provider, data, outputPath, stitchCallback));
                    }
                } else if (TextUtils.isEmpty(outputPath) || !takeFragmentInner.this$0.isDuetMode()) {
                    takeFragmentInner.this$0.goToPreview(outputPath);
                } else if (takeFragmentInner.this$0.needDetectHuman() && !takeFragmentInner.this$0.cameraDataManager.isExistHuman()) {
                    takeFragmentInner.this$0.onNoHumanDetected(outputPath, true);
                } else if (takeFragmentInner.this$0.duetEntity.getDuetLoudness() == 2.14748365E9f) {
                    takeFragmentInner.isDuetProcessing = true;

                    SSZMediaTakeFragment fragment = takeFragmentInner.this$0;
                    com.dalveren.sz.mediasdk.duet.DuetProvider processor = fragment.duetProcessor;

                    MediaDuetEntity duetEntity = fragment.duetEntity;
                    SSZMediaTakeFragment.DuetCallback duetCallback = new SSZMediaTakeFragment.DuetCallback(fragment);
                    ((com.dalveren.sz.mediasdk.duet.DuetVideoProvider) processor).calculateLoudness(outputPath, duetEntity, duetCallback, true);
                } else {
                    takeFragmentInner.this$0.goToPreview(outputPath);
                }
            } else {
                TakeFragmentInner aInner = (SSZMediaTakeFragment.TakeFragmentInner) listener;
                MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: mp4 file combine faile");
                aInner.isStitching = false;
                aInner.isDuetProcessing = false;

                if (aInner.this$0.toastController != null) {
                    aInner.this$0.toastController.show(AppKitTools.getString(R.string.media_sdk_merge_failed), true, false);
                }
                // Each step is skipped when its field is null.
                if (aInner.this$0.cameraDataManager != null) {
                    aInner.this$0.cameraDataManager.markJumpToPreview(true);
                }
            }
            SSZMediaTakeFragment.TakeFragmentInner takeFragmentInner = (SSZMediaTakeFragment.TakeFragmentInner) listener;
            MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: mp4 file combine completed");
            // With the resets above, the panel is dismissed after a failure, a preview or a
            // no-human result, and held back only for stitch and duet work.
            if (!takeFragmentInner.isStitching && !takeFragmentInner.isDuetProcessing) {
                takeFragmentInner.this$0.runDelayed(new PanelDismissTask(takeFragmentInner), 300);
            }
        }
    }

    public CombineResultTask(CombineListener combineListener, boolean success, String outputPath) {
        listener = combineListener;
        this.success = success;
        this.outputPath = outputPath;
    }

}
