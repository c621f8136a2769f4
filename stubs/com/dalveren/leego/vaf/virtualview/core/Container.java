// Stand-in for the virtual-view container of the card-layout engine (the engine and its template renderer are not
// served by any registry): the android view that holds one tree of virtual views.
package com.dalveren.leego.vaf.virtualview.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** Holds a virtual view; its native views are added as children when attached. */
public class Container extends FrameLayout implements IContainer {

    private ViewBase virtualView;
    private final int type;

    public Container(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void attachViews() {
        removeAllViews();
        if (virtualView != null) {
            View nativeView = virtualView.getNativeView();
            if (nativeView != null && nativeView.getParent() == null) {
                addView(nativeView);
            }
        }
    }

    @Override
    public void setVirtualView(ViewBase view) {
        virtualView = view;
        attachViews();
    }

    @Override
    public ViewBase getVirtualView() {
        return virtualView;
    }

    @Override
    public View getHolderView() {
        return this;
    }

    @Override
    public void destroy() {
        virtualView = null;
        removeAllViews();
    }

    @Override
    public int getType() {
        return type;
    }
}
