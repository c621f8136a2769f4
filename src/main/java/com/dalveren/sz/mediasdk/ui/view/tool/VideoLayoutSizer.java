/*
 * Lays out the camera view and duet video container of a SSZMediaCameraVideoLayout according to
 * its duetLayoutMode, after moving both back to the origin. Modes -1 and 3 make the camera view
 * fill the layout, and mode 3 also makes it transparent. Modes 0 and 1 defer to updateLayout, and
 * mode 2 places a small picture-in-picture container. Afterwards it reports a drag position to the
 * callback and posts a CameraLayoutUpdater to update the encoder and the duet renderable.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.fragment.DragProgressListener;

public final class VideoLayoutSizer implements Runnable {
	public final SSZMediaCameraVideoLayout layoutView;

	public VideoLayoutSizer(SSZMediaCameraVideoLayout mediaCameraVideoLayout) {
		this.layoutView = mediaCameraVideoLayout;
	}

    @Override
    public final void run() {
        final SSZMediaCameraVideoLayout   layout = this.layoutView;
        layout.cameraView.setX(0.0F);
        layout.cameraView.setY(0.0F);
        layout.videoContainer.setX(0.0F);
        layout.videoContainer.setY(0.0F);

        switch(layout.duetLayoutMode) {
            case -1: {
                layout.cameraWidth = layout.getWidth();
                layout.cameraHeight = layout.getHeight();
                FrameLayout.LayoutParams cameraParams = layout.cameraParams;
                // -1 is MATCH_PARENT. Only the container's width is set here; its height keeps its
                // previous value.
                cameraParams.width = -1;
                cameraParams.height = -1;
                layout.cameraView.setLayoutParams(cameraParams);
                FrameLayout.LayoutParams containerParams = layout.containerParams;
                containerParams.width = -1;
                layout.videoContainer.setLayoutParams(containerParams);
                break;
            }
            case 0:
                layout.updateLayout(false);
                break;
            case 1:
                layout.updateLayout(true);
                break;
            case 2: {
                int cameraWidth = layout.getWidth();
                int cameraHeight = layout.getHeight();
                // If the layout is not yet measured (width or height zero), the screen size is
                // used instead.
                if(cameraWidth <= 0) {
                    cameraWidth = MediaUtils.getScreenWidth(layout.getContext());
                }

                if(cameraHeight <= 0) {
                    cameraHeight = MediaUtils.getScreenHeight(layout.getContext());
                }

                FrameLayout.LayoutParams cameraParams = layout.cameraParams;
                cameraParams.width = -1;
                cameraParams.height = -1;
                layout.cameraView.setLayoutParams(cameraParams);
                layout.cameraWidth = cameraWidth;
                layout.cameraHeight = cameraHeight;
                // The container's ratio comes from dragStartX/dragStartY. A landscape ratio (above
                // 1) takes half the width, otherwise 32%; for example, width 1080 with 1280x720
                // gives 540 by 303.
                float widthHeightRatio = layout.dragStartX * 1.0F / layout.dragStartY;
                float width = cameraWidth <= 0 ? MediaUtils.getScreenWidth(layout.getContext()) : cameraWidth;
                int containerWidth = (int) (0.32F * width);
                if(widthHeightRatio > 1.0F) {
                    containerWidth = (int) (width * 0.5F);
                }

                // For a portrait ratio this height is replaced: width 1080 with ratio 0.5625 gives
                // 345 wide, then a height of 613 and a final width of 344.
                int containerHeight = (int) (containerWidth / widthHeightRatio);
                // portrait video: height follows a 16:9 box, width follows the video ratio
                if(widthHeightRatio < 1.0F) {
                    containerHeight = (int) (containerWidth * 16 / 9.0F);
                    containerWidth = (int) (containerHeight * widthHeightRatio);
                }

                FrameLayout.LayoutParams containerParams = layout.containerParams;
                containerParams.width = containerWidth;
                containerParams.height = containerHeight;
                // The position comes from the stored picture-in-picture left and top, not from the
                // origin set above.
                layout.videoContainer.setX(layout.pictureInPictureLeft);
                layout.videoContainer.setY(layout.pictureInPictureTop);
                layout.videoContainer.setLayoutParams(layout.containerParams);
                break;
            }
            case 3: {
                // The camera view is hidden with alpha 0 while the container fills the layout;
                // CameraLayoutUpdater later sets the container's alpha to 1.
                layout.cameraView.setAlpha(0.0F);
                layout.cameraWidth = layout.getWidth();
                layout.cameraHeight = layout.getHeight();
                FrameLayout.LayoutParams cameraParams = layout.cameraParams;
                cameraParams.width = -1;
                cameraParams.height = -1;
                layout.cameraView.setLayoutParams(cameraParams);
                FrameLayout.LayoutParams containerParams = layout.containerParams;
                containerParams.width = -1;
                containerParams.height = -1;
                layout.videoContainer.setLayoutParams(containerParams);
                break;
            }
        }

        SSZMediaCameraVideoLayout.OnDragVideoRegionCallback callback = layout.dragCallback;
        if(callback != null) {
            // Mode 1 passes the stored vertical ratio, and every other mode reports the centre,
            // 0.5 by 0.5. The callback must be a DragProgressListener.
            if(layout.duetLayoutMode == 1) {
                double yRatio = layout.currentYRatio;
                ((DragProgressListener) callback).onDragVideoRegion(0.5D, yRatio, false);
            } else {
                ((DragProgressListener) callback).onDragVideoRegion(0.5D, 0.5D, false);
            }
        }

        // Posted rather than run directly, so the encoder and renderable update runs in a later
        // message on the view's queue, after this runnable returns.
        layout.post(new CameraLayoutUpdater(layout));
    }
}
