/*
 * Holds editable text under render type 16; it is valid whenever the text is non-empty and renders
 * to null.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

public class SSZTextRenderAbleInfo extends SSZRenderAbleInfo {

    public String text;

    public SSZTextRenderAbleInfo(String text) {
        super(16);
        this.text = text;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(text);
    }

    @Override
    public <T> T doRender(int renderWidth, int renderHeight, Object listener) {
        return null;
    }
}
