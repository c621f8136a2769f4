package com.dalveren.sz.bizcommon.rn.expandText.event;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

/**
 * Sent when a tap on an ellipsis text view lands outside its text lines.
 */
public class BlankAreaClickEvent extends Event<BlankAreaClickEvent> {

    public static final String EVENT_NAME = "topBlankAreaClick";

    public BlankAreaClickEvent(int viewId) {
        super(viewId);
    }

    @Override
    public String getEventName() {
        return EVENT_NAME;
    }

    @Override
    protected WritableMap getEventData() {
        return Arguments.createMap();
    }
}
