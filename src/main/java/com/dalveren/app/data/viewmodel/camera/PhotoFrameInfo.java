package com.dalveren.app.data.viewmodel.camera;

import java.io.Serializable;

/**
 * The frame drawn over the photo of the IC camera, as an intent extra carries it: the frame's
 * image url and its style.
 */
public final class PhotoFrameInfo implements Serializable {
    private final String frameUrl;
    private final Integer frameStyle;

    public PhotoFrameInfo(String frameUrl, Integer frameStyle) {
        this.frameUrl = frameUrl;
        this.frameStyle = frameStyle;
    }

    public String getFrameUrl() {
        return frameUrl;
    }

    public Integer getFrameStyle() {
        return frameStyle;
    }
}
