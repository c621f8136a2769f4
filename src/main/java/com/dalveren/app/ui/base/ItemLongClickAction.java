/*
 * A long-press handler that gives one row's item to the adapter's listener through onItemBound.
 */
package com.dalveren.app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox2.ActionBoxView;

public class ItemLongClickAction implements View.OnLongClickListener {
    public final ExpandableContentAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Object item;

    public ItemLongClickAction(ExpandableContentAdapter adapter2, RecyclerView.ViewHolder holder2, Object item2) {
        this.adapter = adapter2;
        this.holder = holder2;
        this.item = item2;
    }

    @Override
    public boolean onLongClick(View view) {
        // Read at press time; the listener must be an ActionBoxView and the item an
        // ActionContentInfo.
        ExpandableContentAdapter.ItemActionListener l = this.adapter.itemActionListener;
        if (l != null) {
            ((ActionBoxView) l).onItemBound((ActionContentInfo) this.item);
        }
        // true is returned even with no listener, so the press is always consumed.
        return true;
    }
}
