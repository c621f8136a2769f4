/*
 * Renders video on demand through OpenGL ES 2.0. On the GL thread it creates an external texture
 * wrapped in a SurfaceTexture and a Surface, then posts that Surface to the MMCMediaPlayer on the
 * main thread. Each frame written into the texture fires onFrameAvailable, which requests a
 * render. onDrawFrame then latches the frame and asks the player to draw it according to
 * mTextureType. A snapshot only sets isSaveFrameBuffer, which is passed to the next draw and reset
 * right after it.
 */
package com.velviria.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;

import com.velviria.player.analyze.MMCAnalysisListener;
import com.velviria.player.log.MMCLogDelegate;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class MMCAVPlayerSurfaceView extends GLSurfaceView implements IMMCAVPlayerView {
    /**
     * These are the values for mTextureType. onDrawFrame draws for 0, 1, 3 and 5 and only clears
     * the screen for the others.
     */
    public static final int I420 = 1;
    public static final int NV12 = 4;
    public static final int NV21 = 3;
    public static final int RGBA = 5;
    public static final int SURFACETEXTURE = 0;
    private static final String TAG = "MMCAVPlayerSurfaceView";
    public static final int YV12 = 2;
    private MMCAnalysisListener mAnalysisListener;
    private Surface mSurface;
    private int mSurfaceHeight;
    private SurfaceTexture mSurfaceTexture;
    private int mSurfaceWidth;
    private int mVideoHeight;
    private int mVideoRotation;
    private int mVideoWidth;
    private MMCVideoRender mMMCVideoRender;

    private MMCMediaPlayer mediaPlayer;

    private int mRenderMode = 1;
    private int mRenderRotation = 0;
    private int mRenderOrientation = 0;

    private boolean isSaveFrameBuffer = false;
    private boolean isVideoReady = false;

    private int mTextureType = 0;
    private int[] mOESTextureId = new int[1];
    /**
     * Filled from the SurfaceTexture for type 0 and passed unchanged to the player for the other
     * types.
     */
    private float[] mTexCoorMatrix = new float[16];
    private float[] mPositionMVPMatrix = new float[16];
    private float[] mTempMatrix = new float[16];
    private SnapshotListener iSnapshotListener;

    public class MMCVideoRender implements Renderer {
        private MMCVideoRender() {
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
            GLES20.glClear(16640);
            switch (mTextureType) {
                case 0:
                    mSurfaceTexture.updateTexImage();
                    // updateTexImage latches the newest frame. Above API 23 a zero timestamp skips
                    // the draw and leaves the screen cleared.
                    if (Build.VERSION.SDK_INT <= 23 || mSurfaceTexture.getTimestamp() != 0) {
                        mSurfaceTexture.getTransformMatrix(mTexCoorMatrix);
                        mediaPlayer.onDrawFrame(0, mOESTextureId,
                                mTexCoorMatrix, isSaveFrameBuffer);
                        break;
                    }
                    break;
                case 1:
                    mediaPlayer.onDrawFrame(1, null,
                            mTexCoorMatrix, isSaveFrameBuffer);
                    break;
                case 3:
                    mediaPlayer.onDrawFrame(3, null,
                            mTexCoorMatrix, isSaveFrameBuffer);
                    break;
                case 5:
                    mediaPlayer.onDrawFrame(5, null,
                            mTexCoorMatrix, isSaveFrameBuffer);
                    break;
            }
            // Runs after every frame, so one snapshot request covers a single draw only.
            dealSnapshot();
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int i, int i2) {
            // The viewport, the player and the analysis listener all receive the new GL surface
            // size.
            GLES20.glViewport(0, 0, i, i2);
            mediaPlayer.onSurfaceSizeChanged(i, i2);
            mSurfaceWidth = i;
            mSurfaceHeight = i2;
            if (mAnalysisListener != null) {
                mAnalysisListener.onSurfaceSizeChanged(i, i2);
            }
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eGLConfig) {
            // Runs on the GL thread each time a GL surface is created, and builds a fresh texture
            // and Surface every time.
            oesTextureBindSurface();
            GLES20.glDisable(GLES20.GL_DITHER);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glClearColor(0, 0, 0, 1.0f);
        }
    }

    private void dealSnapshot() {
        isSaveFrameBuffer = false;
    }

    /**
     * Generates one texture name on the current GL context, binds it and sets its parameters, so
     * it must run on the GL thread.
     */
    private static int createOESTextureId() {
        int[] iArr = new int[1];
        GLES20.glGenTextures(1, iArr, 0);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, iArr[0]);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        GLES20.glTexParameteri(36197, 10241, 9728);
        GLES20.glTexParameteri(36197, 10240, 9728);
        MMCLogDelegate.d(TAG, "createOESTextureId: " + iArr[0]);
        return iArr[0];
    }

    private void oesTextureBindSurface() {
        // Any earlier Surface and SurfaceTexture are released before replacements are made, so a
        // repeated onSurfaceCreated does not keep the old ones alive.
        if (mSurface != null) {
            mSurface.release();
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
        }
        mOESTextureId[0] = createOESTextureId();
        mSurfaceTexture = new SurfaceTexture(mOESTextureId[0]);
        mSurface = new Surface(mSurfaceTexture);
        MMCLogDelegate.d(TAG, "oesTextureBindSurface: " + (mSurface == null) + " " + (mSurfaceTexture == null));
        // Each frame produced into the texture requests one render, which drives drawing under the
        // RENDERMODE_WHEN_DIRTY mode set in the constructor.
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture arg0) {
                requestRender();
            }
        });
        // The Surface is handed over on the main thread. mediaPlayer is read when the post runs,
        // so a player set before then still receives the Surface.
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.setRenderSurface(mSurface);
                }
            }
        });
    }

    public MMCAVPlayerSurfaceView(Context context) {
        this(context, null);
    }

    public MMCAVPlayerSurfaceView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // GLSurfaceView needs the client version set before setRenderer and the render mode set
        // after it.
        setEGLContextClientVersion(2);
        mMMCVideoRender = new MMCVideoRender();
        setRenderer(mMMCVideoRender);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public Surface getSurface() {
        return mSurface;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        // Does nothing unless a Surface exists. Otherwise it releases both surface objects and
        // clears the video size, the ready flag and the analysis listener.
        if (mSurface != null) {
            mSurfaceTexture.release();
            mSurface.release();
            mSurfaceTexture = null;
            mSurface = null;
            mVideoWidth = 0;
            mVideoHeight = 0;
            isVideoReady = false;
            mAnalysisListener = null;
        }
    }

    public void setAnalysisListener(MMCAnalysisListener mMCAnalysisListener) {
        mAnalysisListener = mMCAnalysisListener;
    }

    @Override
    public void setPlayer(MMCMediaPlayer mMCMediaPlayer) {
        mediaPlayer = mMCMediaPlayer;
    }

    @Override
    public void setRenderModeAndOrientation(int i, int i2) {
        if (mRenderMode != i || mRenderOrientation != i2) {
            mRenderMode = i;
            mRenderOrientation = i2;
        }
    }

    @Override
    public void setRenderModeAndRotation(int i, int i2) {
        if (mRenderMode != i || mRenderRotation != i2) {
            mRenderMode = i;
            mRenderRotation = i2;
        }
    }

    @Override
    public void setRenderOrientation(int i) {
        if (mRenderOrientation != i) {
            mRenderOrientation = i;
        }
    }

    @Override
    public void setRenderRotation(int i) {
        // Forwards straight to the player and stores nothing here, so setPlayer must come first.
        mediaPlayer.setRenderRotation(i);
    }

    @Override
    public void setVideoRotation(int i) {
        // Each 90 or 270 call swaps the stored sides again.
        if (i == 90 || i == 270) {
            int i2 = mVideoHeight;
            mVideoHeight = mVideoWidth;
            mVideoWidth = i2;
        }
        mVideoRotation = i;
    }

    @Override
    public void setVideoSize(int i, int i2) {
        mVideoWidth = i;
        mVideoHeight = i2;
    }

    @Override
    public void setVideoSizeAndRotation(int i, int i2, int i3) {
        // The swap depends on the rotation stored before this call, and i3 replaces it afterwards.
        // Example: with 0 stored, a call with 1920, 1080 and 90 keeps 1920x1080; a repeat of that
        // call then stores 1080x1920.
        if (mVideoRotation == 90 || mVideoRotation == 270) {
            mVideoWidth = i2;
            mVideoHeight = i;
        } else {
            mVideoWidth = i;
            mVideoHeight = i2;
        }
        mVideoRotation = i3;
    }

    @Override
    public void snapshot(SnapshotListener iSnapshotListener) {
        // Only marks the next onDrawFrame to pass true to the player, and keeps the listener.
        isSaveFrameBuffer = true;
        this.iSnapshotListener = iSnapshotListener;
    }
}
