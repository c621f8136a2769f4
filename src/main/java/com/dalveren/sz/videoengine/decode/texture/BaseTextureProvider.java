/*
 * Per-frame hook for an image clip identified by a file path. On each rendered timestamp it either
 * starts a background bitmap load or, once a texture exists, feeds that texture to the renderer at
 * the clip's input index. It works through the fields of PathTextureProvider. It shares the
 * pending upload task with BitmapLoadTask under a lock on the path string.
 */
package com.dalveren.sz.videoengine.decode.texture;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.base.AbstractMediaRenderer;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.sz.videoengine.contracts.DecodeOutput;
import com.dalveren.sz.videoengine.contracts.EncodeListener;
import com.dalveren.videorecorder.videoengine.MediaRange;

public abstract class BaseTextureProvider implements EncodeListener {
    
    public DecodeOutput frameState = new DecodeOutput();
    
    @Override
    public void onFrameReady(RenderContext context, MediaRange timeline, long timeUs, int index, AbstractMediaRenderer filter) {
        // PathTextureProvider is the only subclass
        PathTextureProvider provider = (PathTextureProvider) this;
        // Frames more than windowMicros (one second) before the clip start are ignored. For
        // example, a start of 5,000,000 µs and a time of 3,500,000 µs give 1,500,000 > 1,000,000,
        // so no load starts yet.
        if(timeline.startTime - timeUs > provider.windowMicros) {
            return;
        }
    
        if(!TextUtils.isEmpty(provider.path) && provider.texture == null) {
            if(timeline.contains(timeUs)) {
                // An in-range frame is counted as queued. If the load has already produced an
                // upload task, the frame is counted as consumed at once.
                context.onFrameQueued();
                synchronized (provider.path) {
                    if(provider.pendingTask != null) {
                        context.onFrameConsumed();
                    }
                }
    
            }
            else {
                // Before the range, the loading flag allows only one background load. Inside the
                // range no such check is made.
                if(provider.loading) {
                    return;
                }
            }
            provider.loading = true;
            bolts.Task.callInBackground(new BitmapLoadTask(provider, context, index, timeline, timeUs));
        }
        else if(provider.texture != null && filter != null && timeline.contains(timeUs)) {
            GlTexture texture = provider.texture;
            provider.lastTexture = texture;
            // lastTexture records the texture most recently handed to the renderer.
            filter.updateInputTexture(texture.textureId, texture.width, texture.height, index, false);
        }
    }
}
