// Stand-in for ExoPlayer 2's database I/O exception (shortened name a; not served by any registry reachable here).
package com.google.android.exoplayer2.database;

import android.database.SQLException;

import java.io.IOException;

public final class a extends IOException {
    public a(SQLException cause) {
        super(cause);
    }
}
