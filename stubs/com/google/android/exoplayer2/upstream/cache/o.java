// Stand-in for ExoPlayer 2's content metadata (shortened name o; not served by any registry reachable here): named
// values of a resource; a reads its length (-1 unknown), b the uri it was redirected to (or null).
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public class o {
    public static final String KEY_CONTENT_LENGTH = "exo_len";
    public static final String KEY_REDIRECTED_URI = "exo_redir";

    public final Map<String, String> values = new HashMap<>();

    public static long a(o metadata) {
        String value = metadata.values.get(KEY_CONTENT_LENGTH);
        return value != null ? Long.parseLong(value) : -1;
    }

    public static Uri b(o metadata) {
        String value = metadata.values.get(KEY_REDIRECTED_URI);
        return value != null ? Uri.parse(value) : null;
    }
}
