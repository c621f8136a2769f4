package com.dalveren.app.react.view.bigimage;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * The React view of one large image (a BigImageView): its "source" prop is an image url, or a map
 * of the url with the size, scale type and decode options to load it with.
 */
public class RNBigImageViewManager extends SimpleViewManager<BigImageView> {

    /** What a map source asks for: the url, the size to load at (0 = the view's), and the load options. */
    public static class ImageSourceConfig {
        public String uri;
        public int width;
        public int height;
        public String scaleType;
        public boolean preferRgb565;
        public boolean skipMemoryCache;
    }

    @Override
    public String getName() {
        return "RNBigImageView";
    }

    @Override
    protected BigImageView createViewInstance(ThemedReactContext reactContext) {
        return new BigImageView(reactContext);
    }

    @ReactProp(name = "source")
    public void setSource(BigImageView view, @Nullable ReadableMap source) {
        if (source == null) {
            view.setSource((String) null);
            return;
        }
        ImageSourceConfig config = new ImageSourceConfig();
        config.uri = source.hasKey("uri") ? source.getString("uri") : null;
        config.width = source.hasKey("width") ? source.getInt("width") : 0;
        config.height = source.hasKey("height") ? source.getInt("height") : 0;
        config.scaleType = source.hasKey("scaleType") ? source.getString("scaleType") : null;
        config.preferRgb565 = source.hasKey("preferRgb565") && source.getBoolean("preferRgb565");
        config.skipMemoryCache = source.hasKey("skipMemoryCache") && source.getBoolean("skipMemoryCache");
        view.setSource(config);
    }
}
