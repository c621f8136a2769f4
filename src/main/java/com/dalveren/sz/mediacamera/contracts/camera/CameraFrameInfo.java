package com.dalveren.sz.mediacamera.contracts.camera;

/**
 * What the camera session passes along with every preview frame it delivers; the camera-1 session
 * hands the same instance with each frame and adds nothing to it.
 */
public class CameraFrameInfo {
}
