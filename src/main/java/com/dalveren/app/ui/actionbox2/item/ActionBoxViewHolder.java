package com.dalveren.app.ui.actionbox2.item;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.dalveren.app.ui.base.ExpandableContentAdapter;

/**
 * The holder of one action row of the action box list. expanded is the state last bound, and the
 * callback is the list's, as the adapter hands it on.
 */
public class ActionBoxViewHolder extends ParentViewHolder {
    public boolean expanded;
    public final ExpandableContentAdapter.HolderCallback callback;

    public ActionBoxViewHolder(View itemView, ExpandableContentAdapter.HolderCallback callback) {
        super(itemView);
        this.callback = callback;
    }
}
