/*
 * A Callable that throttles itself on a semaphore held statically by CoverGenerator, then extracts
 * a cover JPEG from the compressed output video into the job's product directory and returns a
 * CoverGenerator.CoverResult. The CompressEntry passed in is read for paths, trim window and
 * metadata, and is also mutated in place: on a successful extraction, non-positive duration,
 * width, height and music duration are backfilled. Any earlier compressed cover file recorded on
 * the entry is deleted before the new one is written.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.video;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.media.MediaInfoResult;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.CompressEntry;
import com.dalveren.sz.mediasdk.util.MediaDirs;
import com.dalveren.sz.mediasdk.util.VideoCoverGenerator;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

/**
 * Generates the cover image of a compressed video and fills in missing video and music metadata.
 */
public class VideoCoverTask implements Callable {
    public final Context appContext;
    /**
     * Source of the output path, old cover path and trim times, and target of the metadata
     * backfill done in call.
     */
    public final CompressEntry coverInfo;
    /**
     * Selects the product directory for the cover file and is handed to the cover saver.
     */
    public final String jobId;

    public VideoCoverTask(CoverGenerator coverGenerator, String str, CompressEntry compressEntry,
                          Context context) {
        this.jobId = str;
        this.coverInfo = compressEntry;
        this.appContext = context;
    }

    @Override
    public Object call() throws Exception {
        long chooseRightTime;
        long chooseLeftTime;
        CoverGenerator.CoverResult coverResult;
        MediaUtils.logInfo("VideoCoverHelper", "generateVideoCover - call: ready to acquire");
        try {
            // Throttled by the semaphore shared through CoverGenerator; if interrupted, the trace
            // is printed, the permit is still taken and the interrupt flag is restored.
            CoverGenerator.semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            CoverGenerator.semaphore.acquireUninterruptibly();
            Thread.currentThread().interrupt();
        }
        MediaSDKSupportLibrary.get().getApplicationContext();
        String prdDir = MediaDirs.getPrdDir(this.jobId);
        // A random UUID with its hyphens removed gives 32 hex characters, followed by
        // "_original.jpg", so each call writes a fresh file name inside the job's directory.
        String path = new File(prdDir, UUID.randomUUID().toString().replace("-", "") + "_original.jpg").getPath();
        String outPath = this.coverInfo.getPath2();
        MediaUtils.logInfo("VideoCoverHelper",
                "generateVideoCover - call: parentPath: " + prdDir + " coverFilePath: " + path + " outPath: " + outPath + " compressCoverPath: " + this.coverInfo.getCompressCoverPath2());
        // The old compressed cover is removed only when a path is recorded and the file exists; a
        // failed delete is only logged and the task carries on.
        if (!TextUtils.isEmpty(this.coverInfo.getCompressCoverPath2())) {
            File file = new File(MediaUtils.stripFileScheme(this.coverInfo.getCompressCoverPath2()));
            if (file.exists()) {
                if (file.delete()) {
                    MediaUtils.logDebug("VideoCoverHelper", "File delete Success.");
                } else {
                    MediaUtils.logDebug("VideoCoverHelper", "File delete Failed.");
                }
            }
        }
        // The output path is turned into a file URI and its path component taken back, giving the
        // plain filesystem path that the saver receives.
        String videoPath = Uri.parse(MediaUtils.toFileUri(outPath)).getPath();
        // Without trim parameters the window defaults to a left time of 0 and a right time of -1.
        if (this.coverInfo.getTrimParams() != null) {
            chooseLeftTime = this.coverInfo.getTrimParams().getChooseLeftTime();
            chooseRightTime = this.coverInfo.getTrimParams().getChooseRightTime();
        } else {
            chooseRightTime = -1L;
            chooseLeftTime = 0L;
        }
        MediaUtils.logInfo("VideoCoverHelper", "generateVideoCover - call: jobId: " + this.jobId + " startChooseTime: " + chooseLeftTime + " videoPath: " + videoPath);
        Pair<Boolean, Long> saveResult = VideoCoverGenerator.saveCoverToFile2(this.appContext, videoPath, path, this.jobId, chooseLeftTime, chooseRightTime);
        // On failure the result keeps the raw output path, an empty cover path and -1, and no
        // metadata is touched.
        if (!((Boolean) saveResult.first).booleanValue()) {
            MediaUtils.logInfo("VideoCoverHelper", "generateVideoCover - call: fail to get cover: ");
            coverResult = new CoverGenerator.CoverResult(outPath, "", -1L);
        } else {
            // The backfill runs only when at least one of duration, width or height is zero or
            // negative.
            if (this.coverInfo.getDuration() > 0L && this.coverInfo.getVideoWidth2() > 0 && this.coverInfo.getVideoHeight2() > 0) {
                MediaUtils.logInfo("VideoCoverHelper", "generateVideoCover - call: get cover successfully");
            } else {
                MediaUtils.logInfo("VideoCoverHelper",
                        "generateVideoCover - call: get cover successfully: duration: " + this.coverInfo.getDuration() + " video width: " + this.coverInfo.getVideoWidth2() + " video height: " + this.coverInfo.getVideoHeight2());
                // Read the missing metadata from the output video itself
                MediaInfoResult mediaInfo = MediaSdkConfig.getMediaInfo(MediaUtils.stripFileScheme(outPath));
                long currentDuration = this.coverInfo.getDuration();
                // Each field is replaced only if non-positive, and the setter's return value is
                // what gets logged; for example, a duration of 0 with media info reporting 5000
                // calls setDuration(5000).
                int duration = currentDuration <= 0L ? this.coverInfo.setDuration(mediaInfo.duration) : (int) this.coverInfo.getDuration();
                int width = this.coverInfo.getVideoWidth2() <= 0 ? this.coverInfo.updateVideoWidth(mediaInfo.width) : this.coverInfo.getVideoWidth2();
                int height = this.coverInfo.getVideoHeight2() <= 0 ? this.coverInfo.updateVideoHeight(mediaInfo.height) : this.coverInfo.getVideoHeight2();
                MediaUtils.logInfo("VideoCoverHelper", "duration: " + duration + " ,width: " + width + " ,height: " + height);
            }
            MediaUtils.logInfo("VideoCoverHelper",
                    "generateVideoCover - call: durationMs: " + (this.coverInfo.getMusicInfo() == null ? "null music info" : (Object) Integer.valueOf(this.coverInfo.getMusicInfo().durationMs)));
            // A music entry with a non-positive duration is filled from its audio file, with the
            // value cast to int.
            if (this.coverInfo.getMusicInfo() != null && this.coverInfo.getMusicInfo().durationMs <= 0) {
                this.coverInfo.getMusicInfo().durationMs = (int) MediaUtils.getAudioDuration(this.coverInfo.getMusicInfo().musicPath);
            }
            // On success both paths are returned as file URIs, together with the Long the saver
            // reported.
            coverResult = new CoverGenerator.CoverResult(MediaUtils.toFileUri(outPath), MediaUtils.toFileUri(path), (Long) saveResult.second);
        }
        return coverResult;
    }
}
