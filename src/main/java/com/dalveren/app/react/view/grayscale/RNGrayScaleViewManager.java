package com.dalveren.app.react.view.grayscale;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * A React container that shows its children without color while its "grayscale" prop is true (the
 * default): the container is drawn through a layer whose paint drops all saturation.
 */
public class RNGrayScaleViewManager extends ViewGroupManager<ReactViewGroup> {

    @Override
    public String getName() {
        return "RNGrayScaleView";
    }

    @Override
    protected ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        ReactViewGroup view = new ReactViewGroup(reactContext);
        setGrayScale(view, true);
        return view;
    }

    @ReactProp(name = "grayscale", defaultBoolean = true)
    public void setGrayScale(ReactViewGroup view, boolean grayscale) {
        if (grayscale) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
