// Stand-in for androidx.emoji (EmojiCompat 1.x, not served; emoji2 is a different API) and the classes the shrinker
// merged into its package: the app's configuration that takes the emoji font from fontUrl (kept in fontDir), with
// fallback as the other source. The font is not fetched here; the configuration is ready at once.
package androidx.emoji.text;

import android.content.Context;

public class b extends f.c {
    public final Context context;
    public final f.c fallback;
    public final String host;
    public final String fontUrl;
    public final String fontDir;

    public b(Context context, f.c fallback, String host, String fontUrl, String fontDir) {
        this.context = context;
        this.fallback = fallback;
        this.host = host;
        this.fontUrl = fontUrl;
        this.fontDir = fontDir;
    }
}
