/*
 * Declares the injection entry points for the search screens, adding three search-specific targets
 * to the methods inherited from ActivityComponent.
 */
package com.dalveren.app.ui.product.newsearch;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.product.newsearch.tabs.SearchProductTabBase;

public interface NewSearchComponent extends ActivityComponent {
    void injectSearchFragment(SearchTabContainer searchTabContainer);

    void injectSearchPage(SearchPage searchPage);

    void injectSearchTabFragment(SearchProductTabBase searchProductTabBase);
}
