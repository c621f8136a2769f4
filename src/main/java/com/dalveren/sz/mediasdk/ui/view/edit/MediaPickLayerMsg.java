package com.dalveren.sz.mediasdk.ui.view.edit;

import java.io.Serializable;

/**
 * Where the video (and so the sticker layer) sits inside the edit page's ui region: the fitted
 * container's size and margins, and the size of the whole ui region, in pixels.
 */
public class MediaPickLayerMsg implements Serializable {

    private final int containerWidth;
    private final int containerHeight;
    private final int containerLeftMargin;
    private final int containerTopMargin;
    private final int uiWidth;
    private final int uiHeight;

    public MediaPickLayerMsg(int containerWidth, int containerHeight, int containerLeftMargin, int containerTopMargin,
        int uiWidth, int uiHeight) {
        this.containerWidth = containerWidth;
        this.containerHeight = containerHeight;
        this.containerLeftMargin = containerLeftMargin;
        this.containerTopMargin = containerTopMargin;
        this.uiWidth = uiWidth;
        this.uiHeight = uiHeight;
    }

    public int getContainerWidth() {
        return containerWidth;
    }

    public int getContainerHeight() {
        return containerHeight;
    }

    public int getContainerLeftMargin() {
        return containerLeftMargin;
    }

    public int getContainerTopMargin() {
        return containerTopMargin;
    }

    public int getUiWidth() {
        return uiWidth;
    }

    public int getUiHeight() {
        return uiHeight;
    }
}
