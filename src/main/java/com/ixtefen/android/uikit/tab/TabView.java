package com.ixtefen.android.uikit.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.uikit.tab.cell.TabCell;

/**
 * A tab widget: a header row of tab cells over a pager showing the selected tab's page. A tap on
 * a header or a swipe of the pages selects a tab; the pages are told when they are shown and
 * hidden, and a {@link TabChangeListener} hears every change of tab.
 */
public class TabView extends LinearLayout {

    /** Hears the tab changes of a TabView. */
    public interface TabChangeListener {
        void onTabChanged(int oldIndex, int newIndex);

        void onPageScrollStateChanged(int state);
    }

    /** Gives the page shown at a visible position, or null while it is not built. */
    public interface TabPageProvider {
        View getPage(int position);
    }

    public final FrameLayout headerFrame;
    public final LinearLayout headerRow;
    public final TabPager viewPager;
    /** Shows and hides the header row of tabs. */
    public final TabController tabController = new TabController();

    public TabAdapter adapter;
    public TabIndicator tabIndicator;
    public View indicatorView;
    public TabChangeListener tabChangeListener;
    public TabPageProvider pageProvider;

    public TabCell[] headerCells = new TabCell[0];
    public TabCell[] contentCells = new TabCell[0];
    public int selectedIndex = 0;
    /** Whether the tab view is in sight, so that the selected page counts as shown. */
    public boolean active = false;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        headerFrame = new FrameLayout(context);
        headerRow = new LinearLayout(context);
        headerRow.setOrientation(HORIZONTAL);
        headerFrame.addView(headerRow, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(headerFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new TabPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (tabIndicator != null && indicatorView != null) {
                    tabIndicator.updateIndicator(position, indicatorView, headerFrame, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                changeTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (tabChangeListener != null) {
                    tabChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(TabAdapter adapter) {
        this.adapter = adapter;
    }

    public TabAdapter getAdapter() {
        return adapter;
    }

    public void setTabChangeListener(TabChangeListener listener) {
        this.tabChangeListener = listener;
    }

    public void setHeaderScrollListener(TabPageProvider provider) {
        this.pageProvider = provider;
    }

    /** Stops (true) or allows (false) changing tabs by swiping the pages. */
    public void setScrollLock(boolean locked) {
        viewPager.scrollLocked = locked;
    }

    public void setTabIndicator(TabIndicator indicator) {
        if (indicatorView != null) {
            headerFrame.removeView(indicatorView);
            indicatorView = null;
        }
        tabIndicator = indicator;
        if (indicator != null) {
            indicatorView = indicator.createIndicator(headerFrame);
            placeIndicator();
        }
    }

    /** Builds the header cells and pages again from the adapter. */
    public void refresh() {
        initTabs();
    }

    /**
     * Builds the header row and the pages from the adapter. Each header cell holds its index as
     * its tag and selects its tab when tapped.
     */
    public void initTabs() {
        for (TabCell cell : contentCells) {
            if (cell != null) {
                cell.onDestroy();
            }
        }
        headerRow.removeAllViews();
        Context context = getContext();
        int count = adapter == null ? 0 : adapter.getCount();
        headerCells = new TabCell[count];
        contentCells = new TabCell[count];
        for (int i = 0; i < count; i++) {
            TabCell page = adapter.getContentView(context, i);
            // A tab without a page shows an empty one.
            contentCells[i] = page != null ? page : new TabCell(context);
            TabCell header = adapter.getHeaderView(context, i);
            headerCells[i] = header;
            if (header != null) {
                header.setTag(i);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelectedIndex((Integer) v.getTag());
                    }
                });
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                headerRow.addView(header, adapter.createTabLayoutParams(context, i));
            }
        }
        View extra = adapter == null ? null : adapter.getExtraView(context);
        if (extra != null) {
            headerRow.addView(extra, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        if (selectedIndex >= count) {
            selectedIndex = 0;
        }
        viewPager.setAdapter(new CellPagerAdapter());
        viewPager.setCurrentItem(selectedIndex, false);
        updateHeaders();
        if (active && count > 0 && currentPage() != null) {
            currentPage().onShow();
        }
        placeIndicator();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= contentCells.length) {
            return;
        }
        if (viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, true);
        } else {
            changeTab(index);
        }
    }

    /** The page of the tab at index, or null. */
    public TabCell getTabCell(int index) {
        return index >= 0 && index < contentCells.length ? contentCells[index] : null;
    }

    public void onAttach() {
        onStart();
    }

    public void onDetach() {
        onStop();
    }

    public void onStart() {
        active = true;
        TabCell page = currentPage();
        if (page != null) {
            page.onShow();
        }
    }

    public void onStop() {
        active = false;
        TabCell page = currentPage();
        if (page != null) {
            page.onHide();
        }
    }

    public void onDestroy() {
        for (TabCell cell : contentCells) {
            if (cell != null) {
                cell.onDestroy();
            }
        }
    }

    /** The selected page: the provider's when it has one built, else the adapter's. */
    public TabCell currentPage() {
        if (pageProvider != null && pageProvider.getPage(selectedIndex) instanceof TabCell) {
            return (TabCell) pageProvider.getPage(selectedIndex);
        }
        return getTabCell(selectedIndex);
    }

    public void changeTab(int newIndex) {
        int oldIndex = selectedIndex;
        if (oldIndex != newIndex) {
            TabCell old = currentPage();
            if (old != null && active) {
                old.onHide();
            }
            selectedIndex = newIndex;
            TabCell page = currentPage();
            if (page != null && active) {
                page.onShow();
            }
            updateHeaders();
        }
        placeIndicator();
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(oldIndex, newIndex);
        }
    }

    public void updateHeaders() {
        for (int i = 0; i < headerCells.length; i++) {
            if (headerCells[i] != null) {
                headerCells[i].setSelected(i == selectedIndex);
            }
        }
    }

    public void placeIndicator() {
        if (tabIndicator != null && indicatorView != null) {
            final int position = selectedIndex;
            tabIndicator.updateIndicator(position, indicatorView, headerFrame, -1);
            // The strip has no width before its first layout; place the mark again after it.
            headerFrame.post(new Runnable() {
                @Override
                public void run() {
                    if (indicatorView != null) {
                        tabIndicator.updateIndicator(selectedIndex, indicatorView, headerFrame, -1);
                    }
                }
            });
        }
    }

    /** Shows or hides the header row of tabs, fading it when animated. */
    public class TabController {
        public void setHidden(boolean hidden, boolean animate) {
            headerFrame.animate().cancel();
            if (!animate) {
                headerFrame.setAlpha(1f);
                headerFrame.setVisibility(hidden ? GONE : VISIBLE);
                return;
            }
            if (hidden) {
                headerFrame.animate().alpha(0f).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        headerFrame.setVisibility(GONE);
                        headerFrame.setAlpha(1f);
                    }
                });
            } else {
                headerFrame.setAlpha(0f);
                headerFrame.setVisibility(VISIBLE);
                headerFrame.animate().alpha(1f);
            }
        }
    }

    /** Shows the adapter's pages; pages are built once by initTabs and kept. */
    public class CellPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return contentCells.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TabCell cell = contentCells[position];
            if (cell.getParent() != null) {
                ((ViewGroup) cell.getParent()).removeView(cell);
            }
            container.addView(cell);
            return cell;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /** The pager of the pages, which can be kept from changing tabs by swipes. */
    public static class TabPager extends ViewPager {
        public boolean scrollLocked = false;

        public TabPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return !scrollLocked && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return !scrollLocked && super.onTouchEvent(ev);
        }
    }
}
