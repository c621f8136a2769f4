// Stand-in for ExoPlayer 2's DefaultExtractorsFactory under its shortened name e (not served by any registry reachable
// here).
package com.google.android.exoplayer2.extractor;

public final class e extends DefaultExtractorsFactory {
}
