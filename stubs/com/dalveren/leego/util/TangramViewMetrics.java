// Stand-in for the card-layout engine's view metrics (the engine is not served by any registry).
package com.dalveren.leego.util;

import android.content.res.Resources;

/** The screen size the engine lays cards out in. */
public final class TangramViewMetrics {

    private TangramViewMetrics() {
    }

    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
