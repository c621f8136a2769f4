/*
 * Shows decoded video in a TextureView and keeps the picture at the right aspect ratio and
 * rotation. Setters store the video size, video rotation, render mode and render rotation, then
 * request a layout; onLayout runs adjustAspectRotation, which builds a Matrix and passes it to
 * setTransform. The nested listener waits for the SurfaceTexture, and surfaceTextureCanUse then
 * wraps it in a Surface for the MMCMediaPlayer given through setPlayer. A player set after that
 * point gets a surface only when surfaceTextureCanUse runs again. Snapshots copy the view's bitmap
 * through the same transform and deliver it on the main thread.
 */
package com.velviria.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.velviria.player.analyze.MMCAnalysisListener;
import com.velviria.player.log.MMCLogDelegate;

import java.lang.ref.WeakReference;

public class MMCAVPlayerTextureView extends TextureView implements IMMCAVPlayerView {

    private static final String TAG = "MMCAVPlayerTextureView";
    private int mVideoWidth;
    private int mVideoHeight;
    private int mVideoRotation;
    /**
     * Mode 1 fits the whole picture inside the view and mode 0 covers the view and crops the
     * overflow. With any other value adjustAspectRotation never calls setTransform.
     */
    private int mRenderMode = 1;
    private int mRenderRotation = 0;
    private int mRenderOrientation = 0;

    private MMCMediaPlayer MMCMediaPlayer;
    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;
    private MMCTextureViewListener mMMCTextureViewListener;
    private boolean mSnapshotRunning = false;
    /**
     * Reused on every layout; adjustAspectRotation resets it before building a new transform.
     */
    private Matrix matrix = new Matrix();
    private MMCAnalysisListener mAnalysisListener;

    public MMCAVPlayerTextureView(Context context) {
        super(context);
        initView(context);
    }

    public MMCAVPlayerTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MMCAVPlayerTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public MMCAVPlayerTextureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Stored as given. A later setVideoRotation of 90 or 270 swaps them, so the size has to be
        // set before the rotation.
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        requestLayout();
    }

    @Override
    public void setVideoRotation(int videoRotation) {
        // Swaps the stored size so width and height describe the picture as displayed. Unlike
        // setVideoSizeAndRotation, it swaps whatever is stored, so two calls with 90 swap the size
        // back.
        if (videoRotation == 90 || videoRotation == 270) {
            int temp = mVideoHeight;
            mVideoHeight = mVideoWidth;
            mVideoWidth = temp;
        }
        mVideoRotation = videoRotation;
        requestLayout();
    }

    @Override
    public void setVideoSizeAndRotation(int videoWidth, int videoHeight, int rotation) {
        if (rotation == 90 || rotation == 270) {
            mVideoWidth = videoHeight;
            mVideoHeight = videoWidth;
        } else {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
        }
        mVideoRotation = rotation;
        requestLayout();
    }

    @Override
    public void setRenderMode(int renderMode) {
        this.mRenderMode = renderMode;
        requestLayout();
    }

    @Override
    public void setRenderOrientation( int orientation) {
        // Writes mRenderRotation, the same field setRenderRotation writes, so orientation and
        // rotation share one value in adjustAspectRotation.
        this.mRenderRotation = orientation;
        requestLayout();
    }

    @Override
    public void setRenderRotation(int rotation) {
        this.mRenderRotation = rotation;
        requestLayout();
    }

    @Override
    public void setRenderModeAndRotation(int renderMode, int rotation) {
        this.mRenderMode = renderMode;
        this.mRenderRotation = rotation;
        requestLayout();
    }

    @Override
    public void setRenderModeAndOrientation(int renderMode, int orientation) {
        this.mRenderMode = renderMode;
        this.mRenderRotation = orientation;
        requestLayout();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only the view's own field is cleared; the texture listener keeps its weak reference
        // until setAnalysisListener is called again.
        mAnalysisListener = null;
    }

    private void adjustAspectRotation(int viewW, int viewH) {
        // Without a known size the aspect ratio cannot be computed and would divide by zero, so
        // the previous transform stays in place.
        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }

        matrix.reset();
        int degree = mVideoRotation;
        // TextureView stretches content to its bounds, so after turning 90 or 270 degrees about
        // the centre the picture is scaled by viewW/viewH and viewH/viewW to undo the swapped
        // stretch. For a 1080x1920 view the factors are 0.5625 and 1.78.
        if (degree != 0) {
            matrix.postRotate(degree, viewW / 2, viewH / 2);
            if (mVideoRotation == 90 || mVideoRotation == 270) {
                float temp = viewW;
                matrix.postScale(temp / viewH, viewH / temp, viewW / 2, viewH / 2);
            }
        }

        // Height over width of the picture as displayed, because the rotation setters have already
        // swapped the size. newW and newH are the size the picture should occupy, and dividing
        // them by the view size gives the scale applied on top of the default stretch.
        double aspectRatio = mVideoHeight * 1.0 / mVideoWidth;
        int newW;
        int newH;
        // Mode 0 covers the view. For a 1080x1920 view and a 1920x1080 video the ratio is 0.5625,
        // and full width gives a height of 607, which is shorter than 1920. The picture is
        // therefore widened to 3413x1920, a scale of 3.16 by 1, and the sides are cropped.
        if (mRenderMode == 0) {
            newW = viewW;
            newH = (int) (viewW * aspectRatio);
            if (viewH > newH) {
                // At render rotation 270 the picture is later turned a quarter, so the view's
                // width and height trade roles in the sizing.
                if (mRenderRotation == 270) {
                    newW = (int) (viewW / aspectRatio);
                    newH = viewW;
                } else {
                    newW = (int) (viewH / aspectRatio);
                    newH = viewH;
                }
            } else {
                if (mRenderRotation == 270) {
                    newH = (int) (viewH * aspectRatio);
                    newW = viewH;
                }
            }
            matrix.postScale(newW * 1.0f / viewW, newH * 1.0f / viewH, viewW / 2, viewH / 2);
            // 360 - 270 gives a 90 degree turn about the centre, applied after the scale.
            if (mRenderRotation == 270) {
                matrix.postRotate(360 - mRenderRotation, viewW / 2, viewH / 2);
            }
            setTransform(matrix);
        } else if (mRenderMode == 1) {
            newW = viewW;
            newH = (int) (viewW * aspectRatio);
            if (viewH > newH) {
                if (mRenderRotation == 270) {
                    newH = (int) (viewH * aspectRatio);
                    newW = viewH;
                }
            } else {
                if (mRenderRotation == 270) {
                    newW = (int) (viewW / aspectRatio);
                    newH = viewW;
                } else {
                    newW = (int) (viewH / aspectRatio);
                    newH = viewH;
                }
            }
            matrix.postScale(newW * 1.0f / viewW, newH * 1.0f / viewH, viewW / 2, viewH / 2);
            if (mRenderRotation == 270) {
                matrix.postRotate(360 - mRenderRotation, viewW / 2, viewH / 2);
            }
            setTransform(matrix);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Recomputed on every layout, which is how the requestLayout call in each setter reaches
        // the transform.
        adjustAspectRotation(getWidth(), getHeight());
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setPlayer(MMCMediaPlayer MMCMediaPlayer) {
        this.MMCMediaPlayer = MMCMediaPlayer;
    }

    private void initView(Context context) {
        // The listener holds the view only weakly, so registering it does not keep the view alive
        // through the listener.
        mMMCTextureViewListener = new MMCTextureViewListener(this);
        setSurfaceTextureListener(mMMCTextureViewListener);
    }

    /**
     * Relays SurfaceTexture events through weak references, so by itself it never keeps the view
     * or the analysis listener reachable.
     */
    public static final class MMCTextureViewListener implements SurfaceTextureListener {

        private WeakReference<MMCAVPlayerTextureView> mmcavPlayerTextureViewWeakReference;
        private WeakReference<SurfaceTextureListener> surfaceTextureListenerWeakReference;
        private WeakReference<MMCAnalysisListener> mAnalysisListenerWeakReference;

        public MMCTextureViewListener(MMCAVPlayerTextureView MMCAVPlayerView) {
            mmcavPlayerTextureViewWeakReference = new WeakReference<>(MMCAVPlayerView);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            MMCLogDelegate.d(TAG, "onSurfaceTextureAvailable: ");
            // Once the texture exists, the view creates the Surface for the player.
            if (mmcavPlayerTextureViewWeakReference != null) {
                MMCAVPlayerTextureView mMMCAVPlayerView = mmcavPlayerTextureViewWeakReference.get();
                if (mMMCAVPlayerView != null) {
                    mMMCAVPlayerView.surfaceTextureCanUse();
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            // Size changes go to an extra listener if one is present and then to the analysis
            // listener.
            if (surfaceTextureListenerWeakReference != null) {
                SurfaceTextureListener surfaceTextureListener = surfaceTextureListenerWeakReference.get();
                if (surfaceTextureListener != null) {
                    surfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
                }
            }

            if (mAnalysisListenerWeakReference != null) {
                MMCAnalysisListener listener = mAnalysisListenerWeakReference.get();
                if (listener != null) {
                    listener.onSurfaceSizeChanged(width, height);
                }
            }
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            MMCLogDelegate.d(TAG, "onSurfaceTextureDestroyed: ");
            // Returning true lets the TextureView release the SurfaceTexture itself after this
            // call.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }

        public void setAnalysisListenerWeakReference(MMCAnalysisListener listener) {
            this.mAnalysisListenerWeakReference = new WeakReference<MMCAnalysisListener>(listener);
        }
    }

    @Override
    public void snapshot(SnapshotListener listener) {
        // While the flag is set, the request is answered at once with null and the flag is
        // cleared. Otherwise the current frame is captured.
        if (mSnapshotRunning) {
            if (listener != null) {
                listener.onSnapshot(null);
            }
            mSnapshotRunning = false;
        } else {
            Bitmap snapshotBitmap = getBitmap();
            // If no frame is available, the listener is never called.
            if (snapshotBitmap != null) {
                // Applying the view's transform makes the copy match what is on screen, including
                // rotation and aspect scaling. The filter flag smooths the resampling.
                Matrix transform = getTransform(null);
                Bitmap dstBitmap = Bitmap.createBitmap(snapshotBitmap, 0, 0, snapshotBitmap.getWidth(), snapshotBitmap.getHeight(),
                        transform, true);
                snapshotBitmap.recycle();
                postBitmapToMainThread(listener, dstBitmap);
            }
        }
    }

    private void postBitmapToMainThread(final SnapshotListener listener, final Bitmap bitmap) {
        if (listener != null) {
            // When a listener is given, the result is handed over on the main looper, and the flag
            // is cleared there after the callback.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(()-> {
                if (listener != null) {
                    listener.onSnapshot(bitmap);
                }
                mSnapshotRunning = false;
            });
        }
    }

    public void surfaceTextureCanUse() {
        mSurfaceTexture = getSurfaceTexture();
        // Nothing is handed to the player until setPlayer has been called and the texture exists.
        if (MMCMediaPlayer != null && mSurfaceTexture != null) {
            // Any earlier Surface is released before a new one wraps the current texture, so only
            // one is held at a time.
            if (mSurface != null) {
                mSurface.release();
            }
            mSurface = new Surface(mSurfaceTexture);
            MMCMediaPlayer.setRenderSurface(mSurface);
            invalidate();
        }

        // Re-registers the listener and re-applies the stored analysis listener, which refreshes
        // the weak reference the listener holds.
        setSurfaceTextureListener(mMMCTextureViewListener);
        setAnalysisListener(mAnalysisListener);
    }

    @Override
    public void release() {

    }

    public void setAnalysisListener(MMCAnalysisListener mAnalysisListener) {
        // Held strongly here and weakly in the texture listener; the strong field keeps the
        // listener reachable while the view holds it.
        this.mAnalysisListener = mAnalysisListener;
        mMMCTextureViewListener.setAnalysisListenerWeakReference(mAnalysisListener);
    }
}
