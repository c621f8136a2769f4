package com.dalveren.sz.mediasdk.data;

import java.util.Map;

/**
 * One file that the media pages hand back: its place among the picked items, whether it is a
 * video, its original and compressed uris, and for a video its cover, cover time and duration.
 */
public class SSZMediaResultFile {
    /** The file's index among the picked items, from 0. */
    public int sourceIndex;
    public boolean isVideo;
    public String originalUri;
    public String compressedUri;
    /** Whether the file was edited before compression. */
    public boolean hasEdit;
    /** Milliseconds the compression took. */
    public long compressConsuming;
    public String videoCoverOriginalUri;
    public String compressedVideoCoverUri;
    public long videoCoverTimestampMillis;
    public long compressedVideoCoverTimestampMillis;
    /** The video's duration in milliseconds. */
    public long videoDuration;
    /** Size asked of the exporter, and the size and rates of the video it wrote (bitrate in kbps). */
    public int exportVideoWidth;
    public int exportVideoHeight;
    public int outputVideoWidth;
    public int outputVideoHeight;
    public int videoBitrate;
    public int videoFps;
    /** The audio track the export used as the video's own sound (duration in milliseconds). */
    public long originalVideoAudioDuration;
    public String originalVideoAudioPath;
    public int originalVideoAudioBitRate;
    /** The audio tracks of the export by role, e.g. "local_music_audio_track". */
    public Map<String, SSZMediaAudioTrackModel> audioTrackMap;

    public Map<String, SSZMediaAudioTrackModel> getAudioTrackMap() {
        return audioTrackMap;
    }

    public void setAudioTrackMap(Map<String, SSZMediaAudioTrackModel> audioTrackMap) {
        this.audioTrackMap = audioTrackMap;
    }
}
