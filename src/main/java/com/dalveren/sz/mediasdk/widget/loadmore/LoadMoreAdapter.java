/*
 * Wraps another RecyclerView adapter, placing optional header views before its items and a footer
 * row after them. Positions are laid out as headers [0, h), wrapped items [h, h + n) and footer at
 * the end. The footer exists when showFooter or noMoreData is set, and it shows a loading view
 * only when showFooter is set. A scroll listener registered on attach forwards load-more events to
 * the listener unless loadFinished is set. Row types, holder creation and binding are dispatched
 * either to the local header and footer handling or to the wrapped adapter, with positions shifted
 * by the header count.
 */
package com.dalveren.sz.mediasdk.widget.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;

import java.util.List;

public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types must not clash with any type the wrapped adapter returns, because that
     * adapter's rows would then be routed here.
     */
    static final int FOOTER_VIEW = 10000;
    static final int HEADER_VIEW = 10001;

    public boolean showFooter = false;
    public boolean loadFinished = false;
    /**
     * Keeps the footer row even when showFooter is false, so the end of the list still has its
     * footer.
     */
    public boolean noMoreData;
    public RecyclerView.Adapter wrappedAdapter;
    public LoadMoreListener listener;
    public List<View> headerViews;
    private final LoadMoreScrollListener scrollListener = new LoadMoreScrollListener() {
        @Override
        public void onLoadMore() {
            if (listener != null && !loadFinished) {
                listener.onLoadMore();
            }
        }
    };


    public LoadMoreAdapter(RecyclerView.Adapter adapter) {
        this.wrappedAdapter = adapter;
    }

    /**
     * Converts a position in the wrapped adapter to an adapter position by adding the header
     * count.
     */
    public void notifyWrappedItemChanged(int position) {
        int headersSize = headerViews == null ? 0 : headerViews.size();
        notifyItemChanged(position + headersSize);
    }

    public void setShowFooter(boolean show) {
        this.showFooter = show;
        // Turning the footer on or off also re-enables load-more callbacks and refreshes the whole
        // list.
        loadFinished = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers, 3 wrapped items and a footer give 6 rows, with headers at 0 and 1,
        // items at 2 to 4 and the footer at 5. A null header list counts as zero.
        int i = wrappedAdapter.getItemCount() + ((showFooter || noMoreData) ? 1 : 0);
        if (headerViews != null) {
            return headerViews.size() + i;
        } else return i;
    }

    @Override
    public int getItemViewType(int position) {

        // The footer is checked first, so the last row is always the footer whenever one exists.
        if ((showFooter || noMoreData) && position + 1 == getItemCount()) {
            return FOOTER_VIEW;
        } else {
            if (headerViews != null && headerViews.size() > 0 && position < headerViews.size()) {
                return HEADER_VIEW;
            } else {
                // Removes the header offset. Row 3 with 2 headers asks the wrapped adapter about
                // its item 1.
                return this.wrappedAdapter.getItemViewType(position - (headerViews != null ? headerViews.size() : 0));
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is added on attach and removed on detach. loadFinished suppresses its callbacks.
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnScrollListener(scrollListener);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOTER_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_load_more_footer, parent, false);
            return new FooterViewHolder(view);
        } else if (viewType == HEADER_VIEW) {
            // All headers share one view type, so each holder is an empty FrameLayout that
            // receives the actual header view at bind time.
            FrameLayout headerView = new FrameLayout(parent.getContext());
            headerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ExtraViewHolder(headerView);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are routed by holder class, so the wrapped adapter's holders must not be instances
        // of these two classes.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // When only noMoreData keeps the footer, the loader is INVISIBLE, so the row keeps its
            // height but shows nothing.
            footerHolder.loadingView.setVisibility(showFooter ? View.VISIBLE : View.INVISIBLE);

            footerHolder.loadingView.setEnabledLoadingTip(false);
        } else if (holder instanceof ExtraViewHolder) {
            ExtraViewHolder extraViewHolder = (ExtraViewHolder) holder;
            // Headers occupy the first rows, so the position is directly the header index.
            View view = headerViews.get(position);
            view.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            if (extraViewHolder.itemView instanceof FrameLayout) {
                ((FrameLayout) extraViewHolder.itemView).removeAllViews();
                // A view that already has a parent cannot be added to another one (addView throws
                // IllegalStateException), so the header is detached from wherever it was last
                // bound.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ((FrameLayout) extraViewHolder.itemView).addView(view);
            }
        } else {
            // Passes the position with the header offset removed, which is the same shift used in
            // getItemViewType.
            wrappedAdapter.onBindViewHolder(holder, position - (headerViews != null ? headerViews.size() : 0));
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {

        public SSZMediaLoadingView loadingView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loading);
        }
    }


    public interface LoadMoreListener {
        void onLoadMore();

        void onRetry(int errorCode);
    }


    /**
     * A container holder for header rows. It is an inner class, so each instance keeps a reference
     * to its adapter.
     */
    public class ExtraViewHolder extends RecyclerView.ViewHolder {
        public ExtraViewHolder(View itemView) {
            super(itemView);
        }
    }
}
