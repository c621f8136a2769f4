package com.dalveren.app.react.view.pager;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * The React "RNViewPager": each child (an RNViewPagerItem) is one page, and "selectedPage" is the
 * page shown.
 */
public class RNViewPagerManager extends ViewGroupManager<RNViewPager> {

    private final Map<RNViewPager, Integer> mPendingPages = new WeakHashMap<>();

    @Override
    public String getName() {
        return "RNViewPager";
    }

    @Override
    protected RNViewPager createViewInstance(ThemedReactContext reactContext) {
        return new RNViewPager(reactContext);
    }

    @Override
    public void addView(RNViewPager parent, View child, int index) {
        parent.addPage(child, index);
        Integer pending = mPendingPages.get(parent);
        if (pending != null && pending < parent.getPageCount()) {
            mPendingPages.remove(parent);
            parent.setCurrentItem(pending, false);
        }
    }

    @Override
    public int getChildCount(RNViewPager parent) {
        return parent.getPageCount();
    }

    @Override
    public View getChildAt(RNViewPager parent, int index) {
        return parent.getPageAt(index);
    }

    @Override
    public void removeViewAt(RNViewPager parent, int index) {
        parent.removePageAt(index);
    }

    /** The pager lays its pages out itself. */
    @Override
    public boolean needsCustomLayoutForChildren() {
        return true;
    }

    @ReactProp(name = "selectedPage")
    public void setSelectedPage(RNViewPager pager, int page) {
        if (page >= pager.getPageCount()) {
            mPendingPages.put(pager, page);
        } else {
            mPendingPages.remove(pager);
        }
        pager.setCurrentItem(page, false);
    }
}
