package com.dalveren.app.web;

import com.ixtefen.android.appkit.eventbus.BusEvent;

/**
 * A page's bridge call posted on the UI event bus: the data of the call, the page it came from
 * (targetId, the page view's hash code in decimal) and the id its answer goes back under.
 */
public class WebBridgeEvent extends BusEvent {
    public final String targetId;
    public final String responseId;

    public WebBridgeEvent(String targetId, String responseId, Object data) {
        super(data);
        this.targetId = targetId;
        this.responseId = responseId;
    }
}
