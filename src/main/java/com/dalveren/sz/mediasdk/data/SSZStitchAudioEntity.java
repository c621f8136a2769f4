package com.dalveren.sz.mediasdk.data;

import java.io.Serializable;

/**
 * The audio of a stitch: the stitched video's own audio (stitchAudio), the audio split off the
 * camera recording that follows it (cameraAudio), and the id of the video stitched with.
 */
public class SSZStitchAudioEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String stitchId;
    private SSZMediaAudioEntity stitchAudio;
    private SSZMediaAudioEntity cameraAudio;

    public String getStitchId() {
        return stitchId;
    }

    public void setStitchId(String stitchId) {
        this.stitchId = stitchId;
    }

    public SSZMediaAudioEntity getStitchAudio() {
        return stitchAudio;
    }

    public void setStitchAudio(SSZMediaAudioEntity stitchAudio) {
        this.stitchAudio = stitchAudio;
    }

    public SSZMediaAudioEntity getCameraAudio() {
        return cameraAudio;
    }

    public void setCameraAudio(SSZMediaAudioEntity cameraAudio) {
        this.cameraAudio = cameraAudio;
    }
}
