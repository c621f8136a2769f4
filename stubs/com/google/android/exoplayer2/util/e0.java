// Stand-in for ExoPlayer 2's Util under its shortened name e0 (not served by any registry reachable here): the SDK
// level, the user agent, the player looper, a rounded-up division and the PCM encoding of a bit depth.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

public final class e0 extends Util {
    /** The device's SDK level. */
    public static final int a_4 = Build.VERSION.SDK_INT;

    private e0() {
    }

    public static String u(Context context, String applicationName) {
        return getUserAgent(context, applicationName);
    }

    /** The calling thread's looper, else the main one. */
    public static Looper m() {
        Looper looper = Looper.myLooper();
        return looper != null ? looper : Looper.getMainLooper();
    }

    /** numerator / denominator rounded up. */
    public static int d(int numerator, int denominator) {
        return (numerator + denominator - 1) / denominator;
    }

    /** The PCM encoding of integer samples of this many bits: 8 -> 3, 16 -> 2, 24 -> MIN_VALUE, 32 -> 1<<30, else 0. */
    public static int p(int bitDepth) {
        switch (bitDepth) {
            case 8:
                return 3;
            case 16:
                return 2;
            case 24:
                return Integer.MIN_VALUE;
            case 32:
                return 1073741824;
            default:
                return 0;
        }
    }
}
