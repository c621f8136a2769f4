package com.dalveren.app.react.view.pager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.views.view.ReactViewGroup;

/** The React "RNViewPagerItem": one page of an RNViewPager, a plain container of its children. */
public class RNViewPagerItemViewManager extends ViewGroupManager<ReactViewGroup> {

    @Override
    public String getName() {
        return "RNViewPagerItem";
    }

    @Override
    protected ReactViewGroup createViewInstance(ThemedReactContext reactContext) {
        return new ReactViewGroup(reactContext);
    }
}
