/*
 * Receives frames from the video frame extractor and puts them into a VideoDecodeProcessor's
 * bounded queue. When extraction ends, it moves the processor's state to error or done.
 * startDecode creates the two Ref holders and shares them only with this callback, so the last
 * callback time and the frame count carry across calls for the debug log.
 */
package com.dalveren.sz.mediasdk.function.detect.processor

import android.graphics.Bitmap
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.videorecorder.fastextractor.VideoFrameExtractor
import kotlin.jvm.internal.Ref

class DecodeCallback(private val processor: VideoDecodeProcessor,
                     private val lastTimeRef: Ref.LongRef,
                     private val frameCountRef: Ref.IntRef,
                     private val startTimeMs: Long) : VideoFrameExtractor.Callback {

    override fun onBitmap(bitmap: Bitmap?,
                          index: Int,
                          timestampUs: Long,
                          sourceWidth: Int,
                          sourceHeight: Int): Boolean {
        val lastTimeMs = lastTimeRef.element
        lastTimeRef.element = System.currentTimeMillis()
        MediaUtils.logDebug("SSZVideoDecodeProcessor", "onBitmap interval:${lastTimeRef.element - lastTimeMs}")
        // Counts every callback, including ones with a null bitmap.
        frameCountRef.element += 1
        if (bitmap != null) {
            if (processor.state == VideoDecodeProcessor.DECODE_ING) {
                // offer does not block: when the 16-slot queue is full, the frame is dropped and
                // recycled here, since nothing else will own it. The timestamp is converted from
                // microseconds to milliseconds.
                if (!processor.frameQueue.offer(BitmapFrame(bitmap, timestampUs / 1000)) && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
            } else if (!bitmap.isRecycled) {
                // Frames that arrive after decoding has stopped, or after the task has released
                // the processor, are recycled instead of queued.
                bitmap.recycle()
            }
        }
        return true
    }

    override fun onError(error: String?) {
        processor.state = VideoDecodeProcessor.DECODE_ERROR

    }

    override fun onDone(recordCost: Long) {
        processor.state = VideoDecodeProcessor.DECODE_DONE

        MediaUtils.logDebug("SSZVideoDecodeProcessor",
                "capture finished  cost:" +
                        (System.currentTimeMillis() - startTimeMs) +
                        "  recordCost:" + recordCost + "  bitmapCount:" + frameCountRef.element)
    }
}
