/*
 * View holder that passes a null item view to the RecyclerView superclass.
 */
package com.dalveren.android.pluginchat.ui.base;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyViewHolder extends RecyclerView.ViewHolder {

  protected EmptyViewHolder() {
    super(null);
  }
}
