package com.dalveren.sz.mediacamera.contracts.encoder;

import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.EncodedFrame;
import com.dalveren.sz.mediacamera.contracts.SourceFrame;

/**
 * A capture encoder (the camera's AudioEncoder and VideoEncoder).
 */
public interface MediaEncoder {

    /**
     * Where an encoder hands its output format, each encoded frame and each consumed input frame.
     */
    interface Listener {
        void onAudioFormat(MediaFormat format);

        void onVideoFormat(MediaFormat format);

        void onOutput(MediaEncoder encoder, EncodedFrame frame);

        void onInput(MediaEncoder encoder, SourceFrame frame);
    }
}
