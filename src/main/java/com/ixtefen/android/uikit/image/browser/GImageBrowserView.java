package com.ixtefen.android.uikit.image.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.uikit.image.helper.BrowserViewPager;

/**
 * Swipes through pages that an Adapter makes (images, videos), one shown at a time. Its first
 * child is the BrowserViewPager. Each page is the adapter's page view with its extra view (if
 * any) over it; the adapter is told when a page becomes the shown one (activated), stops being it
 * (deactivated), and is dropped (released).
 */
public class GImageBrowserView extends FrameLayout {

    /** Makes the pages and is told of their changes; page is the page view, extra its extra view or null. */
    public interface Adapter {
        int getCount();

        /** Reloads the items; getCount gives the new count after it. */
        void reloadData();

        View createPageView(Context context, int position);

        /** A view laid over the page, or null. */
        View createExtraView(Context context, int position);

        void onPageActivated(View page, View extra, int position);

        void onPageDeactivated(View page, View extra, int position);

        void onPageReleased(View page, View extra, int position);
    }

    /** Told when another page becomes the shown one. */
    public interface PageChangeListener {
        default void onPageChanged(int position) {
        }
    }

    private final BrowserViewPager pager;
    private Adapter adapter;
    private PageChangeListener pageChangeListener;
    private Page activePage;

    public GImageBrowserView(Context context) {
        this(context, null);
    }

    public GImageBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new BrowserViewPager(context);
        pager.setOffscreenPageLimit(1);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageChanged(position);
                }
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        activePage = null;
        pager.setAdapter(adapter == null ? null : new Pages());
    }

    public void setPageChangeListener(PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** Reloads the adapter's items and rebuilds the pages. */
    public void refresh() {
        if (adapter != null) {
            adapter.reloadData();
        }
        notifyDataSetChanged();
    }

    /** Rebuilds the pages from the adapter's current items. */
    public void notifyDataSetChanged() {
        PagerAdapter pages = pager.getAdapter();
        if (pages != null) {
            pages.notifyDataSetChanged();
        }
    }

    public int getSelectedIndex() {
        return pager.getCurrentItem();
    }

    public void setSelectedIndex(int index) {
        pager.setCurrentItem(index, false);
    }

    /** One page: the container in the pager, the adapter's page view and extra view. */
    private static final class Page {
        final FrameLayout container;
        final View page;
        final View extra;
        final int position;

        Page(FrameLayout container, View page, View extra, int position) {
            this.container = container;
            this.page = page;
            this.extra = extra;
            this.position = position;
        }
    }

    private final class Pages extends PagerAdapter {
        /** The adapter these pages were made with; kept so they are released to it. */
        private final Adapter adapter = GImageBrowserView.this.adapter;

        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        @Override
        public Object instantiateItem(ViewGroup parent, int position) {
            Context context = parent.getContext();
            FrameLayout container = new FrameLayout(context);
            View page = adapter.createPageView(context, position);
            if (page != null) {
                container.addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            View extra = adapter.createExtraView(context, position);
            if (extra != null) {
                container.addView(extra, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            parent.addView(container);
            return new Page(container, page, extra, position);
        }

        @Override
        public void setPrimaryItem(ViewGroup parent, int position, Object object) {
            Page page = (Page) object;
            if (page == null || page == activePage) {
                return;
            }
            if (activePage != null) {
                adapter.onPageDeactivated(activePage.page, activePage.extra, activePage.position);
            }
            activePage = page;
            adapter.onPageActivated(page.page, page.extra, page.position);
        }

        @Override
        public void destroyItem(ViewGroup parent, int position, Object object) {
            Page page = (Page) object;
            if (page == activePage) {
                activePage = null;
            }
            adapter.onPageReleased(page.page, page.extra, page.position);
            parent.removeView(page.container);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return ((Page) object).container == view;
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuilt on every data change, so a page never shows a stale item.
            return POSITION_NONE;
        }
    }
}
