// Stand-in for K4LVideoTrimmer (not served by any registry): told how a trim ends.
package life.knowledge4.videotrimmer.interfaces;

import android.net.Uri;

public interface c {
    /** The trimmed video is at result. */
    default void a(Uri result) {
    }

    /** The trim failed. */
    default void b(String message) {
    }
}
