/*
 * Shows a one-line hint next to a sticker inside a TooltipWindow and reports that it was shown.
 * The constructor builds the HintTip view and links it back through a weakly held
 * TipClickListenerRef, so a click travels from HintTip through TipClickListener to this
 * controller's listener callback. show records the sticker and its index, picks the text for text
 * versus other stickers, queues a delayed message on the popup's handler, anchors the popup and
 * sends one tracking event. dismiss clears the sticker and closes the popup.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.hint;

import android.content.Context;
import android.os.Message;
import android.view.View;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.gson.JsonObject;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.TooltipWindow;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;

import java.lang.ref.WeakReference;

public class HintTipController {
    public Context context;
    public HintTip tipView;
    public TooltipWindow popup;
    public StickerVm sticker;
    public TipClickCallback listener;

    public EventTracker tracker;
    /**
     * Not set here: callers assign it before show. Otherwise it stays null and null is passed as
     * the page in every report.
     */
    public String sourcePage;
    public int stickerIndex;

    public interface TipClickCallback {
        void onTipClicked();
    }

    public HintTipController(Context context) {
        this.context = context;
        tracker = TrackHelper.tracker;
        tipView = new HintTip(context);
        tipView.listener = new TipClickListenerRef(this);
        popup = new TooltipWindow(this.context, R.color.media_sdk_A6000000);
        popup.setContent(tipView.view);
    }

    public void dismiss() {
        sticker = null;
        if (popup.isShowing()) {
            popup.dismissIfShowing();
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void show(View itemView, StickerVm sticker,
            AdaptRegion contentPos, int index) {
        // sticker must be non-null because its type is read right away. Text stickers must also be
        // TextEditInfo instances, since the text branch below casts to it.
        this.stickerIndex = index;
        this.sticker = sticker;
        tipView.hintText.setText(sticker.getType() == StickerType.Text.code
                ? AppKitTools.getString(R.string.media_sdk_hint_text)
                : AppKitTools.getString(R.string.media_sdk_hint_sticker));

        // hide the tip automatically after 3 seconds
        Message message = Message.obtain();
        message.what = 1;
        popup.handler.sendMessageDelayed(message, 3000L);
        popup.showAt(itemView, sticker.getStickerView(), sticker, contentPos);

        int stickerType = sticker.getType();
        JsonObject extParams = new JsonObject();
        // Text stickers report their text and accumulate value through event D. Every other type
        // reports its id and accumulate value through event C.
        if (stickerType == StickerType.Text.code) {
            extParams.addProperty("text_content",
                    ((TextEditInfo) this.sticker).getText());
            extParams.addProperty("text_accumulate", this.sticker.accumulate);

            tracker.reportObjectEventD(sourcePage,
                    "video", this.stickerIndex,
                    extParams);
        } else {
            extParams.addProperty("sticker_id", this.sticker.id);
            extParams.addProperty("sticker_accumulate", this.sticker.accumulate);
            tracker.reportObjectEventC(sourcePage,
                    "video", stickerIndex, extParams);
        }
    }

    public static class TipClickListenerRef implements HintTip.Listener {

        public final WeakReference<HintTipController> controller;

        public TipClickListenerRef(HintTipController controller) {
            this.controller = new WeakReference<>(controller);
        }
    }
}
