/*
 * Runs detection on frames sampled from a video. A new VideoDecodeProcessor extracts frames on its
 * own thread. This task pulls them from the queue, detects on each one and notifies listeners. It
 * then releases the decoder and any leftover bitmaps. Results are collected and passed to
 * onComplete only when the run ends without cancellation.
 */
package com.dalveren.sz.mediasdk.function.detect.task

import com.dalveren.sz.mediasdk.function.detect.bean.DetectMediaResource2
import com.dalveren.sz.mediasdk.function.detect.bean.DetectResult
import com.dalveren.sz.mediasdk.function.detect.bean.VideoMediaResource
import com.dalveren.sz.mediasdk.function.detect.processor.BitmapFrame
import com.dalveren.sz.mediasdk.function.detect.processor.VideoDecodeProcessor
import com.dalveren.sz.mediasdk.function.detect.utils.DetectParamUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.videorecorder.fastextractor.VideoFrameExtractor
import java.io.IOException
import java.nio.ByteBuffer
import java.util.LinkedList
import java.util.concurrent.TimeUnit

class VideoDetectTask(mediaResource: VideoMediaResource, buffer: ByteBuffer?) : BaseDetectTask<VideoMediaResource>(mediaResource, buffer) {

    override fun isCompleted(): Boolean = status == 3

    override fun isRunning(): Boolean = status == 1

    override fun execute() {
        if (status != 0) return
        status = 1
        val mediaPath = mediaResource.videoPath
        val processor = VideoDecodeProcessor()
        val interval = processor.frameIntervalMs
        var code = 0
        if (processor.state != VideoDecodeProcessor.DECODE_IDLE) {
            code = -2
        } else {
            try {
                //初始化解码器
                processor.readDuration(mediaPath)
                processor.decodeReady = true
                processor.frameIntervalMs = interval
                processor.decoder = VideoFrameExtractor().apply {
                    this.setDataSource(mediaPath)
                }
                // A duration of 1000 ms or less makes startDecode finish at once, so the loop
                // below ends without frames and onComplete receives an empty array.
                processor.startDecode()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                code = -1
            } catch (e: IOException) {
                e.printStackTrace()
                code = -1
            }
        }

        // On a setup failure the task is marked finished without notifying any listener.
        if (code != 0) {
            status = 3
            return
        }

        MediaUtils.logInfo("VideoDetectTask", "start video detect  videoPath:$mediaPath")

        val startTime = System.currentTimeMillis()
        val resultList = LinkedList<DetectResult>()
        // count counts loop passes, including timed-out polls, and starts at -1. The logged total
        // is therefore passes minus one, not frames detected.
        var count = -1
        var detectTimes = 0
        var humanTimes = 0
        while (processor.hasPendingFrames() && isRunning()) {
            count++
            var frame: BitmapFrame? = null
            when (processor.state) {
                // Waits up to 1 s for a frame, so the loop regularly rechecks cancellation and the
                // decode state.
                VideoDecodeProcessor.DECODE_ING -> frame = try {
                    processor.frameQueue.poll(1000, TimeUnit.MILLISECONDS)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                    null
                }

                // After decoding stops, the queue is drained without blocking; any other state
                // yields no frame.
                VideoDecodeProcessor.DECODE_ERROR, VideoDecodeProcessor.DECODE_DONE -> frame = if (processor.frameQueue.size > 0) processor.frameQueue.poll() else null
            }
            if (frame != null) {
                if (!isRunning()) {
                    break
                }
                if (frame.bitmap.isRecycled) {
                    MediaUtils.logInfo("VideoDetectTask", "warning!!!!  bitmap is recycled index:$count")
                } else {
                    detectTimes++
                    //将此帧的bitmap回调返回
                    val param = DetectParamUtils.toBitmapParam(frame.bitmap)
                    val detectResult = detect(param)
                    if (detectResult.humanInfo?.existence == 1) {
                        humanTimes++
                    }

                    // mediaType 2：视频
                    detectResult.mediaResource = DetectMediaResource2(2, mediaPath, mediaResource.index, detectTimes, !processor.hasPendingFrames())
                    frame.bitmap.recycle()
                    listeners.forEach { it.onDetect(this, param, detectResult) }
                    resultList.add(detectResult)
                }
            }
        }


        // RELEASE is set first so late callbacks recycle their frames instead of queuing them.
        // Then the decoder is released and the queued bitmaps are recycled.
        processor.state = VideoDecodeProcessor.DECODE_RELEASE
        processor.decoder?.release()
        processor.decoder = null
        while (!processor.frameQueue.isEmpty()) {
            processor.frameQueue.poll()?.bitmap?.recycle()
        }
        processor.frameQueue.clear()
        processor.decoder = null

        MediaUtils.logInfo("VideoDetectTask", "video detect finish  cost:${System.currentTimeMillis() - startTime}, humanTimes:$humanTimes, total:$count")

        // Read before status becomes 3, since isRunning would be false after that. A cancelled
        // task keeps status 2 and gets no onComplete.
        val running = isRunning()
        if (status == 1) {
            status = 3
        }
        if (running) {
            listeners.forEach { it.onComplete(this, resultList.toTypedArray()) }
        }
    }

}
