/*
 * A LoadCallback for magic models that keeps no state; the processor argument is not stored.
 */
package com.dalveren.sz.mediasdk.util.processor;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;

public class MagicModelLoadCallback implements LoadCallback<SSZMediaMagicModel> {
    public MagicModelLoadCallback(MagicMusicProcessor processor) {
    }
}
