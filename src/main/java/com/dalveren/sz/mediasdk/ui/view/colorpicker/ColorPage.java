package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * One pager page of the color picker: a row of color items. selected tells whether this page
 * holds the picked color.
 */
public class ColorPage extends LinearLayout {

    public boolean selected;
    public ColorPageCallback callback;

    /** The page's link back to its picker. */
    public interface ColorPageCallback {
    }

    /** Ties a color item to its page and the page's index in the picker. */
    public class ColorPageItemCallback implements ColorItemView.ColorItemCallback {
        public final ColorPage page;
        public final int index;

        public ColorPageItemCallback(ColorPage page, int index) {
            this.page = page;
            this.index = index;
        }
    }

    public ColorPage(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public void setColorPickerViewCallback(ColorPageCallback callback) {
        this.callback = callback;
    }

    public void setItemSelected(boolean selected) {
        this.selected = selected;
    }

    /** Marks the item of this color as selected and every other item as not. */
    public void setSelectColor(int colorId) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ColorItemView) {
                ColorItemView item = (ColorItemView) getChildAt(i);
                item.setSelected(item.colorId == colorId);
            }
        }
    }
}
