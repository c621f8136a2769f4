package com.dalveren.app.ui.product.newsearch;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.util.ValueProvider;

import java.util.Objects;

/**
 * The search screen's base: it builds the search component, injects itself through it and hands
 * it to its views (SearchTabContainer and the tabs read it through ValueProvider).
 */
public class SearchPage extends BaseActivity2 implements ValueProvider<NewSearchComponent> {
    public BiTracker biTrackerAlt;
    public NewSearchComponent component;

    @Override
    public void initComponent(UserComponent userComponent) {
        Objects.requireNonNull(userComponent);
        NewSearchComponentImpl componentImpl = new NewSearchComponentImpl(new ActivityHolder(this), userComponent, null);
        component = componentImpl;
        componentImpl.injectSearchPage(this);
    }

    @Override
    public NewSearchComponent get() {
        return component;
    }
}
