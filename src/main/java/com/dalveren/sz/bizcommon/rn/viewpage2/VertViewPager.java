package com.dalveren.sz.bizcommon.rn.viewpage2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A one-page-at-a-time pager over the RecyclerView that React Native renders inside it (like
 * ViewPager2, but around a given recycler view): snaps to pages, tells its listeners of scrolls,
 * selections and scroll states, and applies a page transformer to the visible pages.
 */
public class VertViewPager extends FrameLayout {

    public interface PageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public static class ListenerHolder {
        public final List<PageChangeListener> listeners = new CopyOnWriteArrayList<>();
    }

    public final ListenerHolder listenerHolder = new ListenerHolder();
    public PageCallback viewPagerCallback;
    public RecyclerView recyclerView;
    public int offscreenPageLimit = -1;

    private int orientation = RecyclerView.VERTICAL;
    private boolean userInputEnabled = true;
    private boolean itemPrefetchEnabled = false;
    private int startPosition = 0;
    private int currentItem = -1;
    private PageTransformer pageTransformer;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            for (PageChangeListener listener : listenerHolder.listeners) {
                listener.onPageScrollStateChanged(newState);
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                selectPage(findCurrentPage());
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            dispatchScrolled();
        }
    };

    public VertViewPager(Context context) {
        super(context);
    }

    public void setRecyclerView(RecyclerView view) {
        if (recyclerView == view) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            snapHelper.attachToRecyclerView(null);
        }
        recyclerView = view;
        if (view == null) {
            return;
        }
        if (!(view.getLayoutManager() instanceof LinearLayoutManager)) {
            view.setLayoutManager(new LinearLayoutManager(getContext(), orientation, false));
        }
        applyLayoutSettings();
        snapHelper.attachToRecyclerView(view);
        view.addOnScrollListener(scrollListener);
        if (startPosition > 0) {
            setCurrentItem(startPosition, false);
        }
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        applyLayoutSettings();
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void setUserInputEnabled(boolean enabled) {
        this.userInputEnabled = enabled;
    }

    public void setItemPrefetchEnabled(boolean enabled) {
        this.itemPrefetchEnabled = enabled;
        applyLayoutSettings();
    }

    /**
     * The page shown first once the recycler view is handed in (or at once when it already is).
     */
    public void setStartPosition(int position) {
        this.startPosition = position;
        if (recyclerView != null && position >= 0) {
            setCurrentItem(position, false);
        }
    }

    public void setPageTransformer(PageTransformer transformer) {
        this.pageTransformer = transformer;
        dispatchScrolled();
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView == null ? null : recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item, boolean smooth) {
        if (recyclerView == null) {
            return;
        }
        if (smooth) {
            recyclerView.smoothScrollToPosition(item);
        } else {
            recyclerView.scrollToPosition(item);
            selectPage(item);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With input off the pager takes the touches and drops them, so the pages do not scroll.
        return !userInputEnabled || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !userInputEnabled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, 0, right - left, bottom - top);
        }
    }

    private void applyLayoutSettings() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) manager).setOrientation(orientation);
        }
        if (manager != null) {
            manager.setItemPrefetchEnabled(itemPrefetchEnabled);
        }
        if (offscreenPageLimit > 0) {
            recyclerView.setItemViewCacheSize(offscreenPageLimit * 2);
        }
    }

    private int findCurrentPage() {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return -1;
        }
        View snapView = snapHelper.findSnapView(recyclerView.getLayoutManager());
        return snapView == null ? -1 : recyclerView.getLayoutManager().getPosition(snapView);
    }

    private void selectPage(int position) {
        if (position < 0 || position == currentItem) {
            return;
        }
        currentItem = position;
        for (PageChangeListener listener : listenerHolder.listeners) {
            listener.onPageSelected(position);
        }
    }

    /**
     * Reports the first visible page and how far it has moved off, and applies the transformer
     * with each visible page's position relative to the current scroll (0 is fully shown).
     */
    private void dispatchScrolled() {
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        boolean vertical = orientation == RecyclerView.VERTICAL;
        int pageSize = vertical ? recyclerView.getHeight() : recyclerView.getWidth();
        if (pageSize <= 0 || manager.getChildCount() == 0) {
            return;
        }
        View first = null;
        int firstPosition = Integer.MAX_VALUE;
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            int childPosition = manager.getPosition(child);
            if (childPosition < firstPosition) {
                firstPosition = childPosition;
                first = child;
            }
            if (pageTransformer != null) {
                int start = vertical ? child.getTop() : child.getLeft();
                pageTransformer.transformPage(child, start / (float) pageSize);
            }
        }
        int offsetPixels = -(vertical ? first.getTop() : first.getLeft());
        float offset = offsetPixels / (float) pageSize;
        for (PageChangeListener listener : listenerHolder.listeners) {
            listener.onPageScrolled(firstPosition, offset, offsetPixels);
        }
    }
}
