package com.dalveren.sz.szthreadkit;

import android.content.Context;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins recorded mp4 segments, in list order, into one mp4: the video tracks one after the other,
 * and the audio tracks the same way.
 */
public final class MediaCombiner {

    private MediaCombiner() {
    }

    /** True when the joined file was written; false when there was nothing to join. */
    public static boolean combine(Context context, List<?> videoPaths, String outputPath) throws IOException {
        List<Track> videoTracks = new ArrayList<>();
        List<Track> audioTracks = new ArrayList<>();
        List<Track> openTracks = new ArrayList<>();
        try {
            for (Object path : videoPaths) {
                Movie movie = MovieCreator.build(String.valueOf(path));
                openTracks.addAll(movie.getTracks());
                for (Track track : movie.getTracks()) {
                    if ("vide".equals(track.getHandler())) {
                        videoTracks.add(track);
                    } else if ("soun".equals(track.getHandler())) {
                        audioTracks.add(track);
                    }
                }
            }
            if (videoTracks.isEmpty() && audioTracks.isEmpty()) {
                return false;
            }
            Movie result = new Movie();
            if (!videoTracks.isEmpty()) {
                result.addTrack(new AppendTrack(videoTracks.toArray(new Track[0])));
            }
            if (!audioTracks.isEmpty()) {
                result.addTrack(new AppendTrack(audioTracks.toArray(new Track[0])));
            }
            Container container = new DefaultMp4Builder().build(result);
            try (FileOutputStream out = new FileOutputStream(outputPath)) {
                container.writeContainer(out.getChannel());
            }
            return true;
        } finally {
            for (Track track : openTracks) {
                try {
                    track.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
