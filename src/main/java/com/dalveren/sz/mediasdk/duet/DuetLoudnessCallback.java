package com.dalveren.sz.mediasdk.duet;

/**
 * Told by DuetVideoProvider once the duet video's loudness is stored on its entity (also after a
 * failed or skipped analysis); callbackKey and flag are the values the caller handed in.
 */
public interface DuetLoudnessCallback {

    void onLoudnessCalculated(String callbackKey, boolean flag);
}
