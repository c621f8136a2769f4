/*
 * Declares a track event type that has no fields or behavior.
 */
package com.dalveren.sz.mediasdk.util.track;

public class EmptyTrackEvent {
}
