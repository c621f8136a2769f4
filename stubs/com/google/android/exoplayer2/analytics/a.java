// Stand-in for ExoPlayer 2's analytics collector (shortened name a; not served by any registry reachable here): the
// analytics listeners of a player, which the player tells about its events; a_2 makes one for a new player.
package com.google.android.exoplayer2.analytics;

import java.util.concurrent.CopyOnWriteArraySet;

public class a {
    public final CopyOnWriteArraySet<c> a = new CopyOnWriteArraySet<>();

    /** Makes the collector of a new player. */
    public static class a_2 {
        public a a() {
            return new a();
        }
    }
}
