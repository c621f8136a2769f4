/*
 * Hosts the search screen's tab strip and decides which of four tab types show and in what order.
 * The constructor decodes the shown types from the search type into tabShown. TabAdapter then asks
 * tabTypeAt for the type at each strip position, builds its header and content, and records each
 * type's position in tabIndex. onTabChanged sets the action bar's search hint for the selected
 * type. The lifecycle methods forward to the tab view and to the SearchTabBinder that listens for
 * search-box events.
 */
package com.dalveren.app.ui.product.newsearch;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.android.uikit.tab.TabView;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.google.gson.JsonObject;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.camera.ImageSearchHint;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.DestroyableController;
import com.dalveren.app.ui.common.BadgeTabItemView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.product.newsearch.tabs.SearchProductTabView;
import com.dalveren.app.ui.view.PrimaryColorCell;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.ar.R;

import javax.inject.Inject;

public class SearchTabContainer extends FrameLayout implements TabView.TabChangeListener, DestroyableController {
    /**
     * Titles are resolved once, when the class loads, and are indexed by tab type modulo 3, so
     * type 3 reuses the products title.
     */
    public static final String[] tabTitles = new String[]{
            AppKitTools.getString(
                    R.string.sp_label_products),
            AppKitTools.getString(R.string.sp_label_users),
            AppKitTools.getString(R.string.sp_label_hashtags)};
    public final boolean[]  tabShown;
    @Inject
    public Navigator sessionManager;

    @Inject
    public FeatureToggleManager experimentManager;
    /**
     * tabView and imageSearchHint are not injected; they stay null until the inflated layout is
     * bound, which onAttach, onDetach and onDestroy rely on.
     */
    public MaterialTabView  tabView;
    public ImageSearchHint  imageSearchHint;
    @Inject
    public ActionBar        actionBar;
    public final      String         keyword;
    public final      SearchConfig   searchConfig;
    // Position in the tab strip that each tab type ended up at
    public final      int[]          tabIndex;
    public final      EventHandler   eventBus;

    /**
     * The context must be a ValueProvider whose value is a NewSearchComponent, since the
     * constructor casts it to inject the fields.
     */
    public SearchTabContainer(Context context, String keyword, SearchConfig searchConfig,
                              int tabFlags) {
        super(context);
        this.searchConfig = searchConfig;
        this.keyword = keyword;
        // Shown tabs come from the search type, or from the value 1 (only the products tab) for a
        // global search; for example, a search type of 5 sets bits 0 and 2 and shows the products
        // and hashtags tabs.
        tabShown = decodeTabFlags(
                searchConfig.isGlobalSearch() ? 1 : searchConfig
                        .getSearchType());
        // One slot per tab type, all 0 until the adapter records positions.
        tabIndex = new int[4];
        eventBus = new SearchTabBinder(this);

        ((NewSearchComponent)((ValueProvider) context).get()).injectSearchFragment(this);
    }

    @Override
    public void onAttach() {
        eventBus.registerUI();
        tabView.onAttach();
    }

    @Override
    public void onDetach() {
        AppUtils.hideKeyboard(getContext());
        eventBus.unregisterUI();
        tabView.onDetach();
    }

    // Bit i of tabFlags tells whether tab i is shown
    public final boolean[] decodeTabFlags(int tabFlags) {
        boolean[] tabShown = new boolean[4];
        // Only bits 0 to 3 are read; higher bits are ignored, and a value of 0 leaves every tab
        // hidden.
        for (int i = tabShown.length - 1; i >= 0; i--) {
            int flag = 1 << i;
            tabShown[i] = (tabFlags & flag) != 0;
        }
        return tabShown;
    }

    @Override
    public void onTabChanged(int oldIndex, int newIndex) {
        // A product tab shows the first prefill text if there is one, then the active placeholder,
        // then the default products-and-shops hint.
        if (tabTypeAt(newIndex) % 3 == 0) {
            String prefillTitle = "";
            if (searchConfig != null && searchConfig.getSearchFirstPrefillItem() != null) {

                JsonObject prefillObj = searchConfig.getSearchFirstPrefillItem();
                try {
                    // A missing "text" member or a non-string value throws; the exception is
                    // logged and the title stays empty, so the next fallbacks apply.
                    prefillTitle = prefillObj.get("text").getAsString();
                } catch (Exception e) {
                    Logger2.error(e);
                }

            }

            if (!TextUtils.isEmpty(prefillTitle)) {

                actionBar.setSearchPlaceholder(prefillTitle);

            } else if (TextUtils.isEmpty(searchConfig.getSearchPlaceholderActive())) {

                actionBar.setSearchPlaceholder(AppKitTools
                        .getString(R
                                .string.sp_search_products_and_shops));

            } else {

                actionBar.setSearchPlaceholder(searchConfig.getSearchPlaceholderActive());

            }
        } else if (tabTypeAt(newIndex) == 1) {
            actionBar.setSearchPlaceholder(AppKitTools.getString(R.string.sp_search_user));
        } else {
            // Every tab other than the product and user tabs gets the hashtag hint.
            actionBar.setSearchPlaceholder(AppKitTools.getString(R.string.sp_search_hashtags));
        }
    }

    /**
     * Feeds both the adapter's tab count and the choice between an indicator and a flat strip; it
     * is 0 if no bit was set.
     */
    public int getTabShownCount() {
        int count = 0;
        for (boolean shown : tabShown) {
            if (shown) {
                ++count;
            }
        }
        return count;

    }

    @Override
    public void onDestroy() {
        // The binder's unregister is empty; its UI listeners are released in onDetach.
        eventBus.unregister();
        tabView.onDestroy();
    }

    /** The tab type shown at a position of the strip: the position-th shown type. */
    public int tabTypeAt(int position) {
        // Positions count only shown types. With types 0 and 2 shown, position 1 passes type 0
        // (decrementing to 0), skips hidden type 1 without decrementing, and returns 2. A position
        // past the last shown type falls through to 0, which reads as the products tab.
        for (int type = 0; type < tabShown.length; type++) {
            if (tabShown[type] && position-- == 0) {
                return type;
            }
        }
        return 0;
    }

    public void setSelectedIndex(final int index) {
        tabView.setSelectedIndex(index);
    }

    /**
     * Inner so it can read the container's tabShown, keyword and searchConfig, and write tabIndex
     * as a side effect of building content.
     */
    public class TabAdapter extends com.ixtefen.android.uikit.tab.TabAdapter {
        @Override
        public View getExtraView(Context context) {
            return null;
        }

        @Override
        public int getCount() {
            return getTabShownCount();
        }

        @Override
        public TabCell getContentView(Context c, int index) {
            // Positions 1 and 2 take the second and third shown tab types; other positions take the
            // first shown tab type whose number is at least the position. Each records the position in
            // tabIndex. For example, with tabs 0 and 2 shown, position
            // 0 holds tab 0 and position 1 holds tab 2, so tabIndex[2] becomes 1.
            TabCell tab = null;
            boolean tabImgSearchOn = tabShown[2];
            switch (index) {
                case 0:
                    if (tabShown[0]) {
                        tabIndex[0] = 0;
                    } else if (tabShown[1]) {
                        tabIndex[1] = 0;
                    } else if (tabShown[2]) {
                        tabIndex[2] = 0;
                    } else if (tabShown[3]) {
                        // Only type 3 gets a SearchProductTabView; the other types record their
                        // position and fall through to a plain PrimaryColorCell.
                        tab = SearchProductTabView.create(c, keyword, searchConfig);
                        tabIndex[3] = 0;
                    }
                    break;
                case 1:
                    // If fewer than two types are shown, tabTypeAt(1) returns 0, no branch
                    // matches, and nothing is recorded.
                    if (tabTypeAt(1) == 1) {
                        tabIndex[1] = 1;
                    } else if (tabTypeAt(1) == 2) {
                        tabIndex[2] = 1;
                    } else if (tabTypeAt(1) == 3) {
                        tab = SearchProductTabView.create(c, keyword, searchConfig);
                        tabIndex[3] = 1;
                    }
                    break;
                case 2:
                    if (tabTypeAt(2) == 2) {
                        tabIndex[2] = 2;
                    } else if (tabTypeAt(2) == 3) {
                        tab = SearchProductTabView.create(c, keyword, searchConfig);
                        tabIndex[3] = 2;
                    }
                    break;
                default:
                    // getCount bounds the positions, so position 3 exists only when all four types
                    // are shown, and it then holds type 3.
                    if (tabShown[3]) {
                        tab = SearchProductTabView.create(c, keyword, searchConfig);
                        tabIndex[3] = 3;
                    }
                    break;
            }
            if (tab == null) {
                return new PrimaryColorCell(c);
            } else {
                return tab;
            }
        }

        @Override
        public TabCell getHeaderView(Context c, int index) {
            // The title follows the tab type at this position; type 3 is the product tab
            // (SearchProductTabView), so it takes the products title.
            String title = tabTitles[tabTypeAt(index) % 3];
            BadgeTabItemView itemView = new BadgeTabItemView(c, title);
            itemView.setTitle(title);
            // A lone tab gets a hidden header, so the strip shows no single-tab label.
            if (getCount() <= 1) {
                itemView.setVisibility(8);
            }

            return itemView;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
