// Stand-in for androidx.emoji (EmojiCompat 1.x, not served; emoji2 is a different API) and the classes the shrinker
// merged into its package: EmojiCompat itself. Emoji are drawn by the system font; init(d) only records the
// configuration and tells its callbacks that it is ready (or failed, when the configuration cannot load).
package androidx.emoji.text;

import java.util.ArrayList;
import java.util.List;

public class f {
    private static volatile f instance;
    private final c config;

    private f(c config) {
        this.config = config;
    }

    /** Told when EmojiCompat is ready or could not load. */
    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }

    /** A configuration: b_4 replaces all emoji (not only those the system lacks). */
    public abstract static class c {
        public boolean b_4;
        final List<InitCallback> callbacks = new ArrayList<>();

        /** Adds a callback. */
        public c a(InitCallback callback) {
            callbacks.add(callback);
            return this;
        }

        /** Makes the configuration ready; throws when it cannot. */
        protected void load() throws Exception {
        }
    }

    /** Sets EmojiCompat up with config (once). */
    public static f d(c config) {
        if (instance == null) {
            synchronized (f.class) {
                if (instance == null) {
                    instance = new f(config);
                    try {
                        config.load();
                        for (InitCallback cb : config.callbacks) cb.onInitialized();
                    } catch (Throwable t) {
                        for (InitCallback cb : config.callbacks) cb.onFailed(t);
                    }
                }
            }
        }
        return instance;
    }

    public static f a() {
        if (instance == null) throw new IllegalStateException("EmojiCompat is not initialized.");
        return instance;
    }
}
