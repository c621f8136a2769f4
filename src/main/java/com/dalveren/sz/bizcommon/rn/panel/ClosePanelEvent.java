package com.dalveren.sz.bizcommon.rn.panel;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * Sent when the panel was dragged down past its close threshold; PanelViewManager exports it to
 * JS as onCloseThresholdReached.
 */
public class ClosePanelEvent extends Event<ClosePanelEvent> {
    public ClosePanelEvent(int viewTag) {
        super(viewTag);
    }

    @Override
    public String getEventName() {
        return "ClosePanelEvent";
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), Arguments.createMap());
    }
}
