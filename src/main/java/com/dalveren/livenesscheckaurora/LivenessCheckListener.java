package com.dalveren.livenesscheckaurora;

/**
 * Receives the liveness check's outcome; the native checker reports through it.
 */
public interface LivenessCheckListener {
}
