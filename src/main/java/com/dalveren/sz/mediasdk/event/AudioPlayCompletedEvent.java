package com.dalveren.sz.mediasdk.event;

/**
 * Posted on the EventBus when the music page's player reaches the end of a track; the music lists
 * of the page named targetPageTag then mark their playing row as stopped.
 */
public class AudioPlayCompletedEvent {

    public final String targetPageTag;

    public AudioPlayCompletedEvent(String targetPageTag) {
        this.targetPageTag = targetPageTag;
    }
}
