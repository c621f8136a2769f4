/*
 * A tap handler that carries one row's adapter, holder, item and bound position; each tap hands
 * the item, that position and the holder's current adapter position to the adapter's listener.
 */
package com.dalveren.app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.actionbox2.ActionBoxView;

public class ItemClickAction implements View.OnClickListener {
    public final ExpandableContentAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final Object item;
    public final int itemType;
    public final int position;

    public ItemClickAction(ExpandableContentAdapter adapter2, RecyclerView.ViewHolder holder2, Object item2, int position2, int itemType2) {
        this.adapter = adapter2;
        this.holder = holder2;
        this.item = item2;
        this.position = position2;
        this.itemType = itemType2;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at tap time and must be an ActionBoxView; when it is null the tap
        // does nothing.
        ExpandableContentAdapter.ItemActionListener l = this.adapter.itemActionListener;
        if (l != null) {
            ((ActionBoxView) l).onActionClicked((ActionContentInfo) this.item, this.position, this.holder.getAdapterPosition());
        }
    }
}
