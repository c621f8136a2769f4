/*
 * Registers BottomSheetView with React Native as the component "LuckyVideoBottomSheetView". It
 * creates one view per instance and forwards the closeThreshold and targetScrollId props to that
 * view's setters. It also exports ClosePanelEvent as a direct event, delivered to the JavaScript
 * prop onCloseThresholdReached.
 */
package com.dalveren.sz.bizcommon.rn.panel;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.Map;

public class PanelViewManager extends ViewGroupManager<BottomSheetView> {

    @Override
    public String getName() {
        return "LuckyVideoBottomSheetView";
    }

    @Override
    public BottomSheetView createViewInstance(ThemedReactContext reactContext) {
        return new BottomSheetView(reactContext);
    }


    @Override
    public Map getExportedCustomDirectEventTypeConstants() {

        // Copies the base class's direct events into the builder first so they are kept. A null
        // base map is skipped.
        Map<String, Object> baseEventTypeConstants = super.getExportedCustomDirectEventTypeConstants();
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        if (baseEventTypeConstants != null) {
            for (Map.Entry<String, Object> entry : baseEventTypeConstants.entrySet()) {
                builder.put(entry.getKey(), entry.getValue());
            }
        }
        // The key is the native event name, and registrationName gives the JavaScript prop that
        // receives it.
        return builder.put("ClosePanelEvent", MapBuilder.of("registrationName", "onCloseThresholdReached")).build();
    }

    /**
     * When the prop is unset, React Native passes 100, which the view treats as its minimum before
     * conversion.
     */
    @ReactProp(name = "closeThreshold", defaultInt = 100)
    public void setCloseThreshold(BottomSheetView target, int threshold) {
        target.setCloseThreshold(threshold);
    }

    @ReactProp(name = "targetScrollId")
    public void setTargetScrollId(BottomSheetView target, String id) {
        target.setTargetScrollId(id);
    }


}
