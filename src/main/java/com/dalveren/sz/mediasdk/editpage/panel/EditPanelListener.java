/*
 * Callbacks the edit panel raises toward its host: panel dismissal, renderable and sticker trim
 * updates, and music changes to volume, duration, trim, track and selected tab. The volume,
 * duration, music and trim methods carry fromBgm, and all but the music one carry bEdit; each
 * implementer supplies their meaning.
 */
package com.dalveren.sz.mediasdk.editpage.panel;

import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam;
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo;

import java.util.List;

public interface EditPanelListener {
    void onPanelDismissed();

    void onRenderableChanged(SSZCoordinateRenderAbleInfo info);

    void onStickerTrimUpdated(StickerVm sticker, List<? extends SSZMediaStickerTrimParam> trimList);

    void onVolumeChanged(boolean fromBgm, float volume, boolean bEdit);

    void onDurationChanged(boolean fromBgm, boolean closeVolumePanel, long selectDuration, boolean bEdit);

    void onTabSelected(int currentMenuId);

    void onMusicChanged(boolean fromBgm, MusicInfo bgmItem);

    void onTrimChanged(int visibility, boolean fromBgm, float length, boolean bEdit);
}
