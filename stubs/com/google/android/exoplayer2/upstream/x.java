// Stand-in for ExoPlayer 2's DefaultLoadErrorHandlingPolicy under its shortened name x (not served by any registry
// reachable here).
package com.google.android.exoplayer2.upstream;

public class x extends DefaultLoadErrorHandlingPolicy {
}
