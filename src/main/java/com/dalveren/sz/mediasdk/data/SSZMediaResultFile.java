package com.dalveren.sz.mediasdk.data;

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
}
