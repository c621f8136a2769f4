/*
 * Connects encoder output to an Mp4MuxerWriter. addTrack turns each format into a fixed track id
 * (100 for video, 101 for audio, 102 for SEI when the format is null) and registers real tracks
 * with the writer's track set. writeSample copies each sample's valid byte range into a new heap
 * buffer and routes it by that id. Video goes through writeH264Frame, while audio and SEI go
 * through writeFrame, with SEI placed on the video track. The writer is created with a null
 * listener. Callers must pass back the ids that addTrack returned.
 */
package com.dalveren.sz.mediacamera.channel;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.assetwriter.BaseMp4Writer;

import java.nio.ByteBuffer;

public class Mp4MuxerChannel implements MuxerChannel {

    public Mp4MuxerWriter muxer;
    public String path;

    public Mp4MuxerChannel() {
        muxer = new Mp4MuxerWriter(null);
    }

    @Override
    public void writeSample(MuxerChannel.Sample sample) {
        if (muxer != null) {
            int trackId = sample.trackId;
            ByteBuffer byteBuffer = sample.data;
            MediaCodec.BufferInfo bufferInfo = sample.info;

            ByteBuffer buffer;
            // This narrows the caller's buffer to offset..offset+size and changes its position and
            // limit. Copying those bytes means the new buffer owns the data instead of sharing the
            // codec's buffer.
            byteBuffer.position(bufferInfo.offset);
            byteBuffer.limit(bufferInfo.offset + bufferInfo.size);
            buffer = ByteBuffer.allocate(byteBuffer.remaining());
            buffer.put(byteBuffer);
            buffer.flip();
            MediaCodec.BufferInfo mediaCodecBufferInfo = new MediaCodec.BufferInfo();
            // The copy starts at index 0, so the offset is reset while size, pts and flags are
            // kept. For example, offset 16 and size 200 become a 200-byte buffer at offset 0.
            mediaCodecBufferInfo.set(0,
                    bufferInfo.size,
                    bufferInfo.presentationTimeUs,
                    bufferInfo.flags);
            if (100 == trackId) {
                muxer.writeH264Frame(buffer,
                        mediaCodecBufferInfo,
                        mediaCodecBufferInfo.presentationTimeUs);
                MediaUtils.logInfo("SSZCameraMp4Muxer", "Write video sample");
            } else if (101 == trackId) {
                muxer.writeFrame(101, buffer, mediaCodecBufferInfo, false, mediaCodecBufferInfo.presentationTimeUs);
                MediaUtils.logInfo("SSZCameraMp4Muxer", "Write audio sample");
            } else if (102 == trackId) {
                // only SEI NAL units (type 6) are written into the video track
                if ((buffer.get(4) & 31) == 6) {
                    // SEI data is queued on the video track id with an inputPts of 0.
                    muxer.writeFrame(100, buffer, mediaCodecBufferInfo, false, 0L);
                }
                MediaUtils.logInfo("SSZCameraMp4Muxer", "Write sei sample");
            }
        }
    }

    @Override
    public int addTrack(MediaFormat format) {
        BaseMp4Writer writer = muxer;
        int trackId = -1;
        if (writer != null) {
            // Locking the writer lets only one thread at a time update the stored format fields
            // and the track set.
            synchronized (writer) {
                // A null format registers nothing with the writer; id 102 only selects the SEI
                // path in writeSample.
                if (format == null) {
                    MediaUtils.logInfo("SSZCameraMp4Muxer", "Add Sei track");
                    trackId = 102;
                } else if (format.getString("mime").contentEquals("video/avc")) {
                    writer.videoFormat = format;
                    writer.trackSet.addTrack(format, false);
                    MediaUtils.logInfo("SSZCameraMp4Muxer", "Add video track");
                    trackId = 100;
                } else {
                    writer.audioFormat = format;
                    writer.trackSet.addTrack(format, true);
                    MediaUtils.logInfo("SSZCameraMp4Muxer", "Add audio track");
                    trackId = 101;
                }
            }
        }
        // Returns -1 only when there is no muxer.
        return trackId;
    }

}
