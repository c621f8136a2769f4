package com.ixtefen.rnrecyclerview.library.view;

import android.content.Context;

import com.facebook.react.uimanager.events.EventDispatcher;
import com.facebook.react.views.view.ReactViewGroup;

/**
 * A row React renders once per view type and the list reuses for many items. rowIndex is the
 * position the list bound it to; innerRowId is the index whose content JS last rendered into it.
 */
public class RecyclerRowView extends ReactViewGroup {

    public EventDispatcher eventDispatcher;

    public String viewType;

    public String rowKey;

    public int innerRowId = -1;

    public int rowIndex = -1;

    public boolean isMounted;

    public boolean isMeasured;

    public RecyclerRowView(Context context) {
        super(context);
    }

    public String getViewType() {
        return viewType;
    }

    public int getInnerRowId() {
        return innerRowId;
    }
}
