/*
 * Routes numbered camera events, each with an optional Bundle, to the take fragment. Most branches
 * reach the fragment by casting controller.getAudioManager() to TakeFragmentCameraListener, so
 * they assume that cast holds. On connect failure one preview restart may be tried, and on connect
 * success the video or photo mode is set and the tool panels are refreshed. 8003 marks the camera
 * ready and 9000 turns face-action bits into a toast. 9001 and 9002 update track levels and the
 * paused flag, 9003 and 9004 set or clear the beauty overlay, 9005 and 9006 record duet state, and
 * 9007 and 9008 handle game score and info. Other codes are ignored.
 */
package com.dalveren.sz.mediasdk.camera;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.text.TextUtils;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;
import com.dalveren.sz.mediasdk.ui.fragment.TakeFragmentCameraListener;
import com.dalveren.sz.mediasdk.ui.view.tool.CameraBtnHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class CameraEventHandler {
  /**
   * Supplies the activity, the fragment listener, the detector and the track levels that the
   * branches read.
   */
  public final CameraController controller;

  /**
   * Events 9002, 9007 and 9008 read bundle without a null check, so they need a non-null one.
   */
  public final void onCameraEvent(int event, Bundle bundle) {

    CameraController controller = this.controller;
    Objects.requireNonNull(controller);
    if (event == -8002) {
      TakeFragmentCameraListener fragment = (TakeFragmentCameraListener) controller.getAudioManager();
      Objects.requireNonNull(fragment);
      MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera on connect fail");
      // Only one restart is tried: the retry flag is cleared before RestartPreviewTask is posted,
      // and only the success branch sets it again, so repeated failures do not loop.
      if (fragment.fragment.cameraDataManager.shouldRetryCamera()) {
        fragment.fragment.cameraDataManager.markRetryCameraFlag(false);
        CameraController cameraController = fragment.fragment.cameraController;
        cameraController.runOnMainThread(new RestartPreviewTask(cameraController));
      }
      // Cleared whether or not a retry was posted.
      fragment.fragment.connectState.isConnecting = false;
    } else if (event == 8002) {
      TakeFragmentCameraListener fragment = (TakeFragmentCameraListener) controller.getAudioManager();
      Objects.requireNonNull(fragment);
      MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera connect success");
      // Flash is restored only on the rear camera, and only when the status both asks for recovery
      // and records flash as on.
      if (!fragment.fragment.cameraStatus.isFrontCamera() && fragment.fragment.cameraStatus.isNeedRecover() && fragment.fragment.cameraStatus.isFlashOn()) {
        SSZMediaTakeFragment.setFlashOn(fragment.fragment, true);
      }

      fragment.fragment.cameraDataManager.markRetryCameraFlag(true);

      // Set only after the check above, so that check sees the value from before this connect.
      fragment.fragment.cameraStatus.setNeedRecover(true);
      SSZMediaTakeFragment take = fragment.fragment;
      take.connectState.isConnecting = false;
      // Video mode uses 2 for the index, the camera mode and the detect types; photo mode uses 1
      // for all three.
      if (take.isVideoMode()) {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera set video mode");
        CameraController cameraController = fragment.fragment.cameraController;
        cameraController.setCurrentIndex(2);
        cameraController.cameraEngine.setCameraMode(2);
        com.dalveren.sz.mediasdk.function.detect.DetectJobFunction detector = cameraController.getDetector();
        if (detector != null) {
          detector.setDetectTypes(2);
        }
      } else {
        MediaUtils.logInfo("SSZMediaTakeFragment", "Take fragment: camera set photo mode");
        CameraController cameraController = fragment.fragment.cameraController;
        cameraController.setCurrentIndex(1);
        cameraController.cameraEngine.setCameraMode(1);
        com.dalveren.sz.mediasdk.function.detect.DetectJobFunction detector = cameraController.getDetector();
        if (detector != null) {
          detector.setDetectTypes(1);
        }
      }
      // Every panel observer is refreshed after the mode change.
      Iterator it = fragment.fragment.toolPanel.getPanelObservers().iterator();
      while (it.hasNext()) {
        ((com.dalveren.sz.mediasdk.ui.view.tool.iview.ToolViewListener) it.next()).onRefresh();
      }
    } else if (event == 8003) {
      SSZMediaTakeFragment take = ((TakeFragmentCameraListener) controller.getAudioManager()).fragment;
      // Marks the camera ready, then asks checkReadyState to re-evaluate.
      take.readyState.cameraReady = true;
      SSZMediaTakeFragment.checkReadyState(take);
    } else if (event == 9000) {
      Activity activity = controller.getActivity();
      CameraController.Callback2 audioManager = controller.getAudioManager();
      // Only ATYPE 1 with a positive ACTION is handled; a null activity or bundle skips the event.
      if (activity != null && bundle != null && bundle.getInt("ATYPE", -1) == 1) {
        long action = bundle.getLong("ACTION", -1);
        if (action > 0) {
          // Collect a hint for every face action flag that is set
          StringBuilder builder = new StringBuilder();
          Log.i("VIVIEN", "doHandleSTAction:" + action);
          // Each set bit adds one hint in this order, with no separator: ACTION 6 sets bits 2 and
          // 4 and gives the blink hint followed by the open-mouth hint.
          if ((2 & action) > 0) {
            builder.append(AppKitTools.getString(R.string.media_sdk_toast_magic_trigger_blink));
          }
          if ((4 & action) > 0) {
            builder.append(AppKitTools.getString(R.string.media_sdk_toast_magic_trigger_open_mouth));
          }
          if ((8 & action) > 0) {
            builder.append(AppKitTools.getString(R.string.media_sdk_toast_magic_trigger_shake_head));
          }
          if ((16 & action) > 0) {
            builder.append(AppKitTools.getString(R.string.media_sdk_toast_magic_trigger_nod));
          }
          if ((32 & action) > 0) {
            builder.append(AppKitTools.getString(R.string.media_sdk_toast_magic_trigger_raise_eyebrow));
          }
          if ((action & 64) > 0) {
            builder.append(AppKitTools.getString(R.string.media_sdk_toast_magic_trigger_smile));
          }
          String s = builder.toString();
          // No toast when none of the known bits is set, for example with ACTION 1 or 128.
          if (!TextUtils.isEmpty(s)) {
            // The toast goes through the fragment's activity callback, cast to
            // SSZMediaActivity.MediaCallbackHandler.
            com.dalveren.sz.mediasdk.ui.inter.MediaActivityCallback callback = ((TakeFragmentCameraListener) audioManager).fragment.activityCallback;
            if (callback != null) {
              ((SSZMediaActivity.MediaCallbackHandler) callback).showToast(true, s);
            }
          }
        }
      }
    } else if (event == 9001) {
      if (bundle != null) {
        int aType = bundle.getInt("ATYPE", -1);
        // ATYPE 2 carries a serializable HashMap under ACTION, which is stored under the
        // controller's current index.
        if (aType == 2) {
          HashMap map = (HashMap) bundle.getSerializable("ACTION");
          controller.getLevelsByTrack().put(controller.getCurrentIndex(), map);
        }
      }
    } else if (event == 9002) {
      // Once paused it stays paused; otherwise it takes key_beauty_state, which reads as false
      // when absent.
      controller.setPaused(!controller.isPaused() ? bundle.getBoolean("key_beauty_state") : controller.isPaused());
    } else if (event == 9003) {
      ((TakeFragmentCameraListener) controller.getAudioManager()).fragment.toolPanel.getBeautyView().setBeautyOverlay(bundle);
    } else if (event == 9004) {
      ((TakeFragmentCameraListener) controller.getAudioManager()).fragment.toolPanel.getBeautyView().setBeautyOverlay(null);
    } else if (event == 9005) {
      TakeFragmentCameraListener fragment = (TakeFragmentCameraListener) controller.getAudioManager();
      Objects.requireNonNull(fragment);
      MediaUtils.logInfo("SSZMediaTakeFragment", "Duet seek completed");
      SSZMediaTakeFragment take = fragment.fragment;
      // Records duet readiness only; unlike 8003, this does not call checkReadyState.
      take.readyState.duetReady = true;
      // After the seek completes, the cover (the duet player's controller layer, which holds
      // only its CoverImageView) goes fully transparent and the duet video fully opaque.
      take.duetPlayer.controller.setAlpha(0.0F);
      fragment.fragment.cameraVideoLayout.videoContainer.setAlpha(1.0F);
    } else if (event == 9006) {
      TakeFragmentCameraListener fragment = (TakeFragmentCameraListener) controller.getAudioManager();
      Objects.requireNonNull(fragment);
      MediaUtils.logInfo("SSZMediaTakeFragment", "Duet exist human");
      // With no current camera data the human flag is not recorded.
      CameraData current = fragment.fragment.cameraDataManager.getCurrent();
      if (current != null) {
        current.setExistHuman(true);
      }
    } else if (event == 9007) {
      // An absent code reads as -1, which counts as an error below.
      int errorCode = bundle.getInt("key_callback_error_code ", -1);
      String string = bundle.getString("key_little_game_score");
      TakeFragmentCameraListener fragment = (TakeFragmentCameraListener) controller.getAudioManager();
      boolean isRecording = fragment.fragment.toolPanel.getCameraBtnHelper().isCameraBusy();
      Log.i("SSZMediaTakeFragment", "game magic onMmcLittleGameScoreAction, code: " + errorCode
          + ", originScore: " + string + ", isRecording: " + isRecording);

      // Any non-zero code shows the error toast, removes the current magic and ends the event.
      if (errorCode != 0) {
        fragment.fragment.toastController.show(AppKitTools.getString(R.string.media_sdk_toast_magic_error), false, false);
        SSZMediaTakeFragment.removeMagic(fragment.fragment);
        return;
      }
      // The score is kept on the current magic only while the camera button is busy; otherwise it
      // is only logged.
      if (isRecording) {
        SSZMediaMagicEffectEntity entity = fragment.fragment.getCurrentMagic();
        if (entity != null) {
          entity.setMagicScore(string);
        }
        return;
      }
    } else if (event == 9008) {
      int errorCode = bundle.getInt("key_callback_error_code ", -1);
      String string = bundle.getString("key_little_game_info");
      TakeFragmentCameraListener fragment = (TakeFragmentCameraListener) controller.getAudioManager();
      boolean isRecording = fragment.fragment.toolPanel.getCameraBtnHelper().isCameraBusy();
      Log.i("SSZMediaTakeFragment", "game magic onMmcLittleGameInfoAction, code: " + errorCode
          + ", originInfo: " + string + ", isRecording: " + isRecording);

      if (errorCode != 0) {
        fragment.fragment.toastController.show(AppKitTools.getString(R.string.media_sdk_toast_magic_error), false, false);
        SSZMediaTakeFragment.removeMagic(fragment.fragment);
        return;
      }
      TextUtils.isEmpty(string);
      // Game info matters only while recording. A magic that hides the record button (a game) ends
      // the recording at once.
      if (isRecording) {
        SSZMediaMagicEffectEntity entity = fragment.fragment.getCurrentMagic();
        if (entity != null) {
          entity.setMagicGameInfo(string);
        }
        if (!MediaSdkConfig.showsCameraButton(entity)) {
          CameraBtnHelper cameraBtnHelper = fragment.fragment.toolPanel.getCameraBtnHelper();
          Objects.requireNonNull(cameraBtnHelper);
          MediaUtils.logDebug("CameraBtnHelper", "triggerFinishRecord");
          com.dalveren.sz.mediasdk.ui.view.CameraButtonWrapper recordController = cameraBtnHelper.wrapper;

          // Nothing is finished when the wrapper has no callback.
          if (recordController.callback != null) {
            // Modes 2 and 3 count as video; the last argument is true when the current mode
            // differs from pauseMode.
            boolean isVideo = recordController.cameraButton.getCameraMode() == 3 || recordController.cameraButton.getCameraMode() == 2;
            recordController.callback.finishRecord(isVideo, true, (recordController.cameraButton.getCameraMode() != recordController.pauseMode));
          }
        }
      }
    }
  }

  public CameraEventHandler(CameraController controller) {
    this.controller = controller;
  }
}
