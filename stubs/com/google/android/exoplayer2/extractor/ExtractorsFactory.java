// Stand-in for ExoPlayer 2's ExtractorsFactory (not served by any registry reachable here): the container parsers a
// progressive source may use.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory extends i {
}
