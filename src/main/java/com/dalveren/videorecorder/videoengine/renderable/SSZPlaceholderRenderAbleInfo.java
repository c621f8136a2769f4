package com.dalveren.videorecorder.videoengine.renderable;

public class SSZPlaceholderRenderAbleInfo extends SSZRenderAbleInfo {

    public int index;

    public SSZPlaceholderRenderAbleInfo(int index) {
        // Type -1; never valid and renders nothing. index only records a position.
        super(-1);
        this.index = index;
    }

    @Override
    public <T> T doRender(int renderWidth, int renderHeight, Object listener) {
        return null;
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
