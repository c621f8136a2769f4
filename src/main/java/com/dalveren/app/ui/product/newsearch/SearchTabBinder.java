/*
 * Bridges the search box's UI-bus events to the tab container: a typed lone "#" selects the
 * hashtag tab, and the keyboard's search action starts a product search. The container calls
 * registerUI on attach and unregisterUI on detach, so both listeners are live only while it is
 * attached.
 */
package com.dalveren.app.ui.product.newsearch;

import android.app.Activity;
import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.ui.product.newsearch.tabs.SearchProductTabBase;

public final class SearchTabBinder implements EventHandler {

  public final EventListener2 placeholder = new EventListener2() {
    @Override
    public void onEvent(BusEvent busEvent) {
      String text = (String) busEvent.data;
      SearchTabContainer container = tabContainer;
      // A lone "#" switches to the hashtag tab
      if (!TextUtils.isEmpty(text) && text.length() == 1 && text.charAt(0) == '#') {
        // tabIndex[2] is filled in when the adapter builds the hashtag tab's content; until then,
        // or if that tab isn't shown, it is 0 and the first position is selected.
        container.tabView.setSelectedIndex(container.tabIndex[2]);
      }
    }
  };

  /** The keyboard's search action hands the typed keyword back, as a tapped keyword row does. */
  public final EventListener2 searchDone = new EventListener2() {
    @Override
    public void onEvent(BusEvent busEvent) {
      String text = (String) busEvent.data;
      if (!TextUtils.isEmpty(text)) {
        // The container's context must be an Activity, or this cast throws.
        SearchProductTabBase.performSearch((Activity) tabContainer.getContext(), tabContainer.searchConfig, text, "typed");
      }
    }
  };

  public final SearchTabContainer tabContainer;

  public SearchTabBinder(SearchTabContainer tabContainer) {
    this.tabContainer = tabContainer;
  }

  @Override
  public void registerUI() {
    EventBus.register("SEARCH_TEXT_CHANGED", placeholder, EventBus.BusType.UI_BUS);
    EventBus.register("SEARCH_TEXT_DONE", searchDone, EventBus.BusType.UI_BUS);
  }

  @Override
  public void unregisterUI() {
    EventBus.unregister("SEARCH_TEXT_CHANGED", placeholder, EventBus.BusType.UI_BUS);
    EventBus.unregister("SEARCH_TEXT_DONE", searchDone, EventBus.BusType.UI_BUS);
  }

  @Override
  public void register() {
  }

  @Override
  public void unregister() {
  }
}
