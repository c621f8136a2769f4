package com.dalveren.sz.mediasdk.manager;

import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;

/*
 * Process-wide holder of the media compress params. SSZMediaActivity loads them once from the
 * assets into compressParam; the compress helpers read the Android limits through getPlatform().
 */
public final class CompressManager {

    private static final CompressManager INSTANCE = new CompressManager();

    public SSZMediaCompressParam compressParam;

    private CompressManager() {
    }

    public static CompressManager getInstance() {
        return INSTANCE;
    }

    /* The Android section of the loaded params, or null while none are loaded. */
    public SSZMediaCompressParam.Platform getPlatform() {
        SSZMediaCompressParam param = compressParam;
        return param == null ? null : param.getAndroid();
    }
}
