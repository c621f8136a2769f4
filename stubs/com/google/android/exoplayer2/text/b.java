// Stand-in for ExoPlayer 2's subtitle cue (shortened name b; not served by any registry reachable here).
package com.google.android.exoplayer2.text;

public class b {
    public final CharSequence text;

    public b(CharSequence text) {
        this.text = text;
    }
}
