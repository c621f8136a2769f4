package com.ixtefen.rnrecyclerview.library.util;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The row views React has rendered for a list, grouped by view type name. The adapter hands these
 * out instead of inflating views.
 */
public class ViewPool {

    public final Map<String, List<View>> viewsByType = new HashMap<>();

    public void add(String viewType, View view) {
        List<View> pool = viewsByType.get(viewType);
        if (pool == null) {
            pool = new ArrayList<>();
            viewsByType.put(viewType, pool);
        }
        pool.add(view);
    }

    public void remove(String viewType, View view) {
        List<View> pool = viewsByType.get(viewType);
        if (pool != null) {
            pool.remove(view);
        }
    }
}
