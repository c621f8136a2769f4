package com.dalveren.app.ui.product.newsearch;

import android.os.Bundle;

import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.web.protocol.SearchConfig;

/**
 * The search screen that home opens: the action bar's search field above the search tabs. A
 * chosen keyword comes back as the screen's result (see SearchProductTabBase.performSearch).
 */
public class SearchTabActivity extends SearchPage {
    public String keyword;
    public SearchConfig searchConfig;
    public int tabFlags;
    public SearchTabContainer tabContainer;

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.enableOption(ActionBar.ActionBarBuilder.OPTION_SEARCH);
        builder.setSearchText(keyword);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // Opened from the home without a config: the product tab (tab type 3, bit 8), the tab with the keyword history.
        if (searchConfig == null) {
            searchConfig = new SearchConfig(8, false, null, null, null, null);
        }
        AnnotatedSearchTabContainer container = new AnnotatedSearchTabContainer(this, keyword, searchConfig, tabFlags);
        container.onFinishInflate();
        tabContainer = container;
        setContentLayout(container);
    }

    @Override
    protected void onResume() {
        super.onResume();
        tabContainer.onAttach();
    }

    @Override
    protected void onPause() {
        tabContainer.onDetach();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        tabContainer.onDestroy();
        super.onDestroy();
    }
}
