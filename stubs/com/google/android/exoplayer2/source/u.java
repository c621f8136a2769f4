// Stand-in for ExoPlayer 2's MediaSource (shortened name u; not served by any registry reachable here): the media a
// player is prepared with. The stand-in player reads nothing from it.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface u {
    /** The uri of the media. */
    Uri getUri();
}
