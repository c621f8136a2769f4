/*
 * Picks a cover frame from a video and writes it out as a compressed JPEG. extractCoverFrame reads
 * a frame first with the platform MediaMetadataRetriever and then, if needed, with an FFmpeg-based
 * retriever. It steps one second later whenever the frame is a solid color, for at most three
 * tries, and never reads past the end time. compressAndSaveCover writes a temporary JPEG,
 * re-decodes it at a bounded size and re-encodes it at the job's quality. saveCoverToFile2 chains
 * the two steps and reports success along with the time actually used.
 */
package com.dalveren.sz.mediasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;
import android.util.Pair;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.videoengine.blacklist.SamsungS9080Blacklist;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 视频封面的生成
 */
public class VideoCoverGenerator {
    private static final String TAG = "GenerateCover";

    /**
     * Returns whether the cover file was written and the frame time in milliseconds that was
     * picked; this differs from startT when solid frames were skipped. The context is only logged.
     */
    public static Pair<Boolean, Long> saveCoverToFile2(
        Context context,
        String videoPath,
        String coverFilePath,
        String jobId,
        long startT,
        long endT) {
        MediaUtils.logDebug(TAG, "saveCoverToFile: before check, context != null? "
            + (context != null) + " videoPath = "+videoPath+" coverFilePath = " + coverFilePath
            + " jobId = " + jobId + " startChooseTime = " + startT + " endChooseTime = " + endT);

        CoverFrameResult coverFrameResult = extractCoverFrame(videoPath, startT, endT);
        Bitmap coverBitmap = coverFrameResult.bitmap;
        long targetCoverTimeMills = coverFrameResult.timeMillis;
        boolean hasReachedEndChooseTime = coverFrameResult.reachedEndTime;
        int retryTimes = coverFrameResult.attempts;

        MediaUtils.logDebug(TAG, "saveCoverToFile: after check, cover bitmap = " + (coverBitmap == null ? "null"
            : (coverBitmap.getWidth() + "x" + coverBitmap.getHeight()))
            + " jobId = " + jobId + " targetCoverTimeMills = " + targetCoverTimeMills
            + " exceed max check times? " + (retryTimes >= 3) + " hasReachedEndChooseTime = "
            + hasReachedEndChooseTime + " videoPath = " + videoPath + " coverFilePath = " + coverFilePath
        );
        boolean result = compressAndSaveCover(coverBitmap, coverFilePath, jobId);
        return new Pair<>(result, targetCoverTimeMills);
    }

    /**
     * A negative endChooseTime means there is no upper bound. For start 0, end 1500 and only solid
     * frames: the tries read 0, 1000, then 1500 after clamping, which hits the end and stops, so
     * the frame at 0 is returned. With end 2500, the tries read 0, 1000 and 2000, and the three
     * retries trigger the same fallback.
     */
    public static CoverFrameResult extractCoverFrame(String videoPath, long startChooseTime, long endChooseTime) {
        Bitmap coverBitmap = null;
        // 如果从起始时间获取的帧是全黑，默认向后取帧
        int maxCheckTime = 3;
        long targetCoverTimeMills = startChooseTime;
        int retryTimes = 0;
        // 确保不超过最大有效剪辑时间
        long checkCoverTimeMills = targetCoverTimeMills;
        long first_targetCoverTimeMills = targetCoverTimeMills;
        Bitmap first_coverBitmap = null;
        boolean hasReachedEndChooseTime = false;
        for (int i = 0; i < maxCheckTime && !hasReachedEndChooseTime; i++) {
            // Clamps the probe time to the end time, so a late try reads the end frame rather than
            // one beyond the clip.
            if (endChooseTime < 0 || checkCoverTimeMills < endChooseTime) {
                targetCoverTimeMills = checkCoverTimeMills;
            } else {
                targetCoverTimeMills = endChooseTime;
            }

            // 首先，尝试Android平台的MediaMetadataRetriever
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            // Reset on each pass so a frame from an earlier try is not taken as this try's result.
            coverBitmap = null;
            try {
                mediaMetadataRetriever.setDataSource(videoPath);
                boolean isSamsungS9080 = SamsungS9080Blacklist.isBlacklisted();
                // Devices flagged by the blacklist check seek to the nearest sync frame, and
                // others to the closest frame. The millisecond time is converted to microseconds
                // for the call.
                int mediaOption = isSamsungS9080 ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST;

                if (targetCoverTimeMills <= 0) {
                    coverBitmap = mediaMetadataRetriever.getFrameAtTime(0, mediaOption);
                } else {
                    coverBitmap = mediaMetadataRetriever.getFrameAtTime(targetCoverTimeMills * 1000L, mediaOption);
                    if (coverBitmap == null) {
                        // If the closest-frame lookup returns null, it is repeated at the nearest
                        // sync frame.
                        coverBitmap = mediaMetadataRetriever.getFrameAtTime(targetCoverTimeMills * 1000L,
                            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    }
                }
            } catch (RuntimeException e) {
                // 取帧失败时改用 FfmpegMediaMetadataRetriever
            } finally {
                // Errors from release are swallowed so they cannot discard a frame that was
                // already read.
                try {
                    mediaMetadataRetriever.release();
                } catch (RuntimeException | java.io.IOException e) {
                }
            }

            // 使用 FfMpegMediaMetadataRetriever 方法获取
            if (coverBitmap == null) {
                // Runs only when the platform retriever gave no frame or threw; it tries option 3
                // and then option 2 at the same time.
                FfmpegMediaMetadataRetriever ffmpegMMR = new FfmpegMediaMetadataRetriever();
                try {
                    ffmpegMMR.setDataSource(videoPath);
                    if (targetCoverTimeMills <= 0) {
                        coverBitmap = ffmpegMMR.getFrameAtTime(0, 3);
                    } else {
                        coverBitmap = ffmpegMMR.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(targetCoverTimeMills),
                            3);
                        if (coverBitmap == null) {
                            coverBitmap = ffmpegMMR.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(targetCoverTimeMills),
                                2);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        ffmpegMMR.release();
                    } catch (Exception e) {
                    }
                }
            }

            // The first try's frame and time are kept as the fallback result.
            if (i == 0) {
                first_coverBitmap = coverBitmap;
                first_targetCoverTimeMills = targetCoverTimeMills;
            }

            // A solid-color frame moves the probe one second later, unless it was already read at
            // the end time, which ends the search.
            if (BitmapUtils.isSolidColorBitmap(coverBitmap)) {
                //获取到了全黑的，应该再向右移然后获取第一个非黑的，若时间相同，则不再获取，
                if (endChooseTime < 0 || targetCoverTimeMills != endChooseTime) {
                    MediaUtils.logInfo(TAG, "Get a solid bitmap, retry, i = " + i + " targetCoverTimeMills = " + targetCoverTimeMills);
                    checkCoverTimeMills += 1000;
                    retryTimes++;
                } else {
                    hasReachedEndChooseTime = true;
                    MediaUtils.logInfo(TAG, "Get a solid bitmap, but targetCoverTimeMills equals to endChooseTime, i = " + i + ", targetCoverTimeMills = " + targetCoverTimeMills);
                }
            } else {
                // 一旦获取到有效的封面，跳出循环
                Log.i(TAG, "Get a valid bitmap: coverBitmap != null? "
                        + (coverBitmap != null) + " i = " + i + " targetCoverTimeMills = "
                        + targetCoverTimeMills);
                // A frame that is not solid ends the search immediately with that frame and its
                // time.
                break;
            }
        }

        // 重试用尽或已到结束时间时，使用第一次取到的帧
        if (retryTimes>=maxCheckTime || hasReachedEndChooseTime) {
            targetCoverTimeMills = first_targetCoverTimeMills;
            coverBitmap = first_coverBitmap;
        }
        // attempts counts only solid-frame retries, so it stays 0 when the first frame is usable.
        return new CoverFrameResult(coverBitmap, targetCoverTimeMills, retryTimes, hasReachedEndChooseTime);
    }

    /**
     * Returns false when the bitmap is null, the re-decoded image is null or any step throws; it
     * returns true only after the cover file is written.
     */
    public static boolean compressAndSaveCover(Bitmap coverBitmap , String coverFilePath,String jobId) {
        StringBuilder logBuilder = new StringBuilder("saveCoverToFile(compressed): coverBitmap = ")
            .append(coverBitmap == null ? "null" : (coverBitmap.getWidth() + "x" + coverBitmap.getHeight()))
            .append(" coverFilePath = ").append(coverFilePath).append(" jobId = ");
        logBuilder.append(jobId);
        Log.i(TAG, logBuilder.toString());
        if (coverBitmap == null) {
            return false;
        }
        String originFile = null;
        FileOutputStream outputStream = null;
        try {
            Context context = MediaSDKSupportLibrary.get().getApplicationContext();
            // A random name keeps concurrent calls from sharing one temporary file in the app's
            // media folder.
            String imageName = UUID.randomUUID().toString().replace("-", "") + "_compress.jpg";
            String bmpDir = MediaDirs.getExternalDir(context, null);
            originFile = new File(bmpDir, imageName).getPath();

            Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;

            FileOutputStream originStream = new FileOutputStream(originFile);
            // The temporary copy is stored at quality 100, so the only quality reduction is the
            // job's setting applied in the second encode.
            coverBitmap.compress(format, 100, originStream);
            MediaUtils.closeQuietly(originStream);

            int quality = StickerUtils.getPictureQuality(jobId);
            float scale = StickerUtils.getPictureMaxLength(jobId);

            File file = new File(originFile);
            SSZMediaCompressParam.CompressItem compressItem = StickerUtils.getCompressItem(file);
            // The job quality is kept when it lies in 1–100; otherwise the compress item's quality
            // is used. If that is also out of range, the default 80 below applies, so job 0 and
            // item 0 give 80.
            if (compressItem != null) {
                int q = compressItem.getCompressQuality();
                if (quality > 0 && quality <= 100) {
                    // do nothing
                } else {
                    quality = q;
                }
            }

            if (quality <= 0 || quality > 100) {
                quality = 80;
            }

            // 加载原图并按比例压缩
            Bitmap.CompressFormat fmt = Bitmap.CompressFormat.JPEG;
            Bitmap.Config configRBG = Bitmap.Config.RGB_565; // 使用RGB_565编码封面图
            outputStream = new FileOutputStream(coverFilePath);

            // scale serves as both the target width and height for sampled decoding, and RGB_565
            // uses 2 bytes per pixel instead of 4.
            Bitmap originBmp = BitmapUtils.decodeSampledBitmap(originFile, scale, scale, configRBG);

            if (originBmp != null) {
              originBmp.compress(fmt, quality, outputStream);
              MediaUtils.closeQuietly(outputStream);
            } else {
              return false;
            }

            // Removes the temporary copy on success; the finally block deletes it again so that
            // error paths also clean up.
            MediaUtils.deleteFile(file);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return false;
        } finally {
            // Closes the cover stream on early returns and exceptions; on success it was already
            // closed after the write.
            if (outputStream != null) {
                MediaUtils.closeQuietly(outputStream);
            }
            if (originFile != null) {
                MediaUtils.deleteFile(new File(originFile));
            }
        }
        return true;
    }

    /**
     * Holds the result of extractCoverFrame: the chosen bitmap (possibly null), its time in
     * milliseconds, the solid-frame retry count, and whether the end time was reached.
     */
    public static class CoverFrameResult {
        public final Bitmap bitmap;
        public final long timeMillis;
        public final int attempts;
        public final boolean reachedEndTime;

        public CoverFrameResult(Bitmap bitmap, long timeMillis, int attempts, boolean reachedEndTime) {
            this.bitmap = bitmap;
            this.timeMillis = timeMillis;
            this.attempts = attempts;
            this.reachedEndTime = reachedEndTime;
        }
    }
}
