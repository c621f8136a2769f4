package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

/**
 * Lays product tiles out two to a row, each tile taking half the width; a single tile takes the
 * whole row. setViews replaces the tiles shown before.
 */
public class AutoTilingLayout extends LinearLayout {

    private static final int COLUMNS = 2;

    public AutoTilingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setViews(List<? extends View> views) {
        removeAllViews();
        if (views == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < views.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            View view = views.get(i);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            row.addView(view, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        // A lone tile in the last row of several keeps half the width, like the tiles above it.
        if (views.size() > 1 && views.size() % COLUMNS != 0) {
            row.addView(new View(getContext()), new LayoutParams(0, 0, 1f));
        }
    }
}
