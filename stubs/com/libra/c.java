// Stand-in for the VirtualView "com.libra" utilities (the served virtualview AAR lacks them): unit conversion of
// template values and the test for a bound expression.
package com.libra;

import android.content.res.Resources;

public final class c {
    /** Width of the design the "rp" unit is relative to: 1rp is 1/750 of the screen width. */
    private static final float RP_BASE_WIDTH = 750f;

    private c() {
    }

    /** dp to pixels. */
    public static int a(int dp) {
        return a((double) dp);
    }

    public static int a(float dp) {
        return a((double) dp);
    }

    public static int a(double dp) {
        return (int) Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** rp (relative to a 750 wide screen) to pixels. */
    public static int c(int rp) {
        return c((double) rp);
    }

    public static int c(float rp) {
        return c((double) rp);
    }

    public static int c(double rp) {
        return (int) Math.round(rp * Resources.getSystem().getDisplayMetrics().widthPixels / RP_BASE_WIDTH);
    }

    /** Whether value is an expression "${...}" to be bound to data later. */
    public static boolean b(String value) {
        return value != null && value.length() > 3 && value.startsWith("${") && value.endsWith("}");
    }
}
