// Stand-in for androidx.emoji (EmojiCompat 1.x, not served; emoji2 is a different API) and the classes the shrinker
// merged into its package: the app's emoji setup state: a (true until the setup runs once) and b, the font folders
// by environment (the last one, "live", is the default).
package androidx.emoji.text;

import java.util.concurrent.atomic.AtomicBoolean;

public final class s {
    public static final AtomicBoolean a = new AtomicBoolean(true);
    public static final String[] b = {"test", "uat", "staging", "live"};

    private s() {
    }
}
