/*
 * The holder ExpandableContentAdapter creates for every parent row, header and footer placeholders
 * included.
 */
package com.dalveren.app.ui.base;

import android.view.View;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;

public class ParentItemViewHolder extends ParentViewHolder {
    public ParentItemViewHolder(ExpandableContentAdapter adapter, View itemView) {
        super(itemView);
    }
}
