/*
 * Callback contract for a sticker panel: it reports renderable coordinate changes, the selected
 * sticker, whether stickers may be edited, the panel's shown, dismissed and hidden states, and
 * trim parameters to apply to a sticker.
 */
package com.dalveren.sz.mediasdk.editpage.panel.sticker;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerTrimParam;
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo;

import java.util.List;

public interface StickerPanelListener {
    void onRenderableChanged(SSZCoordinateRenderAbleInfo ssZCoordinateRenderAbleInfo);

    /**
     * @param stickerEntity 贴纸数据
     */
    void onStickerSelected(StickerVm stickerEntity);

    /**
     * @param editable 贴纸是否可编辑
     */
    void setEditable(boolean editable);

    void onPanelShown();

    /**
     * Dismissed and hidden are separate callbacks, and the interface itself imposes no call order
     * among the three panel-state methods.
     */
    void onPanelDismissed();

    void onPanelHidden();

    /**
     * 应用贴纸裁剪信息
     *
     * @param sticker                   贴纸
     * @param sszMediaStickerTrimParams 裁剪信息
     */
    void applyTrimParams(StickerVm sticker, List<? extends SSZMediaStickerTrimParam> sszMediaStickerTrimParams);
}
