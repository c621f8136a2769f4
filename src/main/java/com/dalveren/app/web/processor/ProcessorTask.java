/*
 * Wraps a processor with its payload as a Runnable so handling can be handed to anything that runs
 * Runnables; run just passes the stored element to handle.
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;

public class ProcessorTask implements Runnable {

    public final MessageProcessor processor;
    public final JsonElement element;

    public ProcessorTask(final MessageProcessor processor, final JsonElement element) {
        this.processor = processor;
        this.element = element;
    }

    @Override
    public void run() {
        processor.handle(element);
    }
}
