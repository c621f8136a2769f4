// Stand-in for Play Core's APK signature (v2) helpers (play:core is not served): one digested region of an APK. zza() is its size;
// a() feeds size bytes from offset into every digest.
package com.google.android.play.core.internal;

import java.io.IOException;
import java.security.MessageDigest;

public abstract class t0 {
    public abstract long zza();

    public abstract void a(MessageDigest[] mds, long offset, int size) throws IOException;
}
