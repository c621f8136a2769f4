package com.dalveren.sz.mediasdk.event;

/**
 * Posted on the EventBus when an edit page has changed the job's media resources (a trim,
 * voice effect, voice-over, sticker duration or magic effect was saved).
 */
public class MediaEditResourceChangeEvent {
}
