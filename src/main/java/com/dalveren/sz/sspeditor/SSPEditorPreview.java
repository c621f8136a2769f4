package com.dalveren.sz.sspeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import com.dalveren.sz.sargeras.preview.PreviewManager;

/**
 * The view the editor player draws into. Its surface is handed to a PreviewManager, which runs the
 * GL thread that draws the player's frames.
 */
public class SSPEditorPreview extends TextureView {
    private final PreviewManager previewManager = new PreviewManager();

    public SSPEditorPreview(Context context) {
        this(context, null, 0);
    }

    public SSPEditorPreview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SSPEditorPreview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(previewManager);
    }

    public PreviewManager getPreviewManager() {
        return previewManager;
    }

    /** Frames drawn by all previews so far. */
    public int getRenderFrameCnt() {
        return PreviewManager.frameCount.get();
    }

    public void onPause() {
        setPaused(true);
    }

    public void onResume() {
        setPaused(false);
    }

    /** The GL thread sees the flag on its next pass and tells the player's renderer. */
    private void setPaused(boolean paused) {
        synchronized (PreviewManager.threadLock) {
            PreviewManager.GLThread thread = previewManager.mGLThread;
            if (thread != null) {
                thread.paused = paused;
                PreviewManager.threadLock.notifyAll();
            }
        }
    }
}
