package com.dalveren.sz.videoengine.contracts;

import com.dalveren.sz.videoengine.context.RenderContext;
import com.dalveren.videorecorder.videoprocessor.Muxer;

/**
 * The audio side of a playback or a recording that a director drives along with the picture:
 * started with the render context (and, when recording, the muxer its samples go to), then paused,
 * resumed and moved with the playback, and released at the end.
 */
public interface Behaviour {

    boolean start(RenderContext context, Muxer muxer);

    void pause();

    void resume();

    void seekTo(long timeUs);

    void release();
}
