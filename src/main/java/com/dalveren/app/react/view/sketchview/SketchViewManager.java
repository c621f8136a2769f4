package com.dalveren.app.react.view.sketchview;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/** The React "SketchView": a canvas to draw on, with the colour and width of the next strokes. */
public class SketchViewManager extends SimpleViewManager<SketchView> {

    @Override
    public String getName() {
        return "SketchView";
    }

    @Override
    protected SketchView createViewInstance(ThemedReactContext reactContext) {
        return new SketchView(reactContext);
    }

    @ReactProp(name = "strokeColor", customType = "Color")
    public void setStrokeColor(SketchView view, Integer color) {
        view.strokeColor = color == null ? android.graphics.Color.BLACK : color;
    }

    @ReactProp(name = "strokeWidth", defaultFloat = 5f)
    public void setStrokeWidth(SketchView view, float width) {
        view.strokeWidth = width;
    }
}
