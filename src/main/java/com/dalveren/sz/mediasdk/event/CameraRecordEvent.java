package com.dalveren.sz.mediasdk.event;

/**
 * Posted on the EventBus when the take page starts a camera recording, so the media page can
 * mark a pending magic music as cancelled.
 */
public class CameraRecordEvent {
}
