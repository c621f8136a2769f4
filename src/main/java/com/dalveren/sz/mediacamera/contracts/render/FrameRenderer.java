package com.dalveren.sz.mediacamera.contracts.render;

/**
 * Where the frame dispatcher draws each camera frame for preview (CameraPreviewView).
 */
public interface FrameRenderer {
}
