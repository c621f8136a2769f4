// Stand-in for the card-layout engine's banner view (the engine is not served by any registry): the cells of a
// "container-banner" card side by side, one page each, turned every few seconds when the style asks for it.
package com.dalveren.leego.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/** A horizontal pager of banner cells; {@link #stopScroll()} also stops the automatic turning. */
public class BannerView extends RecyclerView {

    /** Tells which page is shown. */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }

    private final LinearLayoutManager pagerLayout;
    private long autoScrollMillis;
    private int currentPage = -1;
    private OnPageSelectedListener pageSelectedListener;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            Adapter<?> adapter = getAdapter();
            if (adapter != null && adapter.getItemCount() > 1) {
                smoothScrollToPosition((Math.max(currentPage, 0) + 1) % adapter.getItemCount());
            }
            scheduleTurn();
        }
    };

    public BannerView(Context context) {
        super(context);
        pagerLayout = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(pagerLayout);
        new PagerSnapHelper().attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    selectPage(pagerLayout.findFirstCompletelyVisibleItemPosition());
                }
            }
        });
    }

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    /** Turns the page every autoScrollMillis; 0 or less turns none. */
    public void setAutoScroll(long autoScrollMillis) {
        this.autoScrollMillis = autoScrollMillis;
        scheduleTurn();
    }

    public void selectPage(int position) {
        if (position != NO_POSITION && position != currentPage) {
            currentPage = position;
            if (pageSelectedListener != null) {
                pageSelectedListener.onPageSelected(position);
            }
        }
    }

    @Override
    public void stopScroll() {
        super.stopScroll();
        removeCallbacks(turnPage);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleTurn();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnPage);
        super.onDetachedFromWindow();
    }

    private void scheduleTurn() {
        removeCallbacks(turnPage);
        if (autoScrollMillis > 0 && isAttachedToWindow()) {
            postDelayed(turnPage, autoScrollMillis);
        }
    }
}
