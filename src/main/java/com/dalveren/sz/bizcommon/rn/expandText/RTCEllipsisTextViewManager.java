package com.dalveren.sz.bizcommon.rn.expandText;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.UIManagerHelper;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.text.ReactTextView;
import com.facebook.react.views.text.ReactTextViewManager;
import com.dalveren.sz.bizcommon.rn.expandText.event.BlankAreaClickEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers "RCTEllipsisText": a React text view with an "ellipsisText" prop and an
 * "onBlankAreaClick" event.
 */
public class RTCEllipsisTextViewManager extends ReactTextViewManager {
    public static final String REACT_CLASS = "RCTEllipsisText";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public ReactTextView createViewInstance(ThemedReactContext reactContext) {
        return new EllipsisTextView(reactContext);
    }

    @Override
    protected void addEventEmitters(ThemedReactContext reactContext, ReactTextView view) {
        super.addEventEmitters(reactContext, view);
        if (view instanceof EllipsisTextView) {
            ((EllipsisTextView) view).eventDispatcher =
                    UIManagerHelper.getEventDispatcherForReactTag(reactContext, view.getId());
        }
    }

    @ReactProp(name = "ellipsisText")
    public void setEllipsisText(EllipsisTextView view, ReadableMap readableMap) {
        view.setEllipsisText(readableMap);
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        Map<String, Object> events = new HashMap<>();
        Map<String, Object> base = super.getExportedCustomDirectEventTypeConstants();
        if (base != null) {
            events.putAll(base);
        }
        events.put(BlankAreaClickEvent.EVENT_NAME, MapBuilder.of("registrationName", "onBlankAreaClick"));
        return events;
    }
}
