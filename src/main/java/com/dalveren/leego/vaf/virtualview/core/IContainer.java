package com.dalveren.leego.vaf.virtualview.core;

import android.view.View;

/** A native view that holds a tree of virtual views. */
public interface IContainer {
    void attachViews();

    void setVirtualView(ViewBase view);

    ViewBase getVirtualView();

    View getHolderView();

    void destroy();

    int getType();
}
