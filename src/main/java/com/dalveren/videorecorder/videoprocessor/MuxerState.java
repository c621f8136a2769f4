package com.dalveren.videorecorder.videoprocessor;

/**
 * The settings of the muxer's high-quality path (the platform MediaMuxer), which Muxer keeps
 * instead of an Mp4RecordingWriter when asked for it.
 */
public class MuxerState {
    public final String outputPath;
    public final boolean forceAVTracks;
    public final boolean useFragmentedMP4;
    public final boolean forceCreateTargetFile;

    public MuxerState(String outputPath, boolean forceAVTracks, boolean useFragmentedMP4,
            boolean forceCreateTargetFile) {
        this.outputPath = outputPath;
        this.forceAVTracks = forceAVTracks;
        this.useFragmentedMP4 = useFragmentedMP4;
        this.forceCreateTargetFile = forceCreateTargetFile;
    }
}
