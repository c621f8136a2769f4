/*
 * Feeds RecyclerItem entries to RecyclerView rows whose content views come from a shared per-type
 * view pool instead of being inflated. Creating a holder takes the pool's front view for the type,
 * detaches it from any non-recycler parent, returns it to the pool's end and wraps it in a row
 * container. Binding also moves the row view to its pool's end, clears images when the row index
 * differs, copies the item's flags onto it and dispatches an event with its index, item id, key
 * and row type.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.rnrecyclerview.library.scroll.ScrollEventFactory;
import com.ixtefen.rnrecyclerview.library.util.ClearImageRequest;
import com.ixtefen.rnrecyclerview.library.util.ImageClearer;
import com.ixtefen.rnrecyclerview.library.util.ViewPool;
import com.ixtefen.rnrecyclerview.library.util.ViewTypeSource;
import com.ixtefen.rnrecyclerview.library.view.RecyclerRowView;

import java.util.ArrayList;
import java.util.List;

public class ReactRecyclerAdapter extends RecyclerView.Adapter<RowViewHolder> {

    public List<RecyclerItem> items;

    public final ViewPool viewPool;

    public final ViewTypeSource viewTypes;

    public ReactRecyclerAdapter(ViewPool viewPool, ViewTypeSource viewTypes) {
        this.viewPool = viewPool;
        this.viewTypes = viewTypes;
        this.items = new ArrayList<RecyclerItem>();
    }

    @NonNull
    @Override
    public RowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType indexes typeNames and the resulting name keys viewsByType; an empty pool makes
        // remove(0) throw IndexOutOfBoundsException.
        List<View> pool = viewPool.viewsByType.get(viewTypes.typeNames.get(viewType));
        View contentView = pool.remove(0);

        // detach the view from any previous non-recycler parent and move it to the end of the pool
        if (contentView.getParent() != null && !(contentView.getParent() instanceof RecyclerView)) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // The view stays in the pool, so creation rotates through it: with [A, B] the first create
        // returns A and leaves [B, A], and the next returns B.
        pool.add(contentView);
        RowContainerView rowContainer = new RowContainerView(parent.getContext(), this);
        rowContainer.addView(contentView);
        RowViewHolder holder = new RowViewHolder(rowContainer, contentView);
        return holder;
    }

    public final void bindItem(RowViewHolder holder, int position) {
        View contentView = holder.contentView;
        if (contentView instanceof RecyclerRowView) {
            RecyclerRowView rowView = (RecyclerRowView) contentView;

            // move the row view to the end of its pool as the most recently used
            List<View> pool = viewPool.viewsByType.get(rowView.getViewType());
            if (pool != null && pool.remove(rowView)) {
                pool.add(rowView);
            }

            if (rowView.getInnerRowId() != position) {
                // On the first such bind the holder has no pendingViews, so the content group is
                // traversed once to collect them; later binds reuse that cached list without
                // traversing again.
                if (holder.pendingViews != null) {
                    holder.clearImages();
                } else {
                    if (holder.contentView instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) holder.contentView;
                        if (viewGroup.getChildCount() > 0) {
                            ClearImageRequest clearRequest = new ClearImageRequest("clear-image", null);
                            ImageClearer imageClearer = new ImageClearer(clearRequest);
                            imageClearer.traverse(viewGroup);
                            holder.pendingViews = clearRequest.collectedViews;
                            holder.clearImages();
                        }
                    }
                }
            }
            // rowIndex is set before the event is built because the event reads it.
            RecyclerItem item = items.get(position);
            rowView.rowIndex = position;
            rowView.isMounted = item.isMounted;
            rowView.isMeasured = item.isMeasured;
            rowView.eventDispatcher.dispatchEvent(
                    ScrollEventFactory.create(rowView.getId(), rowView.rowIndex, item.itemId, rowView.rowKey, item.rowType));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position) {
        String rowType = items.get(position).rowType;

        bindItem(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RowViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            String rowType = items.get(position).rowType;

            bindItem(holder, position);
            return;
        }

        // The payload is the new row type from the diff callback; only the first one is read, and
        // the full bind runs either way.
        String changedType = (String) payloads.get(0);
        bindItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // This value must be a valid index into viewTypes.typeNames, or onCreateViewHolder cannot
        // find its pool.
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
