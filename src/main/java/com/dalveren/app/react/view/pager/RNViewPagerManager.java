package com.dalveren.app.react.view.pager;

import android.view.View;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * The React "RNViewPager": each child (an RNViewPagerItem) is one page, and "selectedPage" is the
 * page shown.
 */
public class RNViewPagerManager extends ViewGroupManager<RNViewPager> {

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
        pager.setCurrentItem(page, false);
    }
}
