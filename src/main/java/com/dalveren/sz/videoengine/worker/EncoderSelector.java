/*
 * Picks a video encoder and then passes every DecoderSession call through to it. getOutput tries
 * the hardware MediaCodec worker and the soft worker in an order set by config.forceSoftEncode and
 * by whether any MixedDeviceBlacklist rule matches, falling back to the other kind when the first
 * gives no output, and records the choice in the shared report. The worker that succeeded is kept
 * in delegate. While delegate is null the forwarding methods do nothing or return null or 0, so
 * getOutput has to run before startWorker, dequeueBuffer or queueBuffer have any effect.
 */
package com.dalveren.sz.videoengine.worker;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.EngineCallback;
import com.dalveren.sz.videoengine.blacklist.MixedDeviceBlacklist;
import com.dalveren.sz.videoengine.config.EncoderConfig;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.DeviceRule;
import com.dalveren.sz.videoengine.contracts.EncodeOutput;
import com.dalveren.sz.videoengine.contracts.FrameBuffer;
import com.dalveren.sz.videoengine.contracts.DecoderSession;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;
import com.dalveren.videorecorder.videoprocessor.Muxer;

public class EncoderSelector implements DecoderSession {
    public final RenderContext context;
    public final EncoderConfig config;
    public final EngineCallback callback;
    public final Muxer processor;

    /**
     * The worker whose output getOutput last returned; null before any successful create call and
     * after a failed one, because each create call first releases and clears the previous worker.
     */
    public DecoderSession delegate;

    public EncoderSelector(
            RenderContext context,
            EncoderConfig config,
            EngineCallback callback,
            Muxer processor) {
        this.context = context;
        this.config = config;
        this.callback = callback;
        this.processor = processor;
    }

    @Override
    public EncodeOutput getOutput() {
        // Without a config neither worker can be built, so no encoder is chosen and delegate stays
        // null.
        if (config == null) {
            return null;
        }
        final CompressResultEntity report = this.context.report;
        // Forced soft encoding tries soft first and hardware only as a fallback; on fallback the
        // report is marked MediaCodec with switchEncode set before it is known whether the
        // hardware worker started.
        if(config.forceSoftEncode) {
            EncodeOutput encoder = createSoftEncoder();
            if (encoder != null) {
                MediaUtils.logInfo("BlackList", "Video Encode: SoftEncode");
                return encoder;
            }
            MediaUtils.logInfo("BlackList", "Video Encode: HardWareEncode");
            encoder = createHardwareEncoder();
            report.encoderType = "MediaCodec";
            report.switchEncode = true;
            if (encoder != null) {
                return encoder;
            }
            return null;
        }
        boolean hit = false;
        // The device counts as blacklisted as soon as any one rule matches; the scan stops at the
        // first hit.
        for (int i = 0; i < MixedDeviceBlacklist.rules.size(); i++){
            DeviceRule blackItem = MixedDeviceBlacklist.rules.get(i);
            if (blackItem.matches()) {
                hit = true;
                break;
            }
        }
        // Blacklisted devices follow the same soft-then-hardware order as the forced case.
        if (hit) {
            EncodeOutput encoder = createSoftEncoder();
            if (encoder != null) {
                MediaUtils.logInfo("BlackList", "Video Encode: SoftEncode");
                return encoder;
            }
            MediaUtils.logInfo("BlackList", "Video Encode: HardWareEncode");
            encoder = createHardwareEncoder();
            report.encoderType = "MediaCodec";
            report.switchEncode = true;
            if (encoder != null) {
                return encoder;
            }
        } else {
            // The default path tries hardware first; encoderType is set to MediaCodec even when
            // that fails, and switchEncode then records the switch to the soft worker.
            EncodeOutput encoder = createHardwareEncoder();
            report.encoderType = "MediaCodec";
            if (encoder != null) {
                MediaUtils.logInfo("BlackList", "Video Encode: HardWareEncode");
                return encoder;
            }
            MediaUtils.logInfo("BlackList", "Video Encode: SoftEncode");
            encoder = createSoftEncoder();
            report.switchEncode = true;
            if (encoder != null) {
                return encoder;
            }
        }
        // Both kinds failed, so delegate is null and the forwarding methods below become no-ops.
        return null;
    }

    public final EncodeOutput createHardwareEncoder() {
        // Releasing the old delegate first means switching from one kind to the other never leaves
        // two workers holding encoder resources.
        if (delegate != null) {
            delegate.release();
            delegate = null;
        }
        MediaCodecEncoderWorker encoderWorker = new MediaCodecEncoderWorker(context, config, callback, processor);
        EncodeOutput surfaceInput = encoderWorker.getOutput();
        // Only a worker that produced an output becomes the delegate; a failed one is released
        // here so its partial setup is freed.
        if (surfaceInput != null) {
            delegate = encoderWorker;
            return surfaceInput;
        }
        encoderWorker.release();
        return null;
    }

    public final EncodeOutput createSoftEncoder() {
        if (delegate != null) {
            delegate.release();
            delegate = null;
        }
        SoftEncoderWorker encoderWorker = new SoftEncoderWorker(context, config, callback, processor);
        EncodeOutput surfaceInput = encoderWorker.getOutput();
        if (surfaceInput != null) {
            delegate = encoderWorker;
            return surfaceInput;
        }
        encoderWorker.release();
        return null;
    }

    @Override
    public void startWorker() {
        if (delegate != null) {
            delegate.startWorker();
        }
    }

    @Override
    public FrameBuffer dequeueBuffer() {
        // Returns null until an encoder has been chosen.
        return delegate != null ? delegate.dequeueBuffer() : null;
    }

    @Override
    public int getBufferCount() {
        return delegate != null ? delegate.getBufferCount() : 0;
    }

    @Override
    public void queueBuffer(FrameBuffer buffer) {
        if (delegate != null) {
            delegate.queueBuffer(buffer);
        }
    }

    @Override
    public int getWorkerType() {
        // 0 means no encoder has been chosen; the hardware worker reports 1.
        return delegate != null ? delegate.getWorkerType() : 0;
    }

    @Override
    public void flush() {
        if (delegate != null) {
            delegate.flush();
        }
    }

    @Override
    public void release() {
    }
}
