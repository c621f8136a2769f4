/*
 * Declares four callbacks: a frame as a texture with a matrix and timestamp, a frame as image
 * bytes with frame info, a recording state change, and a finish signal.
 */
package com.dalveren.sz.mediacamera.contracts.camera;

import com.dalveren.sz.math.SSZMatrix4;

public interface CameraCallback {
  void onTexture(int oesTextureId, int width, int height, int angle, SSZMatrix4 glSSZMatrix4, int textId, long timestamp);
  void onFrame(byte[] imageData, int width, int height,  int nTextureId, int nAngle, long ncStamp, CameraFrameInfo cameraFrameInfo);
  void onRecordState(boolean isRecording, int state);
  void onFinish();
}
