/*
 * Defines the view side of the magic-effect editor: playback control, binding a player, holding
 * the selected effect entity, showing loading, confirming or dismissing the edit, and releasing
 * resources.
 */
package com.dalveren.sz.mediasdk.magicedit.mvp;

import com.dalveren.sz.mediasdk.editpage.entity.SSZBusinessPlayerConfig;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer;

public interface MagicEditView {
    int getCurrentPosition();

    void setLooping(boolean looping);

    SSZBusinessPlayerConfig getPlayerConfig();

    void dismissView();

    void refreshPreview();

    void showLoading();

    void setEffectEntity(SSZMediaMagicEffectEntity entity);

    SSZMediaMagicEffectEntity getEffectEntity();

    void startPlayback();

    void pausePlayback();

    void confirmEdit();

    void bindPlayer(SSZBusinessVideoPlayer sSZBusinessVideoPlayer);

    void release();

    String getCoverPath();
}
