package com.dalveren.app.data.viewmodel.camera;

import java.io.Serializable;

/**
 * The frame drawn over the photo of the IC camera, as an intent extra carries it: the frame's
 * image url and its style, or (the developer page's sample frame) its aspect ratio and style.
 */
public final class PhotoFrameInfo implements Serializable {
    private final String frameUrl;
    private final Integer frameStyle;
    private final Float frameRatio;

    public PhotoFrameInfo(String frameUrl, Integer frameStyle) {
        this.frameUrl = frameUrl;
        this.frameStyle = frameStyle;
        this.frameRatio = null;
    }

    public PhotoFrameInfo(Float frameRatio, Integer frameStyle) {
        this.frameUrl = null;
        this.frameStyle = frameStyle;
        this.frameRatio = frameRatio;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public Integer getFrameStyle() {
        return frameStyle;
    }

    /** Width over height of a frame given by its ratio; null for an image frame. */
    public Float getFrameRatio() {
        return frameRatio;
    }
}
