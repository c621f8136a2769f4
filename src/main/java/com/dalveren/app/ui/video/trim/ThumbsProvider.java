package com.dalveren.app.ui.video.trim;

/**
 * The trim screen's thumbnail loader, handed to K4LVideoTrimmer.setThumbLoader; the trimmer keeps
 * it for its timeline (the trimmer stand-in draws no timeline).
 */
public class ThumbsProvider {
    public final VideoTrimView view;

    public ThumbsProvider(VideoTrimView view) {
        this.view = view;
    }
}
