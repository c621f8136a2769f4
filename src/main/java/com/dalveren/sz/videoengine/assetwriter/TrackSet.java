package com.dalveren.sz.videoengine.assetwriter;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.googlecode.mp4parser.util.Matrix;

import java.util.LinkedHashMap;

/**
 * The tracks of the MP4 being written, by id: 100 for video, 101 for audio.
 */
public class TrackSet {

    public final LinkedHashMap<Integer, Track2> tracks = new LinkedHashMap<>();
    public Matrix matrix = Matrix.ROTATE_0;

    public void addTrack(MediaFormat format, boolean isAudio) {
        int trackId = isAudio ? 101 : 100;
        tracks.put(trackId, new Track2(trackId, format, isAudio));
    }

    public void addSample(int trackId, long offset, MediaCodec.BufferInfo bufferInfo, long timestamp) {
        Track2 track = tracks.get(trackId);
        if (track != null) {
            track.addSample(offset, bufferInfo);
        }
    }
}
