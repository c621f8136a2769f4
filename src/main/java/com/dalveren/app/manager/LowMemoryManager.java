/*
 * Keeps a list of listeners; notifyLowMemory logs once, then calls each listener's onLowMemory in
 * list order.
 */
package com.dalveren.app.manager;

import com.ixtefen.android.appkit.logging.Logger2;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class LowMemoryManager {
    public static LowMemoryManager instance;
    public List<LowMemoryListener> listeners = new ArrayList();

    public void notifyLowMemory() {
        Logger2.log("onLowMemory called");
        // Listeners must not add to or remove from this list from inside onLowMemory while the
        // loop runs.
        for (LowMemoryListener lowMemoryListener : this.listeners) {
            lowMemoryListener.onLowMemory();
        }
    }
}
