/*
 * Background Callable for the cover chooser that writes the bitmap held in CoverArgs to
 * compressedCoverPath through VideoCoverGenerator.compressAndSaveCover, logs its thread and
 * elapsed time, and returns the save outcome as a Boolean.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.util.VideoCoverGenerator;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Saves the chosen cover to the target file, replacing an existing one.
 */
public class CoverCompressTask implements Callable {
    public final SSZMediaChooseCoverActivity.CoverArgs coverParams;

    public CoverCompressTask(SSZMediaChooseCoverActivity.CoverArgs taskParams) {
        coverParams = taskParams;
    }

    @Override
    public Object call() throws Exception {
        MediaUtils.logInfo("CoverChooser", "start compress task: thread = " + Thread.currentThread().getName());
        long startTime = System.currentTimeMillis();

        // A failed delete is only logged; the save still runs and may then write over the old file
        // or fail.
        File file = new File(coverParams.compressedCoverPath);
        if (file.exists()) {
            final boolean deleteResult = file.delete();
            MediaUtils.logInfo("CoverChooser", "original file exists, delete, deleteResult = " + deleteResult);
        }

        // Bitmap, target path and job id all come from the same CoverArgs; the returned flag is
        // logged with the elapsed milliseconds before being returned.
        final boolean saveResult = VideoCoverGenerator.compressAndSaveCover(
                coverParams.bitmap,
                coverParams.compressedCoverPath,
                coverParams.jobId
        );

        MediaUtils.logInfo("CoverChooser", "finish saving cover to file, saveResult = " + saveResult
                + " costTime = " + (System.currentTimeMillis() - startTime)
        );
        return saveResult;
    }

}
