// Stand-in for androidx.emoji (EmojiCompat 1.x, not served; emoji2 is a different API) and the classes the shrinker
// merged into its package: the app's init callback of the font configuration; it logs the outcome.
package androidx.emoji.text;

import android.content.Context;
import android.util.Log;

public class q extends f.InitCallback {
    private final Context context;

    public q(Context context) {
        this.context = context;
    }

    @Override
    public void onInitialized() {
        Log.i("EmojiCompat", "initialized");
    }

    @Override
    public void onFailed(Throwable throwable) {
        Log.w("EmojiCompat", "init failed", throwable);
    }
}
