// Stand-in for ExoPlayer 2's trace helper (shortened name g; not served by any registry reachable here): marks a
// section in the system trace.
package com.google.android.exoplayer2.ui;

import android.os.Trace;

public final class g {
    private g() {
    }

    public static void b(String sectionName) {
        Trace.beginSection(sectionName);
    }

    public static void e() {
        Trace.endSection();
    }
}
