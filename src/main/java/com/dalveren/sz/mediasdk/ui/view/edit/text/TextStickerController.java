package com.dalveren.sz.mediasdk.ui.view.edit.text;

import android.view.View;
import android.view.ViewGroup;

import com.dalveren.sz.mediasdk.sticker.framwork.BaseStickerPluginComponent;
import com.dalveren.sz.mediasdk.sticker.framwork.StickerContext;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;

/**
 * Sticker plugin that shows a {@link TextEditInfo} in a {@link TextItemView}.
 */
public class TextStickerController extends BaseStickerPluginComponent<TextEditInfo> {

    /**
     * Passed to the TextItemView when createView builds it.
     */
    public boolean softwareLayer;

    public TextItemView textItemView;

    public boolean visible = true;

    public TextStickerController(StickerContext context, boolean softwareLayer) {
        super(context);
        this.softwareLayer = softwareLayer;
    }

    @Override
    public void show() {
        visible = true;
        // Restores full opacity. The view keeps its layout place while hidden.
        textItemView.setAlpha(1.0F);
    }

    @Override
    public void hide(boolean giveUpLocation) {
        visible = false;
        if(giveUpLocation) {
            // With giveUpLocation the hide runs 50 ms later through DelayedHideRunnable. Otherwise
            // only the alpha drops to 0.
            textItemView.postDelayed(new DelayedHideRunnable(this), 50);
        } else {
            textItemView.setAlpha(0.0f);
        }
    }

    /**
     * Requires createView to have run and the view to have layout params. Sizes are set before
     * setInfo so the onMeasure minimums are in place.
     */
    @Override
    public void bindSticker(TextEditInfo info) {
        ViewGroup.LayoutParams layoutParams = textItemView.getLayoutParams();
        layoutParams.width = info.getWidth();
        layoutParams.height = info.getHeight();
        textItemView.setTextWidth(info.getWidth());
        textItemView.setTextHeight(info.getHeight());
        textItemView.setLayoutParams(layoutParams);
        ((TextItemView) view).setInfo(info);
        // The host hears of the bound text sticker (guess: as setTextEditInfo), as createView reaches its container.
        host.manager.stickerHost.bindSticker(info);
    }

    @Override
    public View createView() {
        textItemView = new TextItemView(context);
        textItemView.setLayerTypeSoftware(softwareLayer);
        // Items are placed in the sticker host's container, shared by all components of the context.
        textItemView.setItemContainer(getContainer2());
        return textItemView;
    }

}
