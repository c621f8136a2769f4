/*
 * Re-applies the playback rules of the controller the handler holds at call time. The handler
 * registers it for event type 3, and it always returns true.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor;

public final class PageFlipProcessor implements IEventProcessor {
    public final PlayingControllerHandler handler;

    public PageFlipProcessor(PlayingControllerHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean process(EventData eventData) {
        handler.playingController.applyRules();
        return true;
    }
}
