package com.dalveren.sz.mediacamera.channel;

import android.media.MediaCodec;

import com.dalveren.sz.mediasdk.camera.CameraRecordListener;
import com.dalveren.sz.mediasdk.camera.RecordProgressTask;
import com.dalveren.sz.videoengine.assetwriter.EncodedSample;

/**
 * Drains the writer's queue on its own thread until it is interrupted or the writer stops running.
 */
public class SampleWriteLoop implements Runnable {

    public final Mp4MuxerWriter muxer;

    public SampleWriteLoop(Mp4MuxerWriter muxer) {
        this.muxer = muxer;
    }

    @Override
    public void run() {
        while (true) {
            if (Thread.interrupted()) {
                return;
            }
            EncodedSample sample = muxer.takeSample();
            if (sample == null || sample.data == null) {
                // no sample left: stop writing
                muxer.running = false;
            } else {
                // Every taken sample is written here; progress is reported only for a video sample
                // with a listener set. Progress is its pts minus baseTimeUs: a base of 1000000 and
                // a pts of 1500000 report 500000.
                muxer.writeSample(sample.data, sample.info, sample.isAudio(), sample.inputPts);
                if (muxer.listener != null) {
                    if (sample.isVideo()) {
                        MediaCodec.BufferInfo info = sample.info;
                        long presentationTimeUs = info.presentationTimeUs;
                        muxer.lastPresentationUs = presentationTimeUs;
                        // the first written video frame sets the base timestamp
                        if (muxer.baseTimeUs < 0) {
                            muxer.baseTimeUs = presentationTimeUs;
                        }
                        CameraRecordListener recordListener = (CameraRecordListener) muxer.listener;
                        recordListener.dispatcher.post(new RecordProgressTask(recordListener,
                                sample.info.presentationTimeUs - muxer.baseTimeUs));
                    }
                }
                // write queued samples up to this one
                while (true) {
                    // pollMatchingSample returns null for non-video samples, so this loop only
                    // drains after a video sample.
                    EncodedSample following = muxer.pollMatchingSample(sample);
                    if (following == null) {
                        break;
                    }
                    muxer.writeSample(following.data, following.info, following.isAudio(), following.inputPts);
                }
            }
            if (!muxer.running) {
                break;
            }
        }
    }

}
