/*
 * Repairs the silence audio paths of a draft's stitch data on a background task, then always sets
 * state 7. This also happens when the draft, job, user or stitch data is missing. If no matching
 * file exists in the draft folder, the whole stitch data is removed. A lost camera audio file is
 * pointed at the draft's first file path.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;

import bolts.Task;
import com.dalveren.sz.mediasdk.data.SSZMediaAudioEntity;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.util.concurrent.Callable;

public class StitchRequest extends DraftBoxBaseRequest {

    public StitchRequest(String jobId, EditPageDataSource draftEntity, ResourceDownloader holder) {
        super(jobId, draftEntity, holder);
    }

    @Override
    public void execute() {
        // File checks run on a background thread, and refreshResourceState posts its state check
        // back through the holder's main handler.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (draftEntity == null || TextUtils.isEmpty(jobId) || TextUtils.isEmpty(draftEntity.getUserId()) ||
                        draftEntity.getStitchAudio() == null) {
                    refreshResourceState(7, true);
                    return null;
                }

                String dirPath = getDraftPath();
                processStitchVideo(dirPath);
                refreshResourceState(7, true);
                return null;
            }
        });
    }

    // Repairs missing silence audio files: the stitch audio is looked up in the draft folder,
    // the camera audio falls back to the first path of the draft.
    private void processStitchVideo(String dirPath) {
        MediaUtils.logInfo("SSZDraftBoxStitchRequest", "processStitchVideo");
        SSZMediaAudioEntity stitchAudio = draftEntity.getStitchAudio().getStitchAudio();
        SSZMediaAudioEntity cameraAudio = draftEntity.getStitchAudio().getCameraAudio();
        // For example, a missing /x/s.aac is switched to dirPath joined with the name from
        // getFileName, provided that file exists.
        if (stitchAudio != null && !TextUtils.isEmpty(stitchAudio.getSilenceAudioPath())
                && !new File(stitchAudio.getSilenceAudioPath()).exists()) {
            MediaUtils.logInfo("SSZDraftBoxStitchRequest",
                    "processStitchVideo stitchAudioFile\u4e0d\u5b58\u5728");
            String fileName = MediaUtils.getFileName(stitchAudio.getSilenceAudioPath());
            File draftFile = new File(dirPath, fileName);
            if (draftFile.exists()) {
                MediaUtils.logInfo("SSZDraftBoxStitchRequest",
                        "processStitchVideo draftBoxMediaFile\u5b58\u5728");
                stitchAudio.setSilenceAudioPath(draftFile.getPath());
            } else {
                MediaUtils.logInfo("SSZDraftBoxStitchRequest",
                        "processStitchVideo \u79fb\u9664stitch\u4fe1\u606f");
                // Removing the stitch data does not stop the camera audio step below, which still
                // uses the entity read earlier.
                draftEntity.setStitchAudio(null);
            }
        }
        if (cameraAudio != null && !TextUtils.isEmpty(cameraAudio.getSilenceAudioPath())
                && !new File(cameraAudio.getSilenceAudioPath()).exists() && draftEntity.getFilePaths().size() > 0) {
            cameraAudio.setSilenceAudioPath((String) draftEntity.getFilePaths().get(0));
        }
    }

    @Override
    public String getTag() {
        return "stitch";
    }
}
