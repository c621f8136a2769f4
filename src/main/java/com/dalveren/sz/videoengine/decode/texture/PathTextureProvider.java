/*
 * State holder for an image clip loaded by path. BaseTextureProvider.onFrameReady drives loading
 * and drawing through these fields, while BitmapLoadTask and BitmapUploadTask fill in pendingTask
 * and texture. shouldAccept releases the texture once the reference count drops to zero or below.
 */
package com.dalveren.sz.videoengine.decode.texture;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.videoengine.context.GlTexture;
import com.dalveren.sz.videoengine.contracts.RenderTask;

import java.util.concurrent.TimeUnit;

public class PathTextureProvider extends BaseTextureProvider {
    public static final String TAG = "i";
    public final String path;
    public GlTexture texture;
    public GlTexture lastTexture;
    public boolean loading;
    public RenderTask pendingTask;
    public final long windowMicros = TimeUnit.MILLISECONDS.toMicros(1000);

    public int refCount;

    public PathTextureProvider(String path) {
        this.path = path;
    }

    @Override
    public boolean shouldAccept(boolean end) {
        // When end is true or there is no texture, nothing changes and false is returned.
        // Otherwise refCount is decremented and true is returned, even when references remain.
        if(!end) {
            GlTexture current = texture;
            if(current != null) {
                if(--refCount <= 0) {
                    current.release();
                    texture = null;
                    MediaUtils.logInfo(TAG, path + " SSZTexturePathProvider real release");
                }
                return true;
            }
        }
        return false;
    }
}
