package com.dalveren.sz.sargeras;

import com.dalveren.sz.sargeras.utils.NativeLibraryLoader;

/**
 * One native editor session, shared by a player and its preview. A handle of 0 means no native
 * session (the library could not load).
 */
public class SSPEditorSession {
    private long nativeSession;

    private native long createNativeSession();

    private native void releaseNativeSession(long session);

    public SSPEditorSession() {
        if (NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            nativeSession = createNativeSession();
        }
    }

    public long getNativeSession() {
        return nativeSession;
    }

    public synchronized void release() {
        if (nativeSession != 0 && NativeLibraryLoader.loadNativeLibrary("Sargeras")) {
            releaseNativeSession(nativeSession);
        }
        nativeSession = 0;
    }
}
