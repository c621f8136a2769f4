/*
 * Holds the decode state for one video: it reads the video duration, starts an extraction thread
 * that samples evenly spaced frames, and buffers them in a bounded queue for a consumer.
 * DecodeCallback fills the queue and sets state from the extractor side. VideoDetectTask drains
 * the queue and uses hasPendingFrames to know when to stop. readDuration and decoder must be set
 * before startDecode.
 */
package com.dalveren.sz.mediasdk.function.detect.processor

import android.media.MediaExtractor
import android.media.MediaFormat
import com.dalveren.videorecorder.fastextractor.VideoFrameExtractor
import java.io.IOException
import java.util.concurrent.LinkedBlockingDeque
import kotlin.jvm.internal.Ref
import kotlin.math.ceil

class VideoDecodeProcessor {
    val frameQueue = LinkedBlockingDeque<BitmapFrame>(16)


    var durationMs: Long = 0
    var decodeReady: Boolean = true
    var frameIntervalMs: Int = 1000
    var decoder: VideoFrameExtractor? = null

    /**
     * Volatile because the decode callback writes it and the consumer's polling loop reads it.
     */
    @Volatile
    var state = DECODE_IDLE

    fun startDecode(intervalSec: Int = frameIntervalMs) {
        // 解码中或已释放时不再重复启动
        if (state == DECODE_ING || state == DECODE_RELEASE) {
            return
        }

        val decoder = decoder ?: run {
            state = DECODE_ERROR
            return
        }

        // Number of frames to request: for durationMs 4500 and interval 1000 this is ceil(4.5) =
        // 5. A duration of 1000 ms or less gives at most 1, so decoding ends as done with no
        // extraction.
        val count = ceil((durationMs / intervalSec.toFloat()))
        if (count <= 1) {
            state = DECODE_DONE
            return
        }
        // Set before the thread starts so the callback accepts the first frames.
        state = DECODE_ING
        val recordCount = Ref.IntRef().apply {
            element = 0
        }

        val requestStartMs = System.currentTimeMillis()
        val lastTimeMs = Ref.LongRef().apply {
            element = System.currentTimeMillis()
        }
        val callback = DecodeCallback(this, lastTimeMs, recordCount, requestStartMs)
        // 先停止仍在运行的抽帧线程
        val runningThread = decoder.extractThread
        if (runningThread != null) {
            runningThread.interrupt()
            try {
                decoder.extractThread.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                decoder.extractThread.interrupt()
            }
            decoder.extractThread = null
        }
        // The end time is durationMs converted to microseconds, and count is the frame count
        // computed above.
        decoder.extractThread = VideoFrameExtractor.ExtractThread(decoder, 0L, 1000 * durationMs, count.toInt(), 300, 300, callback)
        decoder.extractThread.start()
    }

    @Throws(IOException::class)
    fun readDuration(path: String): Boolean {
        val extractor = MediaExtractor()
        try {
            extractor.setDataSource(path)
            val trackCount = extractor.trackCount

            for (index in 0 until trackCount) {
                val format = extractor.getTrackFormat(index)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime?.contains("video") == true) {
                    durationMs = format.getLong(MediaFormat.KEY_DURATION) / 1000
                }
            }
        } finally {
            extractor.release()
        }
        return true
    }

    /**
     * True while frames may still arrive or are still queued; the consumer loop runs on this.
     */
    fun hasPendingFrames() = state == DECODE_ING || frameQueue.size > 0

    companion object {

        /**
         * 空闲
         */
        const val DECODE_IDLE = 0

        /**
         * 解码中
         */
        const val DECODE_ING = 2

        /**
         * 解码失败
         */
        const val DECODE_ERROR = 3

        /**
         * 解码结束
         */
        const val DECODE_DONE = 4

        /**
         * 已经释放资源
         */
        const val DECODE_RELEASE = 5
    }
}
