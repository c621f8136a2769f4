package com.dalveren.sz.mediasdk.camera;

/**
 * The page that CameraController reports recording progress and completion to; the record tasks
 * cast it to the take page's callback.
 */
public interface CameraRecordCallback {
}
