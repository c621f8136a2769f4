/*
 * Extends BaseMp4Writer with a gate that queues samples only while running is true and drops video
 * until the first key frame. It also adds a lookup that SampleWriteLoop uses to drain queued video
 * samples in timestamp order. writeFrame wraps each input in an EncodedSample before enqueueing
 * it. baseTimeUs is set by the write loop from the first video frame it writes, and
 * pollMatchingSample returns nothing until then. onProgress posts a completion task with stream
 * durations to the listener's dispatcher.
 */
package com.dalveren.sz.mediacamera.channel;

import android.media.MediaCodec;

import com.dalveren.sz.mediasdk.camera.CameraRecordListener;
import com.dalveren.sz.mediasdk.camera.RecordCompleteTask;
import com.dalveren.sz.mediasdk.inter.RecordListener;
import com.dalveren.sz.sspeditor.SSPEditorClip;
import com.dalveren.sz.sspeditor.SSPEditorMediaStream;
import com.dalveren.sz.videoengine.assetwriter.BaseMp4Writer;
import com.dalveren.sz.videoengine.assetwriter.EncodedSample;

import java.io.IOException;
import java.nio.ByteBuffer;

public class Mp4MuxerWriter extends BaseMp4Writer {

    public RecordListener listener;// 监听音视频封装进度
    public Thread writerThread;

    public String cameraName;
    /**
     * A value of -1 means unset, and pollMatchingSample then returns null for every call.
     */
    public long baseTimeUs = -1;// 以第一个关键帧为分隔线
    public long lastPresentationUs;// 上一次输出的video帧时间戳

    public volatile boolean running = false;// 音视频封装进行中的标志
    /**
     * The first video key frame in writeFrame clears this flag; nothing in this class sets it back
     * to true.
     */
    public volatile boolean waitingForKeyFrame = true;

    public Mp4MuxerWriter(RecordListener listener) {
        super();
        this.listener = listener;
    }


    @Override
    public String getLogTag() {
        return "SSZCameraMp4Muxer";
    }

    @Override
    public String getSdkVersion() {
        return "Camera";
    }

    @Override
    public void onWriteError(IOException e) {
        // write errors are not forwarded
    }

    @Override
    public void onProgress(long timeUs) {
        if (listener != null) {
            // Builds a clip from cameraName to read its durations, scaled by 1000 and by 1000000:
            // a videoDuration of 2.5 gives 2500 and 2500000. The listener must be a
            // CameraRecordListener, or the cast throws.
            SSPEditorClip clip = new SSPEditorClip(cameraName, 0);
            SSPEditorMediaStream editorMediaStream = clip.getMediaStream();

            CameraRecordListener recordListener = (CameraRecordListener) listener;
            recordListener.dispatcher.post(new RecordCompleteTask(recordListener, cameraName,
                    (long) (editorMediaStream.videoDuration * 1000),
                    (long) (editorMediaStream.videoDuration * 1000 * 1000),
                    (long) (editorMediaStream.audioDuration * 1000 * 1000)));
        }

    }


    @Override
    public void writeFrame(int trackId, ByteBuffer data, MediaCodec.BufferInfo metaData, boolean isKeyFrame, long inputPts) {
        EncodedSample sample = new EncodedSample();
        sample.data = data;
        sample.info = metaData;
        sample.keyFrame = isKeyFrame;
        sample.trackId = trackId;
        sample.inputPts = inputPts;

        // While running is false, the sample is discarded and not queued.
        if (running) {
            // wait for first key frame of video to start muxer
            if (trackId == 100 && waitingForKeyFrame) {
                if (sample.keyFrame) {
                    waitingForKeyFrame = false;
                    enqueueSample(sample);
                }
                return;
            }
            enqueueSample(sample);
        }
    }

    /**
     * Returns the queue head only when a video sample is expected, the base is set, and the head's
     * pts is no later than the expected pts. Example: base 1000, queue 800, 1200, 2000, expected
     * 1500 drops 800 and returns 1200, and the next call returns null. Audio expectations always
     * get null.
     */
    public EncodedSample pollMatchingSample(EncodedSample expectedTyp) {
        if (expectedTyp.isVideo()) {
            // no base timestamp yet
            if (baseTimeUs < 0) {
                return null;
            }
            // drop samples earlier than the base timestamp
            EncodedSample head = priorityQueue.peek();
            while (head != null && head.info.presentationTimeUs < baseTimeUs) {
                priorityQueue.poll();
                head = priorityQueue.peek();
            }

            // A head with a pts equal to the expected pts is returned.
            if (head == null || head.info.presentationTimeUs > expectedTyp.info.presentationTimeUs) {
                return null;
            } else {
                return priorityQueue.poll();
            }
        }
        return null;
    }

}
