/*
 * Maps an item and its position to a view type, then builds a view for that type.
 */
package com.dalveren.android.pluginchat.ui.base;

import android.content.Context;
import android.view.View;

public interface ItemViewFactory<Item> {

  public abstract int getItemViewType(Item item, int position);

  public abstract View createView(Context context, int viewType);
}
