package com.dalveren.sz.mediacamera.contracts.render;

/**
 * Receives the preview's render events (first frame rendered); the render task casts it to the
 * MediaCameraSession that dispatches them.
 */
public interface RenderEventListener {
}
