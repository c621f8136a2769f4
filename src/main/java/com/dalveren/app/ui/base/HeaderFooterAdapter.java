/*
 * Shows a list of items between an optional header row and an optional footer row; a
 * ViewTypeAdapter makes the item views and gives their types. A header shifts every item one row
 * down, and a footer takes the last row. View types -99 and -98 and ids Long.MAX_VALUE and
 * Long.MIN_VALUE mark those two rows. Bindable item views get their item, plus a tap handler when
 * a listener is set, and PageCallbacks views hear of attach, detach and recycle.
 */
package com.dalveren.app.ui.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter<T> extends HeaderFooterAdapter2 {
    public OnItemClickListener<T> itemClickListener;
    public final ViewTypeAdapter<T> itemViewFactory;
    public List<T> items;

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T t, int i);
    }

    public HeaderFooterAdapter(ViewTypeAdapter<T> itemViewFactory2) {
        this.itemViewFactory = itemViewFactory2;
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // E.g. 3 items with header and footer give 5 rows: row 0 is the header, row 4 the footer,
        // and rows 1 to 3 are items 0 to 2.
        return (this.items.size() + (hasHeader() ? 1 : 0)) + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int pos) {
        if (hasHeader() || hasFooter()) {
            if (hasHeader() && pos == 0) {
                return -99;
            }
            if (hasFooter() && pos == getItemCount() - 1) {
                return -98;
            }
            if (hasHeader()) {
                pos--;
            }
            // Item types must differ from -99 and -98, or onCreateViewHolder would build a header
            // or footer holder for that item.
            return this.itemViewFactory.getViewType(this.items.get(pos), pos);
        }
        return this.itemViewFactory.getViewType(getItemAt(pos), pos);
    }

    /**
     * Returns null for the header and footer rows and for positions outside the items, rather than
     * throwing.
     */
    public T getItemAt(int pos) {
        if (hasHeader() || hasFooter()) {
            if (hasHeader() && pos == 0) {
                return null;
            }
            if (hasFooter() && pos == getItemCount() - 1) {
                return null;
            }
            if (hasHeader()) {
                pos--;
            }
            return (pos < 0 || pos >= this.items.size()) ? null : this.items.get(pos);
        } else if (pos < 0 || pos >= this.items.size()) {
            return null;
        } else {
            return this.items.get(pos);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        // Without header or footer the row position is the item index as is.
        if (!hasHeader() && !hasFooter()) {
            View itemView = holder.itemView;
            if (itemView instanceof Bindable) {
                ((Bindable) itemView).bind(this.items.get(pos));
                if (this.itemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // -1 is RecyclerView.NO_POSITION, met while a row is being removed.
                            // The index comes from the adapter position at tap time, so with a
                            // header a tap on row 3 reports item 2, even if rows moved since
                            // binding.
                            if (HeaderFooterAdapter.this.itemClickListener != null && holder.getAdapterPosition() != -1) {
                                int position;
                                if (HeaderFooterAdapter.this.hasHeader()) {
                                    position = holder.getAdapterPosition() - 1;
                                } else {
                                    position = holder.getAdapterPosition();
                                }
                                HeaderFooterAdapter.this.itemClickListener.onItemClick(holder.itemView, HeaderFooterAdapter.this.items.get(position), position);
                            }
                        }
                    });
                    return;
                }
                return;
            }
            return;
        }
        int scaledPos = pos;
        if (hasHeader() && scaledPos == 0) {
            return;
        }
        // Footer rows and non-Bindable views get no binding and no tap handler.
        if (!hasFooter() || scaledPos != getItemCount() - 1) {
            if (hasHeader()) {
                scaledPos--;
            }
            View itemView2 = holder.itemView;
            if (itemView2 instanceof Bindable) {
                ((Bindable) itemView2).bind(this.items.get(scaledPos));
                if (this.itemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (HeaderFooterAdapter.this.itemClickListener != null && holder.getAdapterPosition() != -1) {
                                int position;
                                if (HeaderFooterAdapter.this.hasHeader()) {
                                    position = holder.getAdapterPosition() - 1;
                                } else {
                                    position = holder.getAdapterPosition();
                                }
                                HeaderFooterAdapter.this.itemClickListener.onItemClick(holder.itemView, HeaderFooterAdapter.this.items.get(position), position);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Gives -1 for every item unless overridden; getItemId passes it the item index, not counting
     * the header row.
     */
    public long resolveItemId(int pos) {
        return -1;
    }

    @Override
    @Deprecated
    public long getItemId(int pos) {
        if (hasHeader() || hasFooter()) {
            if (hasHeader() && pos == 0) {
                // Fixed ids for the header and footer rows, whatever resolveItemId returns.
                return Long.MAX_VALUE;
            }
            if (hasFooter() && pos == getItemCount() - 1) {
                return Long.MIN_VALUE;
            }
            if (hasHeader()) {
                pos--;
            }
            return resolveItemId(pos);
        }
        return resolveItemId(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // -99 is the header view type, -98 the footer view type
        if (viewType == -99) {
            // headerView and footerView come from HeaderFooterAdapter2, and each is asked for its
            // view every time such a holder is created.
            return new RecyclerView.ViewHolder((View) this.headerView.get()) {
            };
        }
        if (viewType == -98) {
            return new RecyclerView.ViewHolder((View) this.footerView.get()) {
            };
        }
        return new RecyclerView.ViewHolder(this.itemViewFactory.createView(parent.getContext(), viewType)) {
        };
    }

    /**
     * Attaching calls onReset, detaching calls onClose and recycling calls onTap, each only for
     * item views that implement PageCallbacks.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        View itemView = holder.itemView;
        if (itemView instanceof PageCallbacks) {
            ((PageCallbacks) itemView).onReset();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        View itemView = holder.itemView;
        if (itemView instanceof PageCallbacks) {
            ((PageCallbacks) itemView).onClose();
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        View itemView = holder.itemView;
        if (itemView instanceof PageCallbacks) {
            ((PageCallbacks) itemView).onTap();
        }
    }
}
