// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): SplitCompat, which makes installed feature modules loadable in a context. With
// no feature module installed there is nothing to add; both calls report success.
package com.google.android.play.core.splitcompat;

import android.content.Context;

public final class a {
    private a() {
    }

    /** For the application context. */
    public static boolean a(Context context) {
        return context != null;
    }

    /** For an activity's context. */
    public static boolean b(Context context) {
        return context != null;
    }
}
