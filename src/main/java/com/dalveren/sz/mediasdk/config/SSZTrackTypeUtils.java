package com.dalveren.sz.mediasdk.config;

/**
 * Reads the general config's track type as flags: bit 1 turns on the V1 tracking events, bit 2 the
 * V2 events (1 = V1 only, the default; 2 = V2 only; 3 = both; 0 = none).
 */
public final class SSZTrackTypeUtils {

    private static final int FLAG_V1 = 1;
    private static final int FLAG_V2 = 2;

    private SSZTrackTypeUtils() {
    }

    public static boolean isSupportV1(int trackType) {
        return (trackType & FLAG_V1) != 0;
    }

    public static boolean isSupportV2(int trackType) {
        return (trackType & FLAG_V2) != 0;
    }
}
