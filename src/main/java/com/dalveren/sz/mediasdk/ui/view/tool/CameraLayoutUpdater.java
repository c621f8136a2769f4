/*
 * Runs after VideoLayoutSizer has laid out the duet views. It makes the video container fully
 * opaque for duet modes 0 to 3. Then, through the drag callback, which must be a
 * DragProgressListener, it updates the recording encoder's output size to match the camera ratio.
 * For layout mode 3 in duet mode it also installs a duet renderable drawn with a green shader,
 * provided the human segment function is ready.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import com.dalveren.sz.mediacamera.apis.MediaCameraSession;
import com.dalveren.sz.mediacamera.config.CaptureConfig;
import com.dalveren.sz.mediacamera.config.EncodeParams;
import com.dalveren.sz.mediacamera.encoder.AudioEncoder;
import com.dalveren.sz.mediacamera.encoder.CameraEncoder;
import com.dalveren.sz.mediacamera.encoder.VideoEncoder;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.AbsHumanSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentFunction;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.fragment.DragProgressListener;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.player.bean.MediaDuetEntity;
import com.dalveren.videorecorder.videoengine.renderable.TextRenderable;

public final class CameraLayoutUpdater implements Runnable {
    public final SSZMediaCameraVideoLayout layoutView;

    @Override
    public final void run() {
        SSZMediaCameraVideoLayout   layoutView = this.layoutView;
        // Any mode outside 0 to 3, such as -1, leaves the container's alpha as it was.
        int     duetLayoutMode = layoutView.duetLayoutMode;
        boolean     isDuetLayout = (duetLayoutMode == 1) || (duetLayoutMode == 0) || (duetLayoutMode == 2) || duetLayoutMode == 3;
		if (isDuetLayout) {
			layoutView.videoContainer.setAlpha(1.0F);
		}

		SSZMediaCameraVideoLayout.OnDragVideoRegionCallback callback = layoutView.dragCallback;
		if (callback != null) {
			int layoutMode = layoutView.duetLayoutMode;
			DragProgressListener dragProgressListener = (DragProgressListener) callback;
			SSZMediaTakeFragment fragment = dragProgressListener.takeFragment;
			CameraController cameraController = fragment.cameraController;
			float cameraRatio = fragment.cameraVideoLayout.getCameraRatio();
			int baseWidth = 720;
			int baseHeight;
			// 9:16 ratio keeps the fixed 1280 height
			if (Math.abs(cameraRatio - 0.5625F) < 1.0E-6D) {
				baseHeight = 1280;
			} else {
				// The width stays 720 and the height follows the ratio, then is rounded down to a
				// multiple of 16 below. For example, ratio 0.55 gives 1309, which is stored as
				// 1296.
				baseHeight = (int) (720 / cameraRatio);
			}

			MediaCameraSession cameraSession = cameraController.cameraEngine;
			CameraEncoder encoder = cameraSession.encoder;
			// The config is pushed only when the encoder, its capture config and its encode params
			// all exist. The fields named sampleRate and channels receive the width and height,
			// and each sub-encoder that exists gets its config object.
			if (encoder != null) {
				CaptureConfig config = cameraSession.audioConfigHolder;
				if (config != null) {
					EncodeParams cameraConfig = cameraSession.cameraConfig;
					if (cameraConfig != null) {
						cameraConfig.sampleRate = baseWidth;
						cameraConfig.channels = (baseHeight - baseHeight % 16);
						MediaUtils.logInfo("SSZCameraEncoder", "Camera encoder update config");
						AudioEncoder audioEncoder = encoder.audioEncoder;
						if (audioEncoder != null) {
							audioEncoder.config = config;
						}

						VideoEncoder videoEncoder = encoder.videoEncoder;
						if (videoEncoder != null) {
							videoEncoder.config = cameraConfig;
						}
					}
				}
			}

			// layoutMode was read before the encoder update. The segment function must report
			// ready before setupModel is called; otherwise only an error is logged and no
			// renderable is set.
			if (layoutMode == 3) {
				fragment = dragProgressListener.takeFragment;
				if (fragment.isDuetMode()) {
					AbsHumanSegmentFunction segmentFunction = (HumanSegmentFunction) FunctionManager.INSTANCE.getFunction(SSZFunctionID.HUMAN_SEGMENT);
					if (segmentFunction != null && segmentFunction.isReady()) {
						segmentFunction.setupModel();
						TextRenderable renderable = new TextRenderable(fragment.globalConfig.getDuetConfig().getDuetVideoPath(), false, MediaDuetEntity.getDuetGreenShader(), true, null);
						renderable.renderWidth = fragment.duetEntity.getDuetWidth();
						renderable.renderHeight = fragment.duetEntity.getDuetHeight();
						renderable.lastRenderTime = 0L;
						// maxTimestamp is the duet duration times 1000, and rendering starts from
						// time 0. duetRenderActive is cleared before the renderable is handed to
						// the camera controller.
						renderable.maxTimestamp = fragment.duetEntity.getDuetDuration() * 1000;
						fragment.duetRenderActive = false;
						fragment.cameraController.setEffectRenderable(renderable);
					} else {
						MediaUtils.logError("SSZMediaTakeFragment", "can not get prepared human segment function", null);
					}
				}
			}
		}
    }

    public CameraLayoutUpdater(SSZMediaCameraVideoLayout layoutView) {
        this.layoutView = layoutView;
    }
}
