/*
 * Resumes recording into filePath while holding the controller's lock. If the muxer is running, it
 * is flagged to wait for a key frame first. Audio recording then resumes and the muxer starts on
 * the path. A null or empty path does nothing.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediacamera.channel.Mp4MuxerChannel;
import com.dalveren.sz.mediacamera.channel.Mp4MuxerWriter;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import android.text.TextUtils;

public final class ResumeRecordTask implements Runnable {

    public final CameraController source;
    public final String filePath;

    public ResumeRecordTask(CameraController source, String filePath) {
        this.source = source;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        // Locks the same object as StopRecordTask, so a stop and a resume never interleave.
        synchronized (source) {
            if (!TextUtils.isEmpty(filePath)) {
                Mp4MuxerChannel muxerChannel = source.cameraEngine.muxerChannel;
                if (muxerChannel != null) {
                    Mp4MuxerWriter muxer = muxerChannel.muxer;
                    if (muxer != null && muxer.running) {
                        MediaUtils.logInfo("SSZCameraMp4Muxer", "SSZCameraMp4Muxer resume");
                        muxer.waitingForKeyFrame = true;
                    }
                }
                source.cameraEngine.resumeAudioRecord();
                source.cameraEngine.startMuxer(filePath);
            }
        }
    }
}
