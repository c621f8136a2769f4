/*
 * Describes a piece of text to draw and builds an offline render for it: doRender picks one of two
 * MediaHelper factories from the resolution value and falls back to the other factory when the
 * first returns null, while isValid rejects the item when the text is null or empty.
 */
package com.dalveren.videorecorder.videoengine.renderable;

import android.text.TextUtils;

import com.dalveren.sz.szthreadkit.MediaHelper;
import com.dalveren.videorecorder.offlinerender.OfflineRender;

public class TextRenderable extends SSZRenderAbleInfo {
    public final boolean isAsync;
    public final boolean isEnabled;
    public final String text;

    /**
     * The name argument is stored in label and the tag argument is stored in name.
     */
    public TextRenderable(String text, boolean isAsync, String name, boolean isEnabled, String tag) {
        super(1);
        this.text = text;
        this.isAsync = isAsync;
        this.label = name;
        this.isEnabled = isEnabled;
        this.name = tag;
    }

    public final String label;
    public final String name;
    public long lastRenderTime = 0;
    public int frameIndex = 0;
    public long minTimestamp = Long.MAX_VALUE;
    public long maxTimestamp = Long.MAX_VALUE;
    public int renderWidth = 0;
    public int renderHeight = 0;

    @Override // com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
    public Object doRender(int keyType, int backgroundColor, Object resolution) {
        // resolution must be a non-null Integer, or the cast or intValue() throws. A value of 1
        // tries createModeOneRender first; any other value, such as 2, tries createDefaultRender
        // first.
        Integer width = (Integer) resolution;
        OfflineRender render = null;
        if (width.intValue() == 1) {
            render = MediaHelper.createModeOneRender(this.text, this.isAsync, keyType, backgroundColor, this);
        } else {
            render = MediaHelper.createDefaultRender(this.text, this.isAsync, keyType, backgroundColor, this);
        }
        // fall back to the other render kind when the preferred one could not be created
        return render == null ? width.intValue() == 1 ? MediaHelper.createDefaultRender(this.text, this.isAsync, keyType, backgroundColor, this) : MediaHelper.createModeOneRender(this.text, this.isAsync, keyType, backgroundColor, this) : render;
    }

    @Override // com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
    public boolean isValid() {
        // TextUtils.isEmpty is true for both null and an empty string, so either one makes the
        // item invalid.
        return !TextUtils.isEmpty(this.text);
    }
}
