package timber.log;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds the planted trees as an array and a broadcasting tree c that forwards each call to every
 * tree in that array.
 */
public final class a {

    /** An empty array of trees. */
    public static final b[] a_4 = new b[0];

    /** The planted trees. */
    public static volatile b[] b;

    /** A view into the planted trees as a tree itself. */
    public static final b c;

    static {
        new ArrayList<>();
        b = a_4;
        c = new b() {

            @Override
            public void a(String message, Object... args) {
                // The volatile array is read afresh on each call, so a replaced array applies from
                // the next call on; an empty array makes the call a no-op.
                for (b tree : a.b) {
                    tree.a(message, args);
                }
            }

            @Override
            public void b(Throwable t) {
                for (b tree : a.b) {
                    tree.b(t);
                }
            }

            @Override
            public void c(Throwable t) {
                for (b tree : a.b) {
                    tree.c(t);
                }
            }

        };
    }

    /**
     * Sets the tag on every planted tree and returns the broadcasting tree.
     */
    public static b a(String tag) {
        for (b tree : b) {
            // The tag is per thread, so only the calling thread's value on each tree changes.
            tree.a_4.set(tag);
        }
        return c;
    }

    /**
     * Passes the throwable to {@code c(Throwable)} of every planted tree.
     */
    public static void b(Throwable t) {
        Objects.requireNonNull(c);
        for (b tree : b) {
            tree.c(t);
        }
    }

    public static abstract class b {

        /** Tag set for the current thread. */
        public final ThreadLocal<String> a_4 = new ThreadLocal<>();

        public abstract void a(String message, Object... args);

        public abstract void b(Throwable t);

        public abstract void c(Throwable t);

    }
}
