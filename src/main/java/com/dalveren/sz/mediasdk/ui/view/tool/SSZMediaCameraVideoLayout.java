/*
 * Splits a frame between a camera preview and a video container placed over it, for a duet layout.
 * The constructor adds both at full size and posts VideoLayoutSizer. setLayoutMode stores a new
 * duet layout mode, hides the video through alpha and posts the sizer again. updateLayout gives
 * both views the same size and places them by mode and offset; getDuetVideoDirection then reads
 * the resulting position. Visibility is modelled through the view's alpha rather than real
 * visibility changes.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalveren.sz.mediacamera.apis.CameraGestureLayout;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class SSZMediaCameraVideoLayout extends FrameLayout {

    /**
     * Last size set by updateLayout; getCameraRatio divides them, so the ratio is only meaningful
     * after a layout.
     */
    public float cameraWidth = 0;
    public float cameraHeight = 0;
    /**
     * A positive offset puts the camera at that position and moves the video container to 0, which
     * swaps the two halves.
     */
    public float offsetX = 0;
    public float offsetY = 0;
    public FrameLayout videoContainer;
    public CameraGestureLayout cameraView;
    public FrameLayout.LayoutParams containerParams;
    public FrameLayout.LayoutParams cameraParams;
    public int dragStartX = 0;
    public int dragStartY = 0;
    public int pictureInPictureLeft;
    public int pictureInPictureTop;
    /**
     * -1 until setLayoutMode runs. getDuetVideoDirection reads mode 0 by x position and mode 1 by
     * y position.
     */
    public int duetLayoutMode = -1;
    public OnDragVideoRegionCallback dragCallback;
    public double currentYRatio = 0.5;
    public float dragRatio = 0.5f;
    /**
     * Whether the user has dragged the duet video region.
     */
    public boolean draged;

    /**
     * The camera is added first, so the video container draws above it. Both views match the
     * parent until they are sized.
     */
    public SSZMediaCameraVideoLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        cameraView = new CameraGestureLayout(getContext());
        cameraParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(cameraView, cameraParams);
        videoContainer = new FrameLayout(getContext());
        containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(videoContainer, containerParams);
        post(new VideoLayoutSizer(this));
        videoContainer.setOnTouchListener(new CameraZoomTouchListener(this));
    }

    // Splits the view between camera preview and video: top/bottom when isTopBottom, otherwise side by side.
    public final void updateLayout(boolean isTopBottom) {
        // An unmeasured view, with width or height of zero or less, falls back to the screen size
        // for that dimension.
        int w = getWidth();
        int h = getHeight();

        if (w <= 0) {
            w = MediaUtils.getScreenWidth(getContext());
        }
        if (h <= 0) {
            h = MediaUtils.getScreenHeight(getContext());
        }
        float halfWidth = w / 2.0f;
        float halfHeight = h / 2.0f;

        if (halfWidth < 0.0f) {
            halfWidth = MediaUtils.getScreenWidth(getContext()) / 2.0f;
        }
        if (halfHeight < 0.0f) {
            halfHeight = MediaUtils.getScreenHeight(getContext()) / 2.0f;
        }
        // Example for a 1080x1920 view: side by side, both views are 540 wide and 540*16/9 = 960
        // tall; top/bottom, both are 1080 wide and 960 tall.
        cameraWidth = isTopBottom ? w : halfWidth;
        cameraHeight = isTopBottom ? halfHeight : cameraWidth * 16 / 9;
        cameraParams.width = (int) cameraWidth;
        cameraParams.height = (int) cameraHeight;
        cameraView.setLayoutParams(cameraParams);
        containerParams.width = (int) cameraWidth;
        containerParams.height = (int) cameraHeight;
        videoContainer.setLayoutParams(containerParams);
        if (isTopBottom) {
            cameraView.setY(offsetY);
            videoContainer.setY(offsetY > 0.0f ? 0.0f : halfHeight);
        } else {
            cameraView.setX(offsetX);
            cameraView.setY((h - cameraHeight) / 2.0f);
            videoContainer.setX(offsetX > 0.0f ? 0.0f : halfWidth);
            videoContainer.setY((h - cameraHeight) / 2.0f);
        }
    }

    @Override
    public void setLayoutMode(int mode) {
        // Every call zeroes the video alpha, but re-sizing is posted only when the mode actually
        // changes.
        videoContainer.setAlpha(0.0f);
        int sign2 = this.duetLayoutMode;
        if (sign2 != mode) {
            this.duetLayoutMode = mode;
            post(new VideoLayoutSizer(this));
        }
    }

    /**
     * Mode 0 returns 1 when the video is right of x 0 and 0 otherwise. Mode 1 returns 3 when it is
     * below y 0 and 2 otherwise. Any other mode returns -1.
     */
    public int getDuetVideoDirection() {
        int mode = duetLayoutMode;
        if (mode == 0) {
            return videoContainer.getX() > 0.0f ? 1 : 0;
        }
        if (mode != 1) {
            return -1;
        }
        return videoContainer.getY() > 0.0f ? 3 : 2;
    }

    // The view always stays visible; hiding is done through alpha.
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(VISIBLE);
        setAlpha(visibility == VISIBLE ? 1.0f : 0.0f);
    }

    @Override
    public int getVisibility() {
        // Reports VISIBLE only at alpha exactly 1, so any partial alpha reads as INVISIBLE.
        return getAlpha() == 1.0f ? VISIBLE : INVISIBLE;
    }

    public int getDuetLayoutMode() {
        return duetLayoutMode;
    }

    public double getCurrentY() {
        return currentYRatio;
    }

    public int getPictureInPictureLeft() {
        return pictureInPictureLeft;
    }

    public int getPictureInPictureTop() {
        return pictureInPictureTop;
    }

    public int getPictureInPictureWidth() {
        return videoContainer.getWidth();
    }

    public int getPictureInPictureHeight() {
        return videoContainer.getHeight();
    }

    public CameraGestureLayout getCameraView() {
        return cameraView;
    }

    public void setDraged(boolean draged) {
        this.draged = draged;
    }

    public void setOnDragVideoRegionCallback(OnDragVideoRegionCallback callback) {
        dragCallback = callback;
    }

    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    public float getCameraRatio() {
        // Example: the side-by-side 540x960 layout gives 0.5625.
        return (cameraWidth * 1.0f) / cameraHeight;
    }

    public interface OnDragVideoRegionCallback {

        void onDragVideoRegion(double pivotXRate, double pivotYRate, boolean draged);
    }
}
