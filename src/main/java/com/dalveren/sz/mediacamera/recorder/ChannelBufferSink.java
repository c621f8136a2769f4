package com.dalveren.sz.mediacamera.recorder;

import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.EncodedFrame;
import com.dalveren.sz.mediacamera.contracts.SourceFrame;
import com.dalveren.sz.mediacamera.contracts.channel.VideoEncoderChannel;
import com.dalveren.sz.mediacamera.contracts.encoder.MediaEncoder;

/**
 * Hands an audio encoder's output format and encoded frames to the recorder's file channel. Video
 * formats and consumed input frames are not the channel's concern and are ignored.
 */
public class ChannelBufferSink implements MediaEncoder.Listener {
    public final AudioSimpleChannel channel;

    public ChannelBufferSink(AudioSimpleChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onAudioFormat(MediaFormat format) {
        channel.setOutputFormat(format);
    }

    @Override
    public void onVideoFormat(MediaFormat format) {
    }

    @Override
    public void onOutput(MediaEncoder encoder, EncodedFrame frame) {
        channel.queueBuffer(new VideoEncoderChannel.EncodedBuffer(frame.buffer, frame.info));
    }

    @Override
    public void onInput(MediaEncoder encoder, SourceFrame frame) {
    }
}
