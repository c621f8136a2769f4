/*
 * Background first step of the draft save. It grabs a frame from the edited video as a cover JPEG
 * under the job's directory and returns its path. It returns null when the activity is gone or the
 * grab fails. The frame is chosen by VideoCoverGenerator.saveCoverToFile2 using the trim start
 * time and duration, when the entity has trim params.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import android.net.Uri;
import android.util.Pair;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.MediaDirs;
import com.dalveren.sz.mediasdk.util.VideoCoverGenerator;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

public class SaveVideoCoverTask implements Callable {
    public final SSZMediaEditActivity.EditPageHolder saveParams;

    public SaveVideoCoverTask(SSZMediaEditActivity.EditPageHolder taskParams) {
        saveParams = taskParams;
    }

    @Override
    public Object call() throws Exception {
        SSZMediaEditActivity activity = saveParams.activityRef.get();
        // Returning null here hands the following continuation a null cover path.
        if (activity == null) {
            MediaUtils.logInfo("EditSaveDraft", "SaveCoverTask: call - activity is null");
            return null;
        } else {
            MediaUtils.logInfo("EditSaveDraft", "SaveCoverTask: call - activity is not null");
        }

        MediaEditBottomBarEntity entity = saveParams.bottomBarEntity;
        String jobId = saveParams.subPageName;
        String coverFilePath = null;
        MediaSDKSupportLibrary.get().getApplicationContext();
        // random file name without dashes inside the job's directory
        String coverPath = new File(MediaDirs.getPrdDir(jobId),
                UUID.randomUUID().toString().replace("-", "") + "_original_edit_page.jpg").getPath();
        // The entity path goes through MediaUtils.toFileUri and then Uri.getPath, yielding the
        // path part of that URI.
        String videoPath = Uri.parse(MediaUtils.toFileUri(entity.getPath())).getPath();

        // Defaults of 0 and -1 are passed on when the entity has no trimmer entity or no trim
        // params.
        long chooseTimeLeft = 0;
        long duration = -1;
        if (entity.getTrimmerEntity() != null && entity.getTrimmerEntity().getTrimVideoParams() != null) {
            chooseTimeLeft = entity.getTrimmerEntity().getTrimVideoParams().getChooseLeftTime();
            duration = entity.getTrimmerEntity().getTrimVideoParams().getDuration();
        }
        Pair<Boolean, Long> result = VideoCoverGenerator.saveCoverToFile2(
                activity.getApplicationContext(),
                videoPath,
                coverPath,
                jobId,
                chooseTimeLeft,
                duration
        );
        MediaUtils.logInfo("EditSaveDraft", "saveVideoCover: isSuccessful = " + result.first + " timestampMillis = " + result.second + " videoPath = " + videoPath + " coverFilePath = " + coverPath + " jobId = " + jobId + " startChooseTime = " + chooseTimeLeft);

        // result.first is a Boolean that may be null; null and false both give a null return, and
        // only true returns the generated path.
        if (result.first != null && result.first) {
            coverFilePath = coverPath;
        }
        return coverFilePath;
    }
}
