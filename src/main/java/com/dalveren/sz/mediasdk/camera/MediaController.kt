package com.dalveren.sz.mediasdk.camera

import com.dalveren.sz.mediacamera.apis.MediaCameraSession

/**
 * The camera page's handle on its capture session; CameraController builds it last, over the
 * fully configured session.
 */
class MediaController(@JvmField val session: MediaCameraSession)
