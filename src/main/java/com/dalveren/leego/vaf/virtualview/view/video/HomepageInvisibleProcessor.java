/*
 * Releases the shared playing controller of the handler it holds whenever invoked. The handler
 * registers it for event type 9, and it always returns true.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor;

public final class HomepageInvisibleProcessor implements IEventProcessor {
    public final PlayingControllerHandler handler;

    public HomepageInvisibleProcessor(PlayingControllerHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean process(EventData eventData) {
        handler.playingController.release();
        return true;
    }
}
