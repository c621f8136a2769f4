package com.dalveren.sz.mediasdk.draftbox.network;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.load.LoadCallback;

import java.util.List;

/**
 * The reply handler that MagicRequest passes to getMagics.
 */
public class MagicResultCallback implements LoadCallback<List<SSZMediaMagicModel>> {
    public MagicResultCallback(MagicRequest request, String magicId, String magicTabId) {
    }
}
