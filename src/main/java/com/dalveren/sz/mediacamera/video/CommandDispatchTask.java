/*
 * Runnable that forwards one render command to the source's render pipeline as parameter 2.
 */
package com.dalveren.sz.mediacamera.video;

import com.dalveren.sz.mediacamera.contracts.command.RenderCommand;
import com.dalveren.sz.mediacamera.video.renders.RenderPipeline;

public class CommandDispatchTask implements Runnable {
    public final VideoSource source;
    public final RenderCommand command;

    public CommandDispatchTask(VideoSource source, RenderCommand command) {
        this.source = source;
        this.command = command;
    }

    @Override
    public void run() {
        // Read once into a local because VideoSource.release sets the field to null, and the task
        // then does nothing.
        RenderPipeline renderer = source.renderer;
        if (null != renderer)
            renderer.setParam(2, command);
    }
}
