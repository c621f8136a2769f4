// Stand-in for ExoPlayer 2's DefaultExtractorsFactory (not served by any registry reachable here): a holds the
// constant-bitrate seeking flags. Its shortened name e extends it.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
    public int a;
}
