package com.dalveren.sz.mediasdk.camera

/**
 * What the camera page listens to on its CameraController (the controller's cameraListener slot).
 */
interface CameraListener
