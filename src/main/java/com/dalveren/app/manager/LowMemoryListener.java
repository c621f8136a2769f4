/*
 * Callback that LowMemoryManager.notifyLowMemory invokes on each listener in its list.
 */
package com.dalveren.app.manager;

@Deprecated
public interface LowMemoryListener {
    void onLowMemory();
}
