/*
 * Shows decoded video on a plain SurfaceView and sizes the view to the video's aspect ratio.
 * SurfaceHolder callbacks hand the Surface and its size to the attached MMCMediaPlayer. Each
 * measure pass resizes the layout from the stored video size, render mode and render rotation.
 * Snapshots run on a worker thread and reach the listener on the main thread, with
 * mSnapshotRunning guarding against overlapping requests.
 */
package com.velviria.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class MMCAVPlayerSimpleSurfaceView extends SurfaceView implements SurfaceHolder.Callback, IMMCAVPlayerView {
    private static final String TAG = "MMCSimpleSurfaceView";
    private MMCMediaPlayer mediaPlayer;
    private int mOldHeight;
    private int mOldWidth;
    private int mRenderRotation;
    private int mVideoHeight;
    private int mVideoRotation = 0;
    private int mVideoWidth;
    private int mRenderMode = 0;
    /**
     * Set while a snapshot with a listener is pending; cleared on the main thread once the bitmap
     * has been delivered.
     */
    private boolean mSnapshotRunning = false;

    public MMCAVPlayerSimpleSurfaceView(Context context) {
        this(context, null);
    }

    public MMCAVPlayerSimpleSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * Delivers the bitmap on the main looper and only then clears mSnapshotRunning, so a snapshot
     * request made before delivery is answered with null.
     */
    void postBitmapToMainThread(final SnapshotListener iSnapshotListener, final Bitmap bitmap) {
        if (iSnapshotListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    if (iSnapshotListener != null) {
                        iSnapshotListener.onSnapshot(bitmap);
                    }
                    mSnapshotRunning = false;
                }
            });
        }
    }

    /**
     * Fits the video's aspect ratio to an i by i2 area, where d5 is video height over video width.
     * A size of zero or less in either the area or the video leaves the layout untouched.
     */
    private void updateLayoutParams(int i, int i2) {
        int i3 = this.mVideoHeight;
        int i4 = this.mVideoWidth;
        if (i <= 0 || i2 <= 0 || i4 <= 0 || i3 <= 0) {
            return;
        }
        double d3 = i3;
        double d4 = i4;
        Double.isNaN(d3);
        Double.isNaN(d4);
        double d5 = d3 / d4;
        int i5 = this.mRenderMode;
        // Mode 0 fills the area and lets one side overflow. Example: area 1080x1920 and video
        // 1920x1080 give d5 0.5625 and i6 607; the area is taller, so width becomes 1920/0.5625 =
        // 3413 and height stays 1920.
        if (i5 == 0) {
            double d6 = i;
            Double.isNaN(d6);
            int i6 = (int) (d6 * d5);
            if (i2 > i6) {
                if (this.mRenderRotation != 270) {
                    double d7 = i2;
                    Double.isNaN(d7);
                    i = (int) (d7 / d5);
                } else {
                    // With rotation 270 the sides swap instead: the same example gives width
                    // 1080/0.5625 = 1920 and height 1080.
                    Double.isNaN(d6);
                    int i7 = (int) (d6 / d5);
                    i2 = i;
                    i = i7;
                }
            } else if (this.mRenderRotation != 270) {
                // Here the area is wider than the video, so width is kept and height grows to
                // width times d5, which is at least the area's height.
                i2 = i6;
            } else {
                double d8 = i2;
                Double.isNaN(d8);
                int i8 = (int) (d8 * d5);
                i = i2;
                i2 = i8;
            }
            // The computed size goes both to the layout params and to the player, so the rendered
            // output matches the view.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = i;
            layoutParams.height = i2;
            setLayoutParams(layoutParams);
            MMCMediaPlayer mMCMediaPlayer = this.mediaPlayer;
            if (mMCMediaPlayer != null) {
                mMCMediaPlayer.onSurfaceSizeChanged(i, i2);
                return;
            }
            return;
        }
        // Mode 1 fits the video inside the area. In the same example i10 is 607, which is below
        // 1920, so the result is 1080x607, with bars above and below.
        if (i5 == 1) {
            double d9 = i;
            Double.isNaN(d9);
            int i10 = (int) (d9 * d5);
            if (i2 > i10) {
                if (this.mRenderRotation != 270) {
                    i2 = i10;
                } else {
                    double d10 = i2;
                    Double.isNaN(d10);
                    int i12 = (int) (d10 * d5);
                    i = i2;
                    i2 = i12;
                }
            } else if (this.mRenderRotation != 270) {
                double d11 = i2;
                Double.isNaN(d11);
                i = (int) (d11 / d5);
            } else {
                Double.isNaN(d9);
                int i13 = (int) (d9 / d5);
                i2 = i;
                i = i13;
            }
            ViewGroup.LayoutParams layoutParams2 = getLayoutParams();
            layoutParams2.width = i;
            layoutParams2.height = i2;
            setLayoutParams(layoutParams2);
            MMCMediaPlayer mMCMediaPlayer2 = this.mediaPlayer;
            if (mMCMediaPlayer2 != null) {
                mMCMediaPlayer2.onSurfaceSizeChanged(i, i2);
            }
        }
    }

    public void deliverSnapshot(final Bitmap bitmap, final SnapshotListener iSnapshotListener, int i) {
        // Only a status i of 0 passes the bitmap on; any other status leaves it alone.
        if (i == 0) {
            postBitmapToMainThread(iSnapshotListener, bitmap);
            // The listener receives the bitmap asynchronously, so only recycle it when nobody will use it
            if (iSnapshotListener == null) {
                bitmap.recycle();
            }
        }
    }

    @Override
    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        // The first positive size is latched, and every later pass sizes from it. This keeps the
        // area as measured before updateLayoutParams resized the view.
        if (this.mOldWidth == 0 && this.mOldHeight == 0) {
            this.mOldWidth = width;
            this.mOldHeight = height;
        }
        updateLayoutParams(this.mOldWidth, this.mOldHeight);
    }

    @Override
    public void setPlayer(MMCMediaPlayer mMCMediaPlayer) {
        this.mediaPlayer = mMCMediaPlayer;
    }

    @Override
    public void setRenderMode(int i) {
        this.mRenderMode = i;
        getWidth();
        // Relayout runs only when the latched area differs from the current size; otherwise the
        // new mode waits for the next measure pass.
        if (this.mOldWidth == getWidth() && this.mOldHeight == getHeight()) {
            return;
        }
        updateLayoutParams(this.mOldWidth, this.mOldHeight);
    }

    @Override
    public void setRenderModeAndOrientation(int i, int i2) {
        if (this.mRenderRotation == i2 && this.mRenderMode == i) {
            return;
        }
        // Only stores the values; they take effect at the next layout pass.
        this.mRenderMode = i;
        this.mRenderRotation = i2;
    }

    @Override
    public void setRenderModeAndRotation(int i, int i2) {
        if (this.mRenderRotation == i2 && this.mRenderMode == i) {
            return;
        }
        this.mRenderMode = i;
        this.mRenderRotation = i2;
    }

    @Override
    public void setRenderOrientation(int i) {
        if (this.mRenderRotation != i) {
            this.mRenderRotation = i;
        }
    }

    @Override
    public void setRenderRotation(int i) {
        if (this.mRenderRotation != i) {
            this.mRenderRotation = i;
            // Requires setPlayer first, because the player is called without a null check.
            this.mediaPlayer.setRenderRotation(i);
        }
    }

    @Override
    public void setVideoRotation(int i) {
        // Each 90 or 270 call swaps the stored sides again, so two such calls restore the original
        // order.
        if (i == 90 || i == 270) {
            int i2 = this.mVideoHeight;
            this.mVideoHeight = this.mVideoWidth;
            this.mVideoWidth = i2;
        }
        this.mVideoRotation = i;
    }

    @Override
    public void setVideoSize(int i, int i2) {
        MMCMediaPlayer mMCMediaPlayer = this.mediaPlayer;
        // Without a player the size is dropped, not stored.
        if (mMCMediaPlayer != null) {
            mMCMediaPlayer.onSurfaceSizeChanged(i, i2);
            this.mVideoWidth = i;
            this.mVideoHeight = i2;
            // requestLayout leads to onMeasure, which resizes the view to the new aspect ratio.
            requestLayout();
        }
    }

    /**
     * A rotation i3 of 90 or 270 stores the sides swapped.
     */
    @Override
    public void setVideoSizeAndRotation(int i, int i2, int i3) {
        if (i3 == 90 || i3 == 270) {
            this.mVideoWidth = i2;
            this.mVideoHeight = i;
        } else {
            this.mVideoWidth = i;
            this.mVideoHeight = i2;
        }
        this.mVideoRotation = i3;
    }

    @Override
    public void snapshot(SnapshotListener iSnapshotListener) {
        // A second request while one is pending is answered with null and clears the flag, so the
        // request after that starts a new capture.
        if (this.mSnapshotRunning) {
            if (iSnapshotListener != null) {
                iSnapshotListener.onSnapshot(null);
            }
            this.mSnapshotRunning = false;
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // Below API level 24 no capture is tried and the listener gets null.
        if (Build.VERSION.SDK_INT >= 24) {
            // With no listener nothing is posted that would clear the flag, so none is set.
            this.mSnapshotRunning = iSnapshotListener != null;
            // The view's size is read here on the calling thread and passed to SnapshotRunnable
            // together with this view.
            new Thread(new SnapshotRunnable(this, width, height, this, iSnapshotListener)).start();
        } else {
            if (iSnapshotListener != null) {
                iSnapshotListener.onSnapshot(null);
            }
            this.mSnapshotRunning = false;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
        MMCMediaPlayer mMCMediaPlayer = this.mediaPlayer;
        if (mMCMediaPlayer != null) {
            // The player gets the new Surface and its size, and the buffer is fixed to that size;
            // requestLayout then triggers a fresh onMeasure.
            mMCMediaPlayer.setRenderSurface(surfaceHolder.getSurface());
            this.mediaPlayer.onSurfaceSizeChanged(i2, i3);
            surfaceHolder.setFixedSize(i2, i3);
            requestLayout();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        MMCMediaPlayer mMCMediaPlayer = this.mediaPlayer;
        if (mMCMediaPlayer != null) {
            // Hands the player null in place of the destroyed Surface.
            mMCMediaPlayer.setRenderSurface(null);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
    }
}
