// Stand-in for the virtual-view scroller frame of the card-layout engine (the engine and its template renderer are not
// served by any registry): the native view of a scroller, holding its list.
package com.dalveren.leego.vaf.virtualview.view.scroller;

import android.widget.FrameLayout;

import com.dalveren.leego.vaf.framework.VafContext;

/** Frames a scroller's list. */
public class ScrollerContainer extends FrameLayout {

    private final ScrollerImp scrollerImp;

    public ScrollerContainer(VafContext vafContext, int orientation) {
        super(vafContext.forViewConstruction());
        scrollerImp = new ScrollerImp(vafContext, orientation);
        addView(scrollerImp, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ScrollerImp getScrollerImp() {
        return scrollerImp;
    }

    /** Sizes each item to a percentage of this frame's width, e.g. "97.1%"; other values are ignored. */
    public void setItemWidth(String width) {
        if (width == null || !width.trim().endsWith("%")) {
            return;
        }
        try {
            float percent = Float.parseFloat(width.trim().replace("%", ""));
            ((ScrollerRecyclerViewAdapter) scrollerImp.getAdapter()).setItemWidthRatio(percent / 100f);
        } catch (NumberFormatException ignored) {
            // not a percentage: the items keep their width
        }
    }
}
