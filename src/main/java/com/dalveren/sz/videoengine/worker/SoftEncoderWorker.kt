/*
 * Runs a software H.264 encoder on its own thread and feeds the encoded samples to a muxer.
 * getOutput sets up an S264 or OpenH264 encoder from the EncoderConfig, adds a video track to the
 * muxer and places two direct frame buffers in freeFrames. The producer then cycles those buffers:
 * it takes one with dequeueBuffer, fills it, and hands it back with queueBuffer. run waits for the
 * muxer, encodes each pending frame, writes the output and returns the buffer to freeFrames. A
 * frame whose size is zero or less ends the stream and drains delayed frames. getOutput must
 * succeed before startWorker, because run relies on the encoder, bufferInfo and buffers it
 * creates.
 */
package com.dalveren.sz.videoengine.worker

import android.media.MediaCodec
import android.media.MediaFormat
import com.dalveren.sz.ffmpeg.mediasdk.ISSZMediaSoftEncoderConfig
import com.dalveren.sz.ffmpeg.mediasdk.SSZMediaBufferInfo
import com.dalveren.sz.ffmpeg.mediasdk.SSZMediaOpenH264EncoderConfig
import com.dalveren.sz.ffmpeg.mediasdk.SSZMediaS264EncoderConfig
import com.dalveren.sz.ffmpeg.mediasdk.SSZMediaVideoSoftEncoder
import com.dalveren.sz.mediasdk.medianative.common.SSZMediaNativeUtils
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils
import com.dalveren.sz.videoengine.EngineCallback
import com.dalveren.sz.videoengine.config.EncoderConfig
import com.dalveren.sz.videoengine.context.RenderContext
import com.dalveren.sz.videoengine.contracts.DecoderSession
import com.dalveren.sz.videoengine.contracts.EncodeOutput
import com.dalveren.sz.videoengine.contracts.FrameBuffer
import com.dalveren.sz.videoengine.egl.EglRenderer
import com.dalveren.videorecorder.videoprocessor.Muxer
import com.dalveren.videorecorder.videoprocessor.SampleType
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue

class SoftEncoderWorker(
    val context: RenderContext,
    val config: EncoderConfig?,
    val listener: EngineCallback?,
    val muxer: Muxer,
) : Thread("SSZVideoSoftEncoderWorker"), DecoderSession {

    /**
     * Both are set in getOutput and are released and set to null by release, which run calls when
     * its loop ends.
     */
    var softEncoder: SSZMediaVideoSoftEncoder? = null
    var encoderConfig: ISSZMediaSoftEncoderConfig? = null
    /**
     * encode and delayEncode fill this, and run reuses the same instance for every sample.
     */
    lateinit var bufferInfo: SSZMediaBufferInfo
    /**
     * Holds a copy of bufferInfo in the form the muxer accepts, and is overwritten before each
     * write.
     */
    lateinit var codecBufferInfo: MediaCodec.BufferInfo
    // Extra buffer for the I420 input of OpenH264
    var convertBuffer: ByteBuffer? = null
    /**
     * Counts the samples written to the muxer, and reportProgress reports on every tenth.
     */
    var frameCount = 0
    /**
     * Holds the presentation time of the last written sample, and stays -1 until one is written.
     */
    var lastPtsUs = -1L

    /**
     * When config is null this falls back to 0, so S264 is chosen.
     */
    val encoderType = config?.encoderType ?: 0 // 0=S264, 1=OpenH264

    override fun startWorker() {
        start()
    }

    /**
     * freeFrames holds empty buffers waiting for the producer, and pendingFrames holds filled ones
     * waiting for run. Neither queue has a bound, so put does not wait for space.
     */
    var freeFrames = LinkedBlockingQueue<FrameBuffer>()
    var pendingFrames = LinkedBlockingQueue<FrameBuffer>()

    override fun queueBuffer(frameBuffer: FrameBuffer) {
        try {
            pendingFrames.put(frameBuffer)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Blocks until run returns a buffer. Only two buffers exist, so the producer can be at most
     * two frames ahead. On interrupt it restores the flag and returns null.
     */
    override fun dequeueBuffer(): FrameBuffer? {
        return try {
            freeFrames.take()
        } catch (e: InterruptedException) {
            e.printStackTrace()
            Thread.currentThread().interrupt()
            null
        }
    }

    override fun getBufferCount(): Int {
        return SSZMediaVideoSoftEncoder.getInputFormatType(encoderType)
    }

    /**
     * The interrupt ends a blocked pendingFrames.take in run and stops the loop, so no finish
     * message is sent. release still runs at the end of run, and join waits for it.
     */
    override fun flush() {
        if (isAlive) {
            this.interrupt()
            try {
                this.join()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Returns null if config is null or the encoder fails to open. If opening fails, softEncoder
     * and encoderConfig are already assigned, so release can still free them.
     */
    override fun getOutput(): EncodeOutput? {
        config ?: return null

        // Configure encoder
        val softConfig: ISSZMediaSoftEncoderConfig
        // OpenH264 gets a fixed GOP of 10 frames, while S264 gets frameRate * 10 further down.
        if (encoderType == 1) {
            softConfig = SSZMediaOpenH264EncoderConfig()
            softConfig.setWidth(config.width)
            softConfig.setHeight(config.height)
            softConfig.setBitrate(config.bitRate)
            softConfig.setFps(config.frameRate)
            softConfig.setGop(10)
        } else {
            softConfig = SSZMediaS264EncoderConfig().apply {
                setInteger(6, config.width)    // WIDTH
                setInteger(7, config.height)   // HEIGHT
                setInteger(56, config.frameRate)     // FPS
                setPreset("veryfast")
                setTune("ssim")
                if (config.isStitch) {
                    // Stitch mode: performance-based profile
                    val level = CpuUtils.getPerformanceLevel(MediaSDKSupportLibrary.get().applicationContext)
                    // Example: a performance level of 500 gives "baseline", and 580 or more gives
                    // "main".
                    setProfile(if (level < 580) "baseline" else "main")
                } else {
                    setProfile("main")
                }

                // Example: at 30 fps and a bitRate of 2,097,152, gop is 300 frames and bvRate is
                // 2048, so the maximum rate set below is 4096.
                val gop = config.frameRate * 10
                val bvRate = config.bitRate / 1024

                // 关键帧间隔
                setInteger(15, gop)

                // 其余 S264 编码调优参数
                setInteger(34, 12)

                setInteger(19, 7)

                // 目标码率
                setInteger(41, bvRate)

                // 最大码率
                setInteger(42, bvRate * 2)

                setFloat(45, 1.2f)

                setInteger(35, 48)

                setFloat(38, 20.0f)

                setInteger(54, 2)
                setInteger(13, 1)
                setInteger(50, 5)
                setInteger(55, 3)

                setInteger(22, 3)
                setInteger(20, 3)

                setInteger(57, 0)
                setInteger(60, 0)
                setInteger(58, 0)
                setInteger(59, 0)
                setFloat(48, 0.0f)
                setInteger(61, 0)
                setInteger(62, 0)
                setInteger(25, 0)

                // 编码最小码率
                if (config.isStitch) {
                    setInteger(37, bvRate)
                }
            }
        }
        encoderConfig = softConfig

        // 根据编码器类型创建软编码器：S264 输入 NV21，OpenH264 输入 I420
        val encoder = SSZMediaVideoSoftEncoder(encoderType)
        softEncoder = encoder

        // 更新 report 中的编码器类型信息
        context.report.encoderName = if (encoderType == 0) "S264" else "OpenH264"
        context.report.inputFormat = if (encoderType == 0) "NV21" else "I420"

        // If open returns false, getOutput stops here, before a muxer track is added or any buffer
        // is allocated.
        val ok = if (config.isStitch) {
            encoder.stitchOpen(softConfig)
        } else {
            encoder.open(softConfig)
        }
        if (!ok) {
            return null
        }

        // Create video format for muxer
        val format = MediaFormat.createVideoFormat(
            MediaFormat.MIMETYPE_VIDEO_AVC,
            config.width,
            config.height,
        )
        // The color format uses the same lookup by encoderType that the encoder construction
        // relies on.
        format.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            SSZMediaVideoSoftEncoder.getInputFormatType(encoderType),
        )
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0)
        format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitRate)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate)
        // This interval is in seconds, and it matches the S264 GOP of frameRate * 10 frames.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 10)

        // Init buffers
        bufferInfo = SSZMediaBufferInfo()
        codecBufferInfo = MediaCodec.BufferInfo()

        // Add video track to muxer
        muxer.addTrack(format, SampleType.VIDEO)

        // Init queues
        val strideY = config.width / 4
        // width / 4 * 4 is the width rounded down to a multiple of 4, and height * 3 / 2 accounts
        // for the 4:2:0 chroma rows. Example: 720x1280 gives 180 * 4 * 1920 = 1,382,400 bytes.
        val sizeInBytes = (config.height * 3 / 2) * strideY * 4
        for (i in 0 until 2) {
            freeFrames.add(
                FrameBuffer(
                    2,
                    ByteBuffer.allocateDirect(sizeInBytes),
                    0,
                    0,
                    0L,
                    -1,
                )
            )
        }

        // For OpenH264: need extra buffer for I420 conversion
        if (encoderType == 1) {
            // OpenH264 encodes from this buffer after I420 conversion, so it needs the same size
            // as a frame buffer.
            convertBuffer = ByteBuffer.allocateDirect(sizeInBytes)
        }

        return EglRenderer(config.width, config.height, context.eglRenderer)
    }

    /**
     * Each resource is nulled after release, so a second call does nothing to the encoder.
     * Clearing the queues drops both frame buffers.
     */
    override fun release() {
        softEncoder?.let {
            it.release()
            softEncoder = null
        }
        encoderConfig?.let {
            it.release()
            encoderConfig = null
        }
        freeFrames.clear()
        pendingFrames.clear()
    }

    /**
     * Thread.run has no Runnable here and does nothing, and encoding waits until the muxer has
     * started.
     */
    override fun run() {
        super.run()
        muxer.waitForStart()

        while (!isInterrupted) {
            val input: FrameBuffer? = try {
                pendingFrames.take()
            } catch (e: InterruptedException) {
                e.printStackTrace()
                interrupt()
                null
            }
            if (input == null) {
                break
            }
            // This is read before the buffer is reset below, because the reset sets size to 0.
            val endOfStream = input.size <= 0

            // OpenH264 使用 I420 转换缓冲，S264 直接使用输入缓冲
            val pixelBuffer = if (encoderType == 1) {
                // convertBuffer is allocated only in the OpenH264 path of getOutput. S264 encodes
                // the caller's buffer directly.
                convertBuffer!!
            } else {
                input.buffer
            }

            if (input.size > 0) {
                if (encoderType == 1) {
                    val cfg = config!!
                    SSZMediaNativeUtils.directByteBufferToI420(
                        input.buffer,
                        pixelBuffer,
                        cfg.width,
                        cfg.height,
                    )
                }
                // Encoded output is written to the same buffer starting at offset 0, over the
                // input pixels.
                val result = softEncoder!!.encode(
                    pixelBuffer,
                    input.offset,
                    input.size,
                    input.presentationTimeUs,
                    pixelBuffer, // reuse for output
                    0,
                    bufferInfo,
                    0,
                )
                // A result of zero or less writes nothing and leaves lastPtsUs and the progress
                // count unchanged.
                if (result > 0) {
                    pixelBuffer.position(bufferInfo.offset)
                    pixelBuffer.limit(bufferInfo.offset + bufferInfo.size)
                    // Setting position and limit first makes slice a view of exactly the encoded
                    // bytes that bufferInfo describes.
                    val encodedBuf = pixelBuffer.slice()

                    codecBufferInfo.set(
                        bufferInfo.offset,
                        bufferInfo.size,
                        bufferInfo.presentationTimeUs,
                        bufferInfo.flags,
                    )
                    // The decode time is passed separately from the presentation time held in
                    // codecBufferInfo.
                    muxer.writeSampleAt(
                        SampleType.VIDEO,
                        encodedBuf,
                        codecBufferInfo,
                        bufferInfo.decodeTimeUs,
                    )
                    lastPtsUs = bufferInfo.presentationTimeUs
                    reportProgress()
                }
            } else {
                // End of stream - drain delayed frames
                while (softEncoder!!.hasDelayedFrames()) {
                    val r2 = softEncoder!!.delayEncode(pixelBuffer, 0, bufferInfo, 0)
                    if (r2 > 0) {
                        pixelBuffer.position(bufferInfo.offset)
                        pixelBuffer.limit(bufferInfo.offset + bufferInfo.size)
                        val buf2 = pixelBuffer.slice()

                        codecBufferInfo.set(
                            bufferInfo.offset,
                            bufferInfo.size,
                            bufferInfo.presentationTimeUs,
                            bufferInfo.flags,
                        )
                        muxer.writeSampleAt(
                            SampleType.VIDEO,
                            buf2,
                            codecBufferInfo,
                            bufferInfo.decodeTimeUs,
                        )
                        lastPtsUs = bufferInfo.presentationTimeUs
                        reportProgress()
                    }
                }
            }

            // The buffer is cleared and returned to freeFrames so that a blocked dequeueBuffer can
            // resume.
            input.offset = 0
            input.size = 0
            input.presentationTimeUs = 0L
            try {
                freeFrames.put(input)
            } catch (e2: InterruptedException) {
                e2.printStackTrace()
            }
            if (endOfStream) {
                break
            }
        }

        // Notify the listener that encoding has finished
        if (!isInterrupted) {
            listener?.obtainMessage(106)?.sendToTarget()
        }
        // release runs whether the loop ended by end of stream or by interrupt.
        release()
    }

    /**
     * Reports every tenth written sample as lastPtsUs / durationUs in percent, clamped at 100.
     * Example: 4,500,000 of 9,000,000 gives 50.
     */
    fun reportProgress() {
        frameCount++
        if (frameCount % 10 == 0) {
            // Use actual encoder output PTS
            val progress = ((lastPtsUs * 100f) / config!!.durationUs).toInt()
            listener?.onProgress(if (progress > 100) 100 else progress)
        }
    }

    override fun getWorkerType(): Int {
        return 3
    }
}
