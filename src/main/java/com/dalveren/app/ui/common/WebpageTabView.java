/*
 * Tab view that inflates its own layout the first time inflation finishes, then wires a TabView to
 * an adapter built from the tab JSON. The constructor registers this instance with its private
 * view-change notifier. onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged. onViewChanged looks up the child views and sets up the adapter, the indicator and
 * the selected tab.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.ixtefen.android.uikit.tab.TabView;
import com.google.gson.JsonElement;
import com.dalveren.app.web.protocol.SearchConfig;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebpageTabView extends BaseTabView implements HasViews, OnViewChangedListener {

   /**
    * Guards against inflating the layout twice if onFinishInflate runs again.
    */
   public boolean alreadyInflated_ = false;

   public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

   public WebpageTabView(Context context, JsonElement tabElement, JsonElement payloadElement, JsonElement buttonElement, SearchConfig searchConfig, int position, boolean shouldScroll) {
      super(context, tabElement, payloadElement, buttonElement, searchConfig, position, shouldScroll);
      // The static notifier is swapped in only for registration and then restored, so this view's
      // listener is not added to whichever notifier was active before.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
      OnViewChangedNotifier.registerOnViewChangedListener(this);
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
   }

   @Override
   public <T extends View> T internalFindViewById(int n) {
      return this.findViewById(n);
   }

   @Override
   public void onFinishInflate() {
      if (!alreadyInflated_) {
         alreadyInflated_ = true;
         RelativeLayout.inflate(getContext(), R.layout.webpage_tab_view_layout, this);
         onViewChangedNotifier_.notifyViewChanged(this);
      }
      super.onFinishInflate();
   }

   @Override
   public void onViewChanged(HasViews hasViews) {
      tabView = (TabView) hasViews.internalFindViewById(R.id.tab_view);
      rightButton = (ImageButton) hasViews.internalFindViewById(R.id.tab_right_button);
      tabsAdapter = new TabsAdapter(tabElement, this, tabsConfig);
      TabIndicator indicator = new TabIndicator(tabsAdapter.getCount());

      if (tabsConfig != null) {
         indicator.activeColor = tabsConfig.getActiveColor();
      }

      // The indicator is sized from the adapter's count, so the adapter has to exist first. The
      // selected index is applied last, once the tabs and the indicator are in place.
      tabView.setHeaderScrollListener(tabsAdapter);
      tabView.setAdapter(tabsAdapter);
      tabView.setTabChangeListener(this);
      tabView.refresh();
      tabView.setTabIndicator(indicator);
      if (tabsConfig != null) {
         tabView.setSelectedIndex(tabsConfig.getTabIndex());
      }

      if (!shadowEnabled) {
         shadowFrame.setShadowTopOffset(0);
      }

   }
}
