/*
 * Handles the save or next button on the template preview. It reports the click, then either opens
 * the edit page with an existing export or renders the template to a new MP4. The render path
 * times the template process, pauses playback, places and shows the progress dialog, and prepares
 * the activity. It then picks a timestamped output path, sets up optional background audio and
 * starts a RecordDirector, which it stores on the activity. The activity is the director's engine,
 * so any later export handling goes through it.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.dialog.ProgressDialog;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.mediasdk.util.MediaDirs;
import com.dalveren.sz.mediasdk.util.track.SingleTaggedTrackEntry;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.videoengine.behaviurs.audio.AudioBehaviour;
import com.dalveren.sz.videoengine.behaviurs.audio.AudioPlaybackBehaviour;
import com.dalveren.sz.videoengine.director.RecordDirector;
import com.dalveren.videorecorder.audioprocessor.AudioTrackConfig;
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TemplatePreviewSaveClickListener implements View.OnClickListener {
    public final SSZMediaTemplatePreviewActivity activity;

    public TemplatePreviewSaveClickListener(SSZMediaTemplatePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pageStr = TrackPageUtils.getPrePageTag(activity.globalConfig.getJobId(), activity.subPageName);
        // The generic media preview tag is renamed to the template-library one for this report
        // only.
        if (pageStr.equals("media_preview_page")) {
            pageStr = "template_library_media_preview_page";
        }
        MediaTrackReporter.SingletonHolder.INSTANCE.reportTemplateNextButtonClick(StickerUtils.parseBusinessIdInt(activity.globalConfig.getJobId()), "media_template_preview_page", pageStr, activity.globalConfig.getJobId(), 0, activity.templateType, activity.templateId, activity.mediaCount);
        MediaUtils.logInfo("SSZMediaTemplatePreviewActivity", "Activity saveButton onClick.");
        activity.trackHelper.reportTemplatePreviewNextClick(activity.globalConfig.getJobId(), activity.templateId);
        // Fast path: unless a render is forced, a non-empty output path whose file still exists is
        // reused without exporting again.
        if (!activity.forceRender && !TextUtils.isEmpty(activity.outputPath) && new File(activity.outputPath).exists()) {
            activity.jumpToEditPage();
            MediaUtils.logInfo("SSZMediaTemplatePreviewActivity", "jumpToEditPage direct");
            return;
        }

        // When the activity's fileDeleted flag is set, the click only shows a toast and nothing is
        // rendered.
        if (activity.fileDeleted) {
            ToastUtils.showToast(activity.context, R.string.media_sdk_toast_file_deleted);
            return;
        }

        TimeStatisticsRecorder recorder = TimeStatisticsRecorder.Holder.INSTANCE;
        // The job id comes from getPageName, and timing starts only when it and the template id
        // are both non-empty; otherwise just a log line is written.
        String jobId = activity.getPageName();
        String templateId = activity.templateId;
        if (TextUtils.isEmpty(jobId)) {
            Log.i("SSZMediaTime_item_template_process",
                    "startRecordTemplateProcessDuration: jobId is empty, jobId = " + jobId);
        } else if (TextUtils.isEmpty(templateId)) {
            Log.i("SSZMediaTime_item_template_process",
                    "startRecordTemplateProcessDuration: templateId is empty, templateId = " + templateId);
        } else {
            MediaUtils.logInfo("SSZMediaTime_item_template_process",
                    "startRecordTemplateProcessDuration: jobId = " + jobId + " templateId = " + templateId);
            (recorder.templateProcessTracker = new SingleTaggedTrackEntry("SSZMediaTime_item_template_process", jobId, templateId)).startRecord();
        }

        // exporting is set before the running check, so it ends false when the playback director
        // was running and was paused, and true otherwise.
        activity.exporting = true;
        if (activity.playbackDirector.running) {
            activity.playbackDirector.pauseAll();
            activity.exporting = false;
        }

        int statusBarHeight = MediaUtils.getStatusBarHeight(activity.getApplicationContext());
        // The dialog offset is half the combined top and bottom view heights minus the status bar,
        // e.g. 200 + 1800 - 60 = 1940 gives y = 970.
        int screenHeight = activity.topView.getHeight() + activity.bottomView.getHeight() - statusBarHeight;
        int dialogHeight = screenHeight / 2;
        Window dialogWindow = activity.progressDialog.dialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.x = 0;
        attributes.y = dialogHeight;
        dialogWindow.setAttributes(attributes);

        ProgressDialog progressDialog = activity.progressDialog;
        // The dialog is shown only for a live context; errors while showing it are logged so the
        // export still continues.
        if (progressDialog.dialog != null && !MediaUtils.isActivityInvalid(progressDialog.context)) {
            try {
                progressDialog.dialog.show();
                // The wheel is reset to 0 at once and then set to 0.98.
                progressDialog.progressWheel.setInstantProgress(0.0F);
                progressDialog.progressWheel.setProgress(0.98F);
            } catch (Exception e) {
                MediaUtils.logException(e, "show ProgressDialog error");
            }
        }
        // Preparation runs after the dialog is up and before the render and director are built.
        activity.prepareExport();

        MediaSDKSupportLibrary.get().getApplicationContext();
        String workspaceDir = MediaDirs.getPrdDir(activity.getPageName());
        // The name is a millisecond timestamp plus "-template.mp4", inside the job's workspace
        // directory.
        String saveName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS").format(new Date()) + "-template.mp4";
        String filePath = new File(workspaceDir, saveName).getPath();
        // Stored now so that a later click can reuse this file through the fast path above.
        activity.outputPath = filePath;
        MediaUtils.logInfo("media_sdk", "export filePath = " + filePath);

        final SSZMediaTemplateRender render = new SSZMediaTemplateRender();

        render.setJsonPath(activity.jsonPath);
        // Frame rate is worked out by the activity from the render loaded with the template JSON;
        // false is passed as its second argument.
        final int recordFrameRate = activity.resolveFrameRate(render, false);
        // Fixed bitrate of 3,072,000.
        int recordBitRate = 3072 * 1000;
        // BgAudio
        AudioBehaviour bgAudioBehaviour = null;
        File bgAudioFile = new File(MagicResourcePaths.getBgAudioPath(activity.templateId));
        // Background audio is added only when the template's audio file exists; otherwise the
        // behaviour stays null and audio is disabled below.
        if (bgAudioFile.exists()) {
            List<AudioTrackConfig> trackConfigs = new ArrayList<>();
            final String bgAudioPath = bgAudioFile.getAbsolutePath();

            ArrayList<SszAudioProducerData> producerDataList = new ArrayList<>();
            // One producer covering the span from 0 to Long.MAX_VALUE.
            producerDataList.add(new SszAudioProducerData(bgAudioPath, 0L, Long.MAX_VALUE));

            trackConfigs.add(new AudioTrackConfig(producerDataList, 100, 0));
            bgAudioBehaviour = new AudioPlaybackBehaviour();
            // The track list is cleared before adding, so the behaviour holds just this one track
            // config.
            bgAudioBehaviour.tracks.clear();
            bgAudioBehaviour.tracks.addAll(trackConfigs);
        }

        RecordDirector.Builder builder = new RecordDirector.Builder();
        builder.frameRate = recordFrameRate;
        // Audio is enabled exactly when a background audio behaviour was built.
        builder.audioEnabled = bgAudioBehaviour != null;
        builder.autoStart = true;
        builder.videoSize = activity.videoSize;
        builder.outputPath = filePath;
        builder.bitRate = recordBitRate;
        builder.source = render;
        builder.player = bgAudioBehaviour;
        builder.engine = activity;
        builder.renderConfig = activity.renderConfig;
        // The timeline ranges are read from the activity's timeline when the export starts.
        builder.timelineRanges = activity.timeline.getTimeLine();

        (activity.recordDirector = builder.build()).startRecording();
    }
}
