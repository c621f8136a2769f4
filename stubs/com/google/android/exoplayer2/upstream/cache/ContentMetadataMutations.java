// Stand-in for ExoPlayer 2's ContentMetadataMutations (not served by any registry reachable here): values to set or
// remove (null) in a resource's metadata.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class ContentMetadataMutations {
    public final Map<String, String> edits = new HashMap<>();

    public static ContentMetadataMutations setContentLength(ContentMetadataMutations mutations, long length) {
        mutations.edits.put(o.KEY_CONTENT_LENGTH, String.valueOf(length));
        return mutations;
    }

    public static ContentMetadataMutations setRedirectedUri(ContentMetadataMutations mutations, Uri uri) {
        mutations.edits.put(o.KEY_REDIRECTED_URI, uri == null ? null : uri.toString());
        return mutations;
    }
}
