// Stand-in for ExoPlayer 2's ExtractorsFactory under its shortened name i (not served by any registry reachable here).
// The stand-in player parses no media, so no extractor is made.
package com.google.android.exoplayer2.extractor;

public interface i {
}
