/*
 * Declares asynchronous lookups that turn lists of draft resource references back into sticker,
 * transition effect, magic and music models. Each call delivers its result through a LoadCallback
 * rather than a return value, and getMagics also takes a magicType argument.
 */
package com.dalveren.sz.mediasdk.draftbox;

import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.draftbox.data.SSZDraftBoxResource;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerModel;

import java.util.List;

public interface DraftBoxResourceLoader {

    void getStickers(List<SSZDraftBoxResource> resIds, LoadCallback<List<SSZMediaStickerModel>> callback);

    void getTransitionEffects(List<SSZDraftBoxResource> resIds, LoadCallback<List<SSZTransitionEffectModel>> callback);

    void getMagics(List<SSZDraftBoxResource> magicModels, int magicType, LoadCallback<List<SSZMediaMagicModel>> callback);

    void getMusicInfos(List<SSZDraftBoxResource> musicIds, LoadCallback<List<MusicInfo>> callback);

}
