package com.dalveren.sz.videoengine.director;

/**
 * The listener a PlaybackDirector is built with (the cover picker passes none); playback events
 * reach the caller through the engine's EngineCallback.
 */
public interface PlaybackCallback {
}
