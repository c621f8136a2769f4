package com.dalveren.sz.mediacamera.encoder;

import android.media.MediaFormat;

import com.dalveren.sz.mediacamera.contracts.EncodedFrame;
import com.dalveren.sz.mediacamera.contracts.SourceFrame;
import com.dalveren.sz.mediacamera.contracts.channel.MuxerChannel;
import com.dalveren.sz.mediacamera.contracts.encoder.MediaEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * The listener the camera's audio and video encoders share: each output format becomes a track of
 * every channel, and each encoded frame (type 1 audio, 2 video) is written to every channel under
 * the track id that channel gave for its kind.
 */
public class ChannelMuxer implements MediaEncoder.Listener {
    public final List<MuxerChannel> channels;
    private final int[] audioTracks;
    private final int[] videoTracks;

    public ChannelMuxer(List<MuxerChannel> channels) {
        this.channels = new ArrayList<>(channels);
        audioTracks = new int[this.channels.size()];
        videoTracks = new int[this.channels.size()];
    }

    @Override
    public void onAudioFormat(MediaFormat format) {
        for (int i = 0; i < channels.size(); i++) {
            audioTracks[i] = channels.get(i).addTrack(format);
        }
    }

    @Override
    public void onVideoFormat(MediaFormat format) {
        for (int i = 0; i < channels.size(); i++) {
            videoTracks[i] = channels.get(i).addTrack(format);
        }
    }

    @Override
    public void onOutput(MediaEncoder encoder, EncodedFrame frame) {
        for (int i = 0; i < channels.size(); i++) {
            MuxerChannel.Sample sample = new MuxerChannel.Sample();
            sample.trackId = frame.type == 1 ? audioTracks[i] : videoTracks[i];
            sample.data = frame.buffer;
            sample.info = frame.info;
            channels.get(i).writeSample(sample);
        }
    }

    @Override
    public void onInput(MediaEncoder encoder, SourceFrame frame) {
    }
}
