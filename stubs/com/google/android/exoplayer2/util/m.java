// Stand-in for ExoPlayer 2's event logger (shortened name m; not served by any registry reachable here): an analytics
// listener that writes the player's state changes and errors to the debug log.
package com.google.android.exoplayer2.util;

import android.util.Log;

import com.google.android.exoplayer2.analytics.c;
import com.google.android.exoplayer2.trackselection.l;
import com.google.android.exoplayer2.x;

public class m implements c {
    public final l trackSelector;

    public m(l trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void i(c.a eventTime, boolean playWhenReady, int playbackState) {
        Log.d("EventLogger", "state [" + eventTime.currentPlaybackPositionMs + ", " + playWhenReady + ", " + playbackState + "]");
    }

    @Override
    public void w(c.a eventTime, x error) {
        Log.e("EventLogger", "playerFailed [" + eventTime.currentPlaybackPositionMs + "]", error);
    }
}
