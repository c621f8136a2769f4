package com.dalveren.sz.mediasdk.load;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;

import java.util.ArrayList;

/**
 * The reply of a magic provider's list load for one tab: one page of effects, or the failure.
 */
public interface MagicListCallback {
    void onResponse(int page, int pageSize, ArrayList<SSZMediaMagicEffectEntity> list);

    void onError(SSZMediaMagicEffectEntity magicEffectEntity, Exception e);
}
