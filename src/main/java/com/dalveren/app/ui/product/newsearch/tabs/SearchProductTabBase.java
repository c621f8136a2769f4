package com.dalveren.app.ui.product.newsearch.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.SearchKeywordsStore;
import com.dalveren.app.data.viewmodel.SearchProductItem;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.product.newsearch.NewSearchComponent;
import com.dalveren.app.ui.product.search.HotWordTagCloudView;
import com.dalveren.app.util.UiEventBus;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.web.protocol.SearchConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The product tab of the search page: the searched keywords of the search type, newest first, and
 * the hot-word rows. A tapped keyword is kept in the history and handed back to the screen that
 * opened search, as the "keyword" and "source" extras of its result.
 */
public class SearchProductTabBase extends TabCell {
    public UiEventBus uiEventBus;
    public Activity activity;
    public SearchTabController searchTabController;
    public final SearchConfig searchConfig;
    public RecyclerView recyclerView;
    public View emptyView;
    public TextView label;
    public TextView historyItemView;
    public SearchItemAdapter adapter;

    public SearchProductTabBase(Context context, SearchConfig searchConfig) {
        super(context);
        this.searchConfig = searchConfig;
        ((NewSearchComponent) ((ValueProvider) context).get()).injectSearchTabFragment(this);
    }

    public SearchKeywordsStore keywordsStore() {
        return ShopeeApplication.get().appSession.getSearchKeywordsStore();
    }

    /** The searched keywords of this tab's search type, newest first. */
    public List<SearchProductItem> getItems() {
        return new ArrayList<>(keywordsStore().productHistory(searchConfig.getSearchType()).get());
    }

    public void performSearch(String keyword, String source) {
        performSearch(activity, searchConfig, keyword, source);
    }

    /** Keeps the keyword first in the history and returns it to the screen that opened search. */
    public static void performSearch(Activity activity, SearchConfig searchConfig, String keyword, String source) {
        ShopeeApplication.get().appSession.getSearchKeywordsStore()
                .addProductHistory(SearchProductItem.from(keyword, 0), searchConfig.getSearchType());
        Intent data = new Intent();
        data.putExtra("keyword", keyword);
        data.putExtra("source", source);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /** Puts the hot word at the position of the hot-word row into the search field. */
    public void selectHotWord(int position) {
        for (SearchProductItem item : adapter.items) {
            List<String> words = item.getKeywords();
            if (words != null && position < words.size() && activity instanceof BaseActivity2) {
                BaseActivity2 page = (BaseActivity2) activity;
                if (page.actionBar != null && page.actionBar.searchView != null && page.actionBar.searchView.searchEdit != null) {
                    page.actionBar.searchView.searchEdit.setText(words.get(position));
                }
                return;
            }
        }
    }

    /** Taps on the keyword rows and on the hot-word tags. */
    public class ItemClickHandler implements HotWordTagCloudView.HotWordClickListener {
        public final SearchProductTabBase tabView = SearchProductTabBase.this;

        public void onItemClick(SearchProductItem item) {
            tabView.performSearch(item.getKeyword(), "history");
        }
    }
}
