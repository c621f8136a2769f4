package com.dalveren.sz.mediacamera.contracts.render;

/**
 * A capture session (MediaCameraSession): it listens to the render events of its preview.
 */
public interface MediaSession extends RenderEventListener {
}
