// Stand-in for the virtual-view pager of the card-layout engine (the engine and its template renderer are not served
// by any registry): a virtual view that shows one item of its data at a time.
package com.dalveren.leego.vaf.virtualview.view.page;

import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.NativeViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;
import com.dalveren.leego.vaf.virtualview.view.nlayout.NativeLayoutImpl;

import org.json.JSONArray;

/** Pages through the items of a JSONArray; the shown page's view is {@link #getCurView()}. */
public class Page extends NativeViewBase {

    protected final NativeLayoutImpl mNative;
    private Object jsonData;
    private int curPos;

    public Page(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new NativeLayoutImpl(context.forViewConstruction());
        mNative.setVirtualView(new ViewBase(context, new ViewCache()));
        __mNative = mNative;
    }

    public void setData(Object data) {
        jsonData = data;
        setCurPos(0);
    }

    public Object getJsonData() {
        return jsonData;
    }

    /** Shows the page at this position, when the data has one. */
    public void setCurPos(int position) {
        int count = jsonData instanceof JSONArray ? ((JSONArray) jsonData).length() : 0;
        if (position >= 0 && position < count) {
            curPos = position;
            mNative.getVirtualView().setVData(((JSONArray) jsonData).opt(position));
        }
    }

    public int getCurPos() {
        return curPos;
    }

    public View getCurView() {
        return mNative;
    }
}
