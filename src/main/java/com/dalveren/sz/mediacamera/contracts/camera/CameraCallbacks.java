package com.dalveren.sz.mediacamera.contracts.camera;

import com.dalveren.sz.math.SSZMatrix4;

/**
 * Default bodies of {@link CameraCallback}: a render target that takes no camera output ignores
 * each call.
 */
public final class CameraCallbacks {
  private CameraCallbacks() {
  }

  public static void onTexture(CameraCallback callback, int oesTextureId, int width, int height, int angle, SSZMatrix4 glSSZMatrix4, int textId, long timestamp) {
  }

  public static void onFrame(CameraCallback callback, byte[] imageData, int width, int height, int nTextureId, int nAngle, long ncStamp, CameraFrameInfo cameraFrameInfo) {
  }

  public static void onRecordState(CameraCallback callback, boolean isRecording, int state) {
  }

  public static void onFinish(CameraCallback callback) {
  }
}
