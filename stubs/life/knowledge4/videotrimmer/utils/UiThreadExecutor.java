// Stand-in for K4LVideoTrimmer (not served by any registry): runs work on the main thread, with a token per id so it can be cancelled.
package life.knowledge4.videotrimmer.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import java.util.HashMap;
import java.util.Map;

public final class UiThreadExecutor {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());
    public static final Map<String, Token> TOKENS = new HashMap<>();

    private UiThreadExecutor() {
    }

    /** The token of the callbacks posted under one id. */
    public static final class Token {
        public final String id;
        public int runnablesCount;

        Token(String id) {
            this.id = id;
        }
    }

    public static void runTask(String id, Runnable task, long delayMs) {
        if ("".equals(id)) {
            HANDLER.postDelayed(task, delayMs);
            return;
        }
        Token token;
        synchronized (TOKENS) {
            token = TOKENS.get(id);
            if (token == null) TOKENS.put(id, token = new Token(id));
            token.runnablesCount++;
        }
        HANDLER.postAtTime(task, token, SystemClock.uptimeMillis() + delayMs);
    }
}
