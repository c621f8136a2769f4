/*
 * Callbacks for showing, hiding, editing, changing and confirming a sticker's duration handle,
 * plus accessors for the layout and container views that hold the handle items.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public interface StickerDurationListener {
    void showDurationHandle(StickerVm sticker);
    void hideDurationHandle(StickerVm sticker);
    void setDurationEditable(boolean editable, StickerVm sticker);
    void onDurationChanged(StickerVm sticker);
    void onDurationConfirmed(StickerVm sticker);
    RelativeLayout getSourceView();
    ViewGroup getItemContainer();
}
