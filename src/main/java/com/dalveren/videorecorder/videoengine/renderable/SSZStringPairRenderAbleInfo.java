/*
 * Holds two strings under render type 10. Only the first must be non-empty for validity, the
 * second may be null or empty, and rendering yields null.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

public class SSZStringPairRenderAbleInfo extends SSZRenderAbleInfo {

    public final String firstValue;

    public final String secondValue;

    public SSZStringPairRenderAbleInfo(String first, String second) {
        super(10);
        firstValue = first;
        secondValue = second;
    }

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(firstValue);
    }

    @Override
    public <T> T doRender(int renderWidth, int renderHeight, Object listener) {
        return null;
    }
}
