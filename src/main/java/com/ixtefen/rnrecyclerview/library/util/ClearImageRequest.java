package com.ixtefen.rnrecyclerview.library.util;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What an ImageClearer walk looks for, and the views it found. A null view class collects every
 * view of the tree.
 */
public class ClearImageRequest {

    public final String name;

    public final Class<? extends View> viewClass;

    public final List<View> collectedViews = new ArrayList<>();

    public ClearImageRequest(String name, Class<? extends View> viewClass) {
        this.name = name;
        this.viewClass = viewClass;
    }

    public boolean matches(View view) {
        return viewClass == null || viewClass.isInstance(view);
    }
}
