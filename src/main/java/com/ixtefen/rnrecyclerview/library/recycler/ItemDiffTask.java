/*
 * Diffs an old and a new item list with DiffUtil on a background thread, then on the main thread
 * swaps the adapter's list and dispatches the resulting insert, remove, move and change
 * notifications. The layout manager's saved state is captured before the swap and restored after
 * it, so the scroll position survives the update. The nested callback matches items by itemId. It
 * treats contents as equal only when the old row type is non-empty, equals the new one and both
 * positions are the same, and it hands the new row type to the adapter as the change payload.
 */
package com.ixtefen.rnrecyclerview.library.recycler;

import android.os.AsyncTask;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemDiffTask extends AsyncTask<Void, Void, DiffUtil.DiffResult> {

    public final ReactRecyclerView recyclerView;

    public final ReactRecyclerAdapter adapter;

    public List<RecyclerItem> oldItems;

    public List<RecyclerItem> newItems;

    public ItemDiffTask(
            ReactRecyclerView recyclerView, ReactRecyclerAdapter adapter,
            List<RecyclerItem> oldCollection, List<RecyclerItem> newCollection) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.oldItems = oldCollection;
        this.newItems = newCollection;
    }

    @Override
    public DiffUtil.DiffResult doInBackground(Void... voids) {
        // Move detection is on (second argument true), so reordered items become move
        // notifications rather than remove plus insert; its extra cost is paid off the main
        // thread.
        return DiffUtil.calculateDiff(new ItemDiffCallback(oldItems, newItems), true);
    }

    @Override
    public void onPostExecute(DiffUtil.DiffResult diff) {
        // The diff can finish after the list view is torn down, so nothing is applied once it is
        // flagged destroyed.
        if (recyclerView.destroyed)
            return;

        Parcelable state = null;
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            state = layoutManager.onSaveInstanceState();
        }
        // The list must be replaced before dispatching, because the notifications make the adapter
        // read its new size and items.
        adapter.items = newItems;
        diff.dispatchUpdatesTo(adapter);

        if (state != null) {
            this.recyclerView.getLayoutManager().onRestoreInstanceState(state);
        }
    }

    public static class ItemDiffCallback extends DiffUtil.Callback {

        public List<RecyclerItem> oldItems;

        public List<RecyclerItem> newItems;

        public ItemDiffCallback(List<RecyclerItem> oldCollection, List<RecyclerItem> newCollection) {
            this.oldItems = oldCollection;
            this.newItems = newCollection;
        }

        @Override
        public int getOldListSize() {
            return oldItems.size();
        }

        @Override
        public int getNewListSize() {
            return newItems.size();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            if (TextUtils.isEmpty(oldItems.get(oldItemPosition).rowType)) {
                return false;
            }

            if (!oldItems.get(oldItemPosition).rowType.equals(newItems.get(newItemPosition).rowType)) {
                return false;
            }

            if (oldItemPosition == newItemPosition) {
                return true;
            }

            return false;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            if (oldItems.get(oldItemPosition).itemId
                        .equals(newItems.get(newItemPosition).itemId)) {
                return true;
            }

            return false;
        }

        @Override
        public Object getChangePayload(int oldItemPosition, int newItemPosition) {
            return newItems.get(newItemPosition).rowType;
        }
    }
}
