/*
 * Holds a varargs array of child render infos under a caller-chosen render type, without rendering
 * them itself.
 */
package com.dalveren.videorecorder.videoengine.renderable;

public class SSZArrayRenderAbleInfo extends SSZRenderAbleInfo {
    public SSZArrayRenderAbleInfo(int renderType, SSZRenderAbleInfo... renderers) {
        super(renderType);
        this.renderers = renderers;
    }

    public final SSZRenderAbleInfo[] renderers;

    @Override
    public boolean isValid() {
        // Valid only when the array is non-null and non-empty; the elements themselves are not
        // checked.
        boolean valid = renderers != null && renderers.length > 0;
        return valid;
    }

    @Override
    public Object doRender(int renderWidth, int renderHeight, Object listener) {
        return null;
    }

}
