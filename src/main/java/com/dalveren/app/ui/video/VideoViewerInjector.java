/*
 * Adds injection entry points for the video controls layout and the trim view to the
 * ActivityComponent contract.
 */
package com.dalveren.app.ui.video;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.video.trim.VideoTrimView;

public interface VideoViewerInjector extends ActivityComponent {

    void injectControlsLayout(VideoControlsLayout videoControlsLayout);

    void injectTrimView(VideoTrimView videoTrimView);
}
