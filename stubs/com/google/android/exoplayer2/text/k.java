// Stand-in for ExoPlayer 2's text output (shortened name k; not served by any registry reachable here): gets the
// current subtitle cues.
package com.google.android.exoplayer2.text;

import java.util.List;

public interface k {
    void k(List<b> cues);
}
