package com.velviria.player.analyze;

/**
 * Told about the render surface of a player view, for playback analysis.
 */
public interface MMCAnalysisListener {
    void onSurfaceSizeChanged(int width, int height);
}
