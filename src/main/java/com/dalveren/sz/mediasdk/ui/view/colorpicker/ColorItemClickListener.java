/*
 * Handles a tap on one colour swatch. It marks the swatch selected, then follows the swatch's item
 * callback to its page and the page's callback to the owning ColorPickerView. It clears the
 * picker's previous selection, marks the tapped page and colour as selected, and applies the
 * colour to the text editor reached through the picker's callback. Nothing happens while the
 * swatch has no item callback, and each later step needs its own callback to be set.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.view.View;

import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditView;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextStickerTarget;

public class ColorItemClickListener implements View.OnClickListener {

    public final ColorItemView colorItemView;

    public ColorItemClickListener(ColorItemView itemView) {
        colorItemView = itemView;
    }

    @Override
    public void onClick(View v) {
        if (colorItemView.callback != null) {
            colorItemView.setSelected(true);
            ColorItemView.ColorItemCallback callback = colorItemView.callback;
            final int colorId = colorItemView.colorId;

            // The casts require the swatch callback to be a ColorPage.ColorPageItemCallback and
            // the page callback to be a ColorPickerView.WeakColorPickerViewCallback. The item
            // callback's index is the page's position in the adapter list.
            ColorPage.ColorPageItemCallback itemCallback = (ColorPage.ColorPageItemCallback) callback;
            ColorPage.ColorPageCallback pageCallback = itemCallback.page.callback;
            if (pageCallback != null) {
                final int pageIndex = itemCallback.index;
                ColorPickerView.WeakColorPickerViewCallback weakColorPickerViewCallback = (ColorPickerView.WeakColorPickerViewCallback) pageCallback;
                if (weakColorPickerViewCallback.viewRef.get().callback != null) {
                    // clearSelection deselects every child of the page currently marked selected,
                    // which can include this swatch when it sits on that page. The page at
                    // pageIndex is then marked selected again with colorId.
                    weakColorPickerViewCallback.viewRef.get().clearSelection();
                    ColorPickerView.ColorPagerAdapter pagerAdapter = weakColorPickerViewCallback.viewRef.get().pagerAdapter;
                    if (pagerAdapter != null) {
                        ColorPage viewGroup = pagerAdapter.colorItemViews.get(pageIndex);
                        viewGroup.setItemSelected(true);
                        viewGroup.setSelectColor(colorId);
                    }
                    // The picker's callback must be a TextStickerTarget. colorId here is the
                    // resolved colour value that setColorId stored, not a palette entry.
                    TextEditView.applyColor(((TextStickerTarget) weakColorPickerViewCallback.viewRef.get().callback).textEditView, colorId);
                }
            }

        }
    }
}
