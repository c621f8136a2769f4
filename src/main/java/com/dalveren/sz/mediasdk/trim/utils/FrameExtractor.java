/*
 * Pulls evenly spaced thumbnails from a video with MediaMetadataRetriever and hands each bitmap to
 * a FrameCallback with its index. It runs as the Rx consumer that ThumbnailGenerator schedules on
 * a new thread, so frames and callbacks arrive on that worker thread. As it goes, it updates the
 * generator's counters and last-frame time. Indices whose frame cannot be produced go into the
 * caller's failure map, and the loop stops early once the generator's subscription is disposed.
 */
package com.dalveren.sz.mediasdk.trim.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.blacklist.SamsungS9080Blacklist;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;

public final class FrameExtractor implements Consumer<String> {

    public final Context context;
    public final FrameCallback frameCallback;
    /**
     * Raw map of thumbnail index to position (before the times-1000 scaling) for each failed
     * frame; it is only added to here, so the caller owns clearing it.
     */
    public final LinkedHashMap framesFailingHashMap;
    public final long lengthOfVideo;
    public final int thumbHeight;
    public final int totalThumbsCount;
    public final int thumbWidth;
    public final long startPosition;
    public final ThumbnailGenerator generator;
    public final Uri videoUri;

    public FrameExtractor(ThumbnailGenerator thumbnailGenerator, Context context, Uri uri, long seconds, long lengthOfVideo, int totalThumbsCount, int thumbWidth, int thumbHeight, LinkedHashMap framesFailingHashMap, FrameCallback frameCallback) {
        this.generator = thumbnailGenerator;
        this.context = context;
        this.videoUri = uri;
        // The first long argument (seconds) is stored as the end position and lengthOfVideo as the
        // start, matching how ThumbnailGenerator passes endPosition before startPosition.
        this.lengthOfVideo = seconds;
        this.startPosition = lengthOfVideo;
        this.totalThumbsCount = totalThumbsCount;
        this.thumbWidth = thumbWidth;
        this.thumbHeight = thumbHeight;
        this.framesFailingHashMap = framesFailingHashMap;
        this.frameCallback = frameCallback;
    }

    @Override
    public void accept(String dateTaken) throws IOException {
        MediaMetadataRetriever mMediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mMediaMetadataRetriever.setDataSource(this.context, this.videoUri);
            // Splits the range into equal steps by integer division, e.g. start 0, end 10000 and
            // 10 thumbs give a step of 1000 and frames at 0, 1000, ... 9000, so the end itself is
            // never sampled; a count of zero throws ArithmeticException.
            long width = this.lengthOfVideo - this.startPosition;
            long height = width / (long)this.totalThumbsCount;
            MediaUtils.logInfo("test", "endPosition = " + this.lengthOfVideo + "startPosition = " + this.startPosition + "totalThumbsCount = " + this.totalThumbsCount);
            int monetSamplingOption;
            // 2 is MediaMetadataRetriever.OPTION_CLOSEST_SYNC (nearest keyframe) and 3 is
            // OPTION_CLOSEST (exact frame); listed devices get the keyframe variant.
            if (SamsungS9080Blacklist.isBlacklisted()) {
                monetSamplingOption = 2;
            } else {
                monetSamplingOption = 3;
            }
            for (int x = 0; x < this.totalThumbsCount; ++x) {
                // Scaled by 1000 when passed on because the retriever takes microseconds, so start
                // and end are treated as milliseconds.
                long videoThumbInMicroSec = height*(long)x + this.startPosition;
                Bitmap bitmap = null;
                // getScaledFrameAtTime exists from API 27 and decodes straight to the thumbnail
                // bounds; older releases decode a full frame and scale it below.
                if (Build.VERSION.SDK_INT >= 27) {
                    bitmap = mMediaMetadataRetriever.getScaledFrameAtTime(videoThumbInMicroSec * 1000L, monetSamplingOption,
                            this.thumbWidth, this.thumbHeight);
                    ThumbnailGenerator thumbnailGenerator = this.generator;
                    thumbnailGenerator.lastFrameTime = System.currentTimeMillis();
                    thumbnailGenerator.frameCount++;
                    if (bitmap == null) {
                        this.framesFailingHashMap.put(x, videoThumbInMicroSec);
                        this.generator.frameFailCount++;
                        continue;
                    } else {
                        this.generator.frameSuccessCount++;
                    }
                } else {
                    Bitmap frame = mMediaMetadataRetriever.getFrameAtTime(videoThumbInMicroSec * 1000L, monetSamplingOption);
                    ThumbnailGenerator thumbnailGenerator = this.generator;
                    thumbnailGenerator.lastFrameTime = System.currentTimeMillis();
                    thumbnailGenerator.frameCount = x + 1;
                    if (frame == null) {
                        this.framesFailingHashMap.put(x, videoThumbInMicroSec);
                        this.generator.frameFailCount++;
                        continue;
                    } else {
                        this.generator.frameSuccessCount++;
                    }
                    // If scaling or re-encoding throws, bitmap stays null, no callback is made and the
                    // index is recorded as failed instead of as a success.
                    try {
                        // Scales to exactly thumbWidth by thumbHeight without filtering, then
                        // round-trips through JPEG at quality 80 so the callback gets a freshly
                        // decoded bitmap.
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(frame, this.thumbWidth, this.thumbHeight, false);
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
                        byte[] tmpBuffer = baos.toByteArray();
                        bitmap = BitmapFactory.decodeByteArray(tmpBuffer, 0, tmpBuffer.length);
                    } catch (Throwable t) {
                        t.printStackTrace();
                        this.framesFailingHashMap.put(x, videoThumbInMicroSec);
                        // Undoes the success counted above so each index is counted once, as
                        // either success or failure.
                        this.generator.frameSuccessCount--;
                        this.generator.frameFailCount++;
                    }
                }
                if (bitmap != null) {
                    Disposable subscription = this.generator.subscription;
                    // Disposal is checked only before delivering a frame, and returning ends the
                    // whole run; a subscription the generator has not assigned yet (null) does not
                    // stop delivery.
                    if (subscription != null && subscription.isDisposed()) {
                        return;
                    }
                    this.frameCallback.onFrame(bitmap, x);
                }
            }
        } finally {
            mMediaMetadataRetriever.release();
        }
    }
}
