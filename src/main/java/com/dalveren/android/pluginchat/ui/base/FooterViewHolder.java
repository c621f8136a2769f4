/*
 * View holder for a footer row that keeps only its item view and does not store the adapter.
 */
package com.dalveren.android.pluginchat.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FooterViewHolder extends RecyclerView.ViewHolder {

  public FooterViewHolder(BaseListAdapter adapter, View itemView) {
    super(itemView);
  }
}
