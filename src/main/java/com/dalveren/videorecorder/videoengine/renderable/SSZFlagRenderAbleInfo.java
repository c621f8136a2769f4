/*
 * Marks a path with an on/off flag under render type 4. It is valid whenever the path is
 * non-empty, whatever enabled holds, and rendering yields null.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

public class SSZFlagRenderAbleInfo extends SSZRenderAbleInfo {

    public final String path;

    public boolean enabled = true;

    public SSZFlagRenderAbleInfo(String path, boolean enabled) {
        super(4);
        this.path = path;
        this.enabled = enabled;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(path);
    }

    @Override
    public Object doRender(int renderWidth, int renderHeight, Object listener) {
        return null;
    }
}
