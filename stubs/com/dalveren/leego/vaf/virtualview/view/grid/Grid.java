// Stand-in for the virtual-view grid of the card-layout engine (the engine and its template renderer are not served by
// any registry): a virtual view whose items are shown in a native grid.
package com.dalveren.leego.vaf.virtualview.view.grid;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp;

/** A grid of template items, two columns unless set otherwise. */
public class Grid extends NativeViewBase {

    protected final ScrollerImp mNative;

    public Grid(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new ScrollerImp(context, ScrollerImp.VERTICAL);
        mNative.setLayoutManager(new GridLayoutManager(context.forViewConstruction(), 2));
        __mNative = mNative;
    }

    public void setColumnCount(int columns) {
        ((GridLayoutManager) mNative.getLayoutManager()).setSpanCount(Math.max(1, columns));
    }

    public void setData(Object data) {
        mNative.setData(data);
    }
}
