/*
 * Re-applies the playback rules of the handler's current controller whenever invoked. The handler
 * registers it for event type 8, and it always returns true.
 */
package com.dalveren.leego.vaf.virtualview.view.video;

import com.dalveren.leego.vaf.virtualview.event.EventData;
import com.dalveren.leego.vaf.virtualview.event.IEventProcessor;

public final class HomepageVisibleProcessor implements IEventProcessor {
    public final PlayingControllerHandler handler;

    public HomepageVisibleProcessor(PlayingControllerHandler handler) {
        this.handler = handler;
    }

    @Override
    public final boolean process(EventData eventData) {
        handler.playingController.applyRules();
        return true;
    }
}
