package com.dalveren.react.modules.videoview;

import android.net.Uri;
import android.widget.VideoView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * The React "RCTVideoView": plays the video at "src" (a url or file path) in place; "paused"
 * pauses and resumes it.
 */
public class VideoViewManager extends SimpleViewManager<VideoView> {

    @Override
    public String getName() {
        return "RCTVideoView";
    }

    @Override
    protected VideoView createViewInstance(ThemedReactContext reactContext) {
        return new VideoView(reactContext);
    }

    /** A new source starts playing at once; an empty one stops the video. */
    @ReactProp(name = "src")
    public void setSrc(VideoView view, String src) {
        if (src == null || src.isEmpty()) {
            view.stopPlayback();
            return;
        }
        view.setVideoURI(Uri.parse(src));
        view.start();
    }

    @ReactProp(name = "paused")
    public void setPaused(VideoView view, boolean paused) {
        if (paused) {
            view.pause();
        } else {
            view.start();
        }
    }

    @Override
    public void onDropViewInstance(VideoView view) {
        view.stopPlayback();
        super.onDropViewInstance(view);
    }
}
