/*
 * Base for the render descriptions: each fixes a renderType at construction, reports validity, may
 * supply a key, and builds its output in doRender.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import com.dalveren.videorecorder.offlinerender.OfflineRender;

public abstract class SSZRenderAbleInfo {
    public SSZRenderAbleInfo(int renderType) {
        this.renderType = renderType;
    }

    public String getKey() {
        return "";
    }

    public abstract <T> T doRender(int renderWidth, int renderHeight, Object listener);

    public final OfflineRender render(int renderWidth, int renderHeight) {
        // Passes 0 as the listener, and the result is cast to OfflineRender at this return, so a
        // non-null result of another type throws ClassCastException.
        return doRender(renderWidth, renderHeight, 0);
    }

    public abstract boolean isValid();

    public final int renderType;
}
