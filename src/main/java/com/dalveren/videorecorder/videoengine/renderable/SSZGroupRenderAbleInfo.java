/*
 * Groups child render infos under render type 0. The constructor copies the given elements into
 * its own list, so a null list throws. The group never validates and renders to null.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import java.util.ArrayList;
import java.util.List;

public class SSZGroupRenderAbleInfo extends SSZRenderAbleInfo {

    public final List<SSZRenderAbleInfo> children = new ArrayList<>();

    public SSZGroupRenderAbleInfo(List<SSZRenderAbleInfo> children) {
        super(0);
        this.children.addAll(children);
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
