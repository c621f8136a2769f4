package com.dalveren.sz.videoengine.decode;

import android.graphics.SurfaceTexture;

/**
 * Creates a video decoder's SurfaceTexture on the engine handler's thread: bound to the decoder's
 * output texture, with the decoder told of each new frame.
 */
public class SurfaceTextureSetupTask implements Runnable {
    public final MediaCodecDecoder mediaCodecDecoder;
    public final FfmpegDecoder ffmpegDecoder;

    public SurfaceTextureSetupTask(MediaCodecDecoder decoder) {
        this.mediaCodecDecoder = decoder;
        this.ffmpegDecoder = null;
    }

    public SurfaceTextureSetupTask(FfmpegDecoder decoder) {
        this.mediaCodecDecoder = null;
        this.ffmpegDecoder = decoder;
    }

    @Override
    public void run() {
        if (mediaCodecDecoder != null) {
            mediaCodecDecoder.surfaceTexture = new SurfaceTexture(mediaCodecDecoder.frameInfo.textureId);
            mediaCodecDecoder.surfaceTexture.setOnFrameAvailableListener(mediaCodecDecoder);
        } else if (ffmpegDecoder != null) {
            ffmpegDecoder.surfaceTexture = new SurfaceTexture(ffmpegDecoder.frameInfo.textureId);
            ffmpegDecoder.surfaceTexture.setOnFrameAvailableListener(ffmpegDecoder);
        }
    }
}
