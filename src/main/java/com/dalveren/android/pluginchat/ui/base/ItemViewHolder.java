/*
 * View holder for item rows that keeps only its item view and does not store the adapter.
 */
package com.dalveren.android.pluginchat.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

  public ItemViewHolder(BaseListAdapter adapter, View itemView) {
    super(itemView);
  }
}
