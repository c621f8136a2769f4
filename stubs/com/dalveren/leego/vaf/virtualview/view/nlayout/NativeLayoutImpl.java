// Stand-in for the virtual-view native layout of the card-layout engine (the engine and its template renderer are not
// served by any registry): an android view group that holds a virtual layout.
package com.dalveren.leego.vaf.virtualview.view.nlayout;

import android.content.Context;
import android.widget.FrameLayout;

import com.dalveren.leego.vaf.virtualview.core.ViewBase;

/** A native view group and the virtual view it lays out. */
public class NativeLayoutImpl extends FrameLayout {

    private ViewBase virtualView;

    public NativeLayoutImpl(Context context) {
        super(context);
    }

    public void setVirtualView(ViewBase view) {
        virtualView = view;
    }

    public ViewBase getVirtualView() {
        return virtualView;
    }
}
