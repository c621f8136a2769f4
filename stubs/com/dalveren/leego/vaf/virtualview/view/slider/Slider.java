// Stand-in for the virtual-view slider of the card-layout engine (the engine and its template renderer are not served
// by any registry): a virtual view whose items are shown in a horizontal native list.
package com.dalveren.leego.vaf.virtualview.view.slider;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp;

/** A horizontal list of template items; its native view is a {@link ScrollerImp}. */
public class Slider extends NativeViewBase {

    protected final ScrollerImp mNative;

    public Slider(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new ScrollerImp(context, RecyclerView.HORIZONTAL);
        __mNative = mNative;
    }

    public void setData(Object data) {
        mNative.setData(data);
    }
}
