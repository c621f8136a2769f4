/*
 * Wraps a row view in the expandable-list library's ParentViewHolder; only the view reaches the
 * superclass.
 */
package com.dalveren.app.ui.base;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

public class ChildItemViewHolder extends ParentViewHolder {
    public ChildItemViewHolder(ExpandableContentAdapter adapter, View itemView) {
        super(itemView);
    }
}
