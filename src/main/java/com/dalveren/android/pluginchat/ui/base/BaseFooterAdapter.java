/*
 * Base RecyclerView adapter that can carry one footer marker; a non-null footer counts as one row,
 * which is subtracted when checking whether there are any real items.
 */
package com.dalveren.android.pluginchat.ui.base;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements FooterSupport {

  public Footer footer;

  public boolean isEmptyIgnoringFooter() {
    final int size = hasFooter() ? 1 : 0;
    return getItemCount() - size == 0;
  }

  public boolean hasFooter() {
    return footer != null;
  }

  public interface Footer {}
}
