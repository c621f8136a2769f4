// Stand-in for the virtual-view scroller of the card-layout engine (the engine and its template renderer are not
// served by any registry): a virtual view whose items are shown in a native list.
package com.dalveren.leego.vaf.virtualview.view.scroller;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/** A scrolling list of template items; its native view is a {@link ScrollerContainer}. */
public class Scroller extends NativeViewBase {

    protected final ScrollerContainer mNative;

    public Scroller(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new ScrollerContainer(context, RecyclerView.HORIZONTAL);
        __mNative = mNative;
    }

    public ScrollerContainer getContainerNative() {
        return mNative;
    }

    /** Shows the items of a JSONArray. */
    public void setData(Object data) {
        mNative.getScrollerImp().setData(data);
    }

    /** Adds the items of a JSONArray after those shown. */
    public void appendData(org.json.JSONArray data) {
        ((ScrollerRecyclerViewAdapter) mNative.getScrollerImp().getAdapter()).appendData(data);
    }

    /** Removes the item at the position from the items shown. */
    public void removeDataAtPos(int pos) {
        ((ScrollerRecyclerViewAdapter) mNative.getScrollerImp().getAdapter()).removeData(pos);
    }

    /** The items shown (a JSONArray), or null. */
    public Object getJsonData() {
        return ((ScrollerRecyclerViewAdapter) mNative.getScrollerImp().getAdapter()).getData();
    }
}
