package com.dalveren.videorecorder.offlinerender;

import com.dalveren.videorecorder.videoprocessor.config.EncoderConfig;

/**
 * A layer drawn off screen frame by frame (a template, a text, a picture video) on top of a
 * recording or a preview. render and renderInAction draw the frame of the given time and answer
 * -1 once the layer has ended; seekTo moves to a time, release frees its GL state.
 */
public interface OfflineRender {

    boolean initData();

    boolean initSurface(EncoderConfig config);

    long render(long timeUs);

    long renderInAction(long timeUs);

    void seekTo(long timeUs);

    void release();
}
