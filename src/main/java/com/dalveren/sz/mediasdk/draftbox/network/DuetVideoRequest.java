/*
 * Repairs a draft's saved duet video path on a background task. The request always ends with state
 * 7 and a posted state check. This also happens when the draft, jobId, user id or duet data is
 * missing, in which case no file is touched.
 */
package com.dalveren.sz.mediasdk.draftbox.network;

import android.text.TextUtils;

import bolts.Task;
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.bean.MediaDuetEntity;

import java.io.File;
import java.util.concurrent.Callable;

public class DuetVideoRequest extends DraftBoxBaseRequest {

    public DuetVideoRequest(String jobId, EditPageDataSource draftEntity, ResourceDownloader holder) {
        super(jobId, draftEntity, holder);
    }

    @Override
    public void execute() {
        // Runs off the calling thread because it checks files. refreshResourceState then goes back
        // through the holder's main handler.
        Task.callInBackground(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                if (draftEntity == null || TextUtils.isEmpty(jobId) || TextUtils.isEmpty(draftEntity.getUserId()) ||
                        draftEntity.getDuetEntity() == null) {
                    refreshResourceState(7, true);
                    return null;
                }

                String dirPath = getDraftPath();
                processDuetVideo(dirPath);
                refreshResourceState(7, true);
                return null;
            }
        });
    }

    // If the duet video is gone from its old path, look for a file of the same name in the draft folder.
    private void processDuetVideo(String dirPath) {
        MediaUtils.logInfo("SSZDraftBoxDuetVideoRequest", "processDuetVideo");
        MediaDuetEntity duetEntity = draftEntity.getDuetEntity();
        // Nothing changes when the path is empty or the file still exists. For example, a missing
        // /old/a.mp4 becomes dirPath joined with the name from getFileName, but only if that file
        // exists; otherwise the old path stays and only a failure is logged.
        if (duetEntity != null && !TextUtils.isEmpty(duetEntity.getDuetVideoPath())
                && !new File(duetEntity.getDuetVideoPath()).exists()) {
            MediaUtils.logInfo("SSZDraftBoxDuetVideoRequest",
                    "processDuetVideo duetVideoFile\u4e0d\u5b58\u5728");
            String fileName = MediaUtils.getFileName(duetEntity.getDuetVideoPath());
            File draftFile = new File(dirPath, fileName);
            if (draftFile.exists()) {
                MediaUtils.logInfo("SSZDraftBoxDuetVideoRequest",
                        "processDuetVideo duetVideoFile\u5b58\u5728");
                duetEntity.setDuetVideoPath(draftFile.getPath());
            } else {
                MediaUtils.logInfo("SSZDraftBoxDuetVideoRequest", "processDuetVideo fail");
            }
        }
    }

    @Override
    public String getTag() {
        return "duet";
    }
}
