package com.dalveren.sz.mediasdk.draftbox;

import com.dalveren.sz.mediasdk.draftbox.data.SSZMediaDraftBoxFunResult;

/**
 * Receives the outcome of an ISSZMediaDraftBoxFunction call; the result may be null.
 */
public interface ISSZMediaDraftBoxFunCallback {

    void onResult(SSZMediaDraftBoxFunResult result);
}
