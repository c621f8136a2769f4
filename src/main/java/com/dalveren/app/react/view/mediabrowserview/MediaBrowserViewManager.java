package com.dalveren.app.react.view.mediabrowserview;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.dalveren.app.react.view.mediabrowserview.event.MediaLongTapEvent;
import com.dalveren.app.react.view.mediabrowserview.event.MediaTapEvent;
import com.dalveren.app.react.view.mediabrowserview.event.SaveImageFailedEvent;
import com.dalveren.app.ui.image.MediaData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The React view of the media browser (a MediaBrowserView): "mediaSources" is the list of images
 * and videos to page through, "startIndex" the one shown first; taps, long taps and failed saves
 * come back as the view's events.
 */
public class MediaBrowserViewManager extends SimpleViewManager<MediaBrowserView> {

    @Override
    public String getName() {
        return "GAMediaBrowserView";
    }

    @Override
    protected MediaBrowserView createViewInstance(ThemedReactContext reactContext) {
        return new MediaBrowserView(reactContext);
    }

    /** Each item: type (0 image, 1 video), url, and for a video thumbUrl, duration, curTime, trackingData. */
    @ReactProp(name = "mediaSources")
    public void setMediaSources(MediaBrowserView view, @Nullable ReadableArray sources) {
        List<MediaData> media = new ArrayList<>();
        if (sources != null) {
            for (int i = 0; i < sources.size(); i++) {
                ReadableMap item = sources.getMap(i);
                String url = item.hasKey("url") ? item.getString("url") : null;
                String trackingData = item.hasKey("trackingData") ? item.getString("trackingData") : null;
                if (item.hasKey("type") && item.getInt("type") == MediaData.TYPE_VIDEO) {
                    media.add(MediaData.newVideoData(item.hasKey("thumbUrl") ? item.getString("thumbUrl") : null, url,
                            item.hasKey("duration") ? item.getInt("duration") : 0,
                            item.hasKey("curTime") ? item.getDouble("curTime") : 0, trackingData));
                } else {
                    media.add(MediaData.newImageData(url, trackingData));
                }
            }
        }
        view.setMediaSources(media);
    }

    @ReactProp(name = "startIndex", defaultInt = 0)
    public void setStartIndex(MediaBrowserView view, int index) {
        view.setStartIndex(index);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of(
                MediaTapEvent.EVENT_NAME, MapBuilder.of("registrationName", MediaTapEvent.EVENT_NAME),
                MediaLongTapEvent.EVENT_NAME, MapBuilder.of("registrationName", MediaLongTapEvent.EVENT_NAME),
                SaveImageFailedEvent.EVENT_NAME, MapBuilder.of("registrationName", SaveImageFailedEvent.EVENT_NAME));
    }
}
