package com.dalveren.app.ui.home;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.react.ReactInstanceManager;
import com.google.gson.JsonObject;
import com.ixtefen.android.uikit.tab.TabAdapter;
import com.ixtefen.android.uikit.tab.TabView;
import com.ixtefen.android.uikit.tab.cell.TabCell;
import com.dalveren.app.data.store.theme.ActionBarTheme;
import com.dalveren.app.ui.actionbox2.view.NotificationTabType;
import com.dalveren.app.ui.home.bottom.BottomNavHideListener;
import com.dalveren.app.ui.home.bottom.BottomNavShowListener;
import com.dalveren.app.ui.home.bottom.BottomNavView;
import com.dalveren.app.ui.home.bottom.TabBarVisibilityCallback;
import com.dalveren.app.ui.home.handler.BottomTabAnimationHandler;
import com.dalveren.app.ui.home.handler.CreatePostHandler;
import com.dalveren.app.ui.home.handler.ReactBridgeHandler;
import com.dalveren.app.ui.home.handler.TabIconHandler;
import com.dalveren.app.ui.home.native_home.model.bottomtab.TabData;
import com.dalveren.app.ui.home.native_home.view.bottomtab.BottomTabLayout;
import com.dalveren.app.ui.home.native_home.view.bottomtab.TabAnimationEndListener;
import com.dalveren.app.ui.home.native_home.view.bottomtab.TabVisibilityAnimationListener;
import com.dalveren.app.ui.home.tabcontroller.TabsController;
import com.dalveren.app.util.Navigator;
import com.dalveren.navigator.options.RouteOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dagger.Lazy;

/**
 * The home screen's view: the tab pages (tabView) over one of two bottom bars, the legacy
 * BottomNavView for the static tabs or the native BottomTabLayout for the dynamic ones, which carry
 * a TabData each. HomeViewImpl inflates sp_home_view into it and binds the views; afterViews then
 * takes the presenter and the tabs from the home component and selects the first tab.
 */
public class HomeTabController extends RelativeLayout {

  public final String pageTabInit;
  public final CreatePostHandler createPostHandler;
  public final BottomTabAnimationHandler bottomTabAnimationHandler;
  public final TabIconHandler tabIconHandler;
  public final Lazy<ReactInstanceManager> reactInstanceManagerProvider;

  /**
   * Set by the home component in afterViews.
   */
  public HomePresenter presenter;
  public TabsController tabsController;
  public Navigator navigator;

  public TabView tabView;
  public BottomNavView bottomNavView;
  public BottomTabLayout bottomTabLayout;
  public View frameView;
  public View shadowView;
  /** The still image shown over the tab icon while its animation plays; null when there is none. */
  public ImageView placeholderImage;
  public ImageView tabIcon;

  /**
   * Held only between home's onResume and onPause.
   */
  public ReactBridgeHandler reactBridge;

  /**
   * True when every tab is a dynamic one, shown by the native bar.
   */
  public boolean useNativeTabBar;
  public int currentIndex = -1;
  public boolean shouldPlay3rdTabAnimation = true;
  public ActionBarTheme actionBarTheme;
  public final Map<String, Boolean> tabAnimationStates = new HashMap<>();
  public final BottomTabBar bottomTabBar = new BottomTabBar();

  public HomeTabController(Context context, String pageTabInit, CreatePostHandler createPostHandler,
      BottomTabAnimationHandler bottomTabAnimationHandler, TabIconHandler tabIconHandler,
      Lazy<ReactInstanceManager> reactInstanceManagerProvider) {
    super(context);
    this.pageTabInit = pageTabInit;
    this.createPostHandler = createPostHandler;
    this.bottomTabAnimationHandler = bottomTabAnimationHandler;
    this.tabIconHandler = tabIconHandler;
    this.reactInstanceManagerProvider = reactInstanceManagerProvider;
  }

  public Activity getActivity() {
    return (Activity) getContext();
  }

  public void afterViews() {
    ((HomeActivity) getContext()).getComponent().setHomeViewController(this);
    presenter.data = this;
    tabsController = presenter.getTabController();

    setNewTabBar(false);

    tabView.setAdapter(new HomeTabAdapter());
    tabView.refresh();

    String firstTab = TextUtils.isEmpty(pageTabInit) || tabsController.findTabById(pageTabInit) == null
        ? (tabsController.getTabCount() > 0 ? tabsController.getTabAt(0).getTabId() : null)
        : pageTabInit;
    if (firstTab != null) {
      openTab(firstTab, null);
    }
  }

  /**
   * Builds the bottom bar from the tabs: the native bar when every tab is a dynamic one, else the
   * legacy bar. On a refresh (the bar's config changed) the selected tab is marked again.
   */
  public void setNewTabBar(boolean refresh) {
    TabData[] tabData = tabsController.getTabDataArray();
    useNativeTabBar = tabData.length > 0;
    for (TabData data : tabData) {
      useNativeTabBar &= data != null;
    }
    if (useNativeTabBar) {
      bottomTabLayout.setData(tabData);
      bottomTabLayout.setOnNavItemClickListener(new HomeBottomTabListener(this));
      bottomTabLayout.setVisibility(VISIBLE);
      bottomNavView.setVisibility(GONE);
    } else {
      List<? extends com.dalveren.app.ui.home.tabcontroller.components.HomeTab> tabs = tabsController.tabDataList;
      HomeTab[] bottomTabs = new HomeTab[tabs.size()];
      for (int i = 0; i < bottomTabs.length; i++) {
        bottomTabs[i] = tabs.get(i).getBottomTab();
      }
      bottomNavView.setData(bottomTabs);
      bottomNavView.setOnNavItemClickListener(new HomeNavItemClickListener(this));
      bottomNavView.setVisibility(VISIBLE);
      bottomTabLayout.setVisibility(GONE);
    }
    if (refresh && currentIndex >= 0) {
      if (useNativeTabBar) {
        bottomTabLayout.setActive(currentIndex);
      } else {
        bottomNavView.setActive(currentIndex);
      }
    }
  }

  /**
   * Whether the center (3rd) tab may still play its animation; a bottom-bar message for the tab
   * shown stops it.
   */
  public void setShouldPlay3rdTabAnimation(boolean shouldPlay) {
    this.shouldPlay3rdTabAnimation = shouldPlay;
  }

  public View getBottomBar() {
    return useNativeTabBar ? bottomTabLayout : bottomNavView;
  }

  /**
   * Selects the tab and hands the params to its React page, if any. Unknown ids are ignored.
   */
  public void openTab(String tabId, JsonObject params) {
    if (!setSelectTab(tabId)) {
      return;
    }
    if (reactBridge != null) {
      reactBridge.navigateToTab(tabId, params == null ? null : params.toString(), false);
    }
  }

  /**
   * A bottom-bar click: the pages move to the tab when it changes; a reselect leaves them.
   */
  public void switchTab(int index, boolean changed) {
    if (changed) {
      tabView.setSelectedIndex(index);
    }
  }

  /**
   * A bottom-bar click on the tab: its React page, if any, is told it was opened.
   */
  public void onTabClicked(String tabId) {
    if (reactBridge != null) {
      reactBridge.navigateToTab(tabId, null, false);
    }
  }

  /**
   * The tab was shown from the bottom bar: the update mark on "me" is cleared once it is seen.
   */
  public void onTabChanged(String tabId) {
    if ("me".equals(tabId) && bottomTabBar.tabUpdate) {
      bottomTabBar.tabUpdate = false;
      updateTabBadge("me", false, "");
    }
  }

  /**
   * The title that the tab's bottom-bar item shows now (the animated tab cycles its titles).
   */
  public String getCurrentTitle(com.dalveren.app.ui.home.tabcontroller.components.HomeTab tab) {
    int index = tabsController.getTabIndex(tab);
    android.widget.TextView titleView = null;
    if (useNativeTabBar && bottomTabLayout.getTabView(index) != null) {
      titleView = bottomTabLayout.getTabView(index).getTitleView();
    } else if (!useNativeTabBar && bottomNavView.getItem(index) != null) {
      titleView = bottomNavView.getItem(index).getTitleView();
    }
    return titleView == null || titleView.getText() == null ? null : titleView.getText().toString();
  }

  public void goToTab(String tabId, boolean withParams) {
    openTab(tabId, withParams ? new JsonObject() : null);
  }

  /**
   * Moves the pages, the home's bar and the bottom bar to the tab. False when there is no such tab.
   */
  public boolean setSelectTab(String tabId) {
    int index = tabsController.getTabIndexById(tabId);
    if (index < 0) {
      return false;
    }
    if (currentIndex >= 0 && currentIndex != index) {
      if (useNativeTabBar) {
        bottomTabLayout.setInactive(currentIndex);
      } else {
        bottomNavView.setInactive(currentIndex);
      }
    }
    currentIndex = index;
    tabView.setSelectedIndex(index);
    refresh();
    if (useNativeTabBar) {
      bottomTabLayout.setActive(index);
    } else {
      bottomNavView.setActive(index);
    }
    return true;
  }

  /**
   * The sub-tab that the "me" tab opens on.
   */
  public void setMeSubTabIndex(int index) {
    setSubTab("me", index);
  }

  public void setNotificationSubTab(NotificationTabType type) {
    setSubTab("notification", type.getCode());
  }

  private void setSubTab(String tabId, int index) {
    TabCell cell = tabsController.getTabCellById(tabId);
    if (cell instanceof LazyTabContainer) {
      ((LazyTabContainer) cell).setSubIndex(index);
    }
  }

  public com.dalveren.app.ui.home.tabcontroller.components.HomeTab getCurrentTab() {
    return tabsController.getTabAt(currentIndex);
  }

  public String getCurrentTabId() {
    com.dalveren.app.ui.home.tabcontroller.components.HomeTab tab = getCurrentTab();
    return tab == null ? null : tab.getTabId();
  }

  public TabsController getTabsController() {
    return tabsController;
  }

  /**
   * The React tag of the page shown, or 0 when it is no React page.
   */
  public int getReactTag() {
    return getReactTagAt(currentIndex);
  }

  public int getReactTagAt(int index) {
    return reactTagOf(tabsController.getTabCell(index));
  }

  public List<Integer> getReactTags() {
    List<Integer> tags = new ArrayList<>();
    for (int i = 0; i < tabsController.getTabViewCount(); i++) {
      int tag = reactTagOf(tabsController.getTabCell(i));
      if (tag != 0) {
        tags.add(tag);
      }
    }
    return tags;
  }

  private static int reactTagOf(TabCell cell) {
    return cell instanceof LazyTabContainer ? ((LazyTabContainer) cell).getReactTag() : 0;
  }

  /**
   * The header's shadow (shadow_view) is shown with the header, so it tells whether it is hidden.
   */
  public boolean isHeaderHidden() {
    return shadowView == null || shadowView.getVisibility() != VISIBLE;
  }

  public void updateTabBadge(String tabId, boolean shown, String badge) {
    int index = tabsController.getTabIndexById(tabId);
    if (index < 0) {
      return;
    }
    if (useNativeTabBar) {
      bottomTabLayout.updateBadge(index, shown);
    } else {
      bottomNavView.updateBadge(index, shown);
    }
  }

  public void setActionBarTheme(ActionBarTheme theme) {
    this.actionBarTheme = theme;
  }

  /**
   * Slides the bottom bar in or out over the given time, then tells the callback.
   */
  public void setTabBarVisible(boolean show, long durationMillis, TabBarVisibilityCallback callback) {
    final View bar = getBottomBar();
    int height = bar.getHeight();
    Animation animation = show
        ? new TranslateAnimation(0, 0, height, 0)
        : new TranslateAnimation(0, 0, 0, height);
    animation.setDuration(durationMillis);
    animation.setFillAfter(true);
    if (bar == bottomNavView) {
      animation.setAnimationListener(show
          ? new BottomNavShowListener(bottomNavView, callback)
          : new BottomNavHideListener(bottomNavView, callback));
    } else {
      animation.setAnimationListener(show
          ? new TabVisibilityAnimationListener(bottomTabLayout, callback)
          : new TabAnimationEndListener(callback));
    }
    bar.startAnimation(animation);
  }

  /**
   * The tab shown sets up the home's bar and status bar again (each tab's refresh sets the one bar).
   */
  public void refresh() {
    if (currentIndex >= 0) {
      tabsController.tabViews.get(currentIndex).refresh();
    }
  }

  /** The home is in sight: the presenter starts, and the selected tab's page is told it is shown. */
  public void onStart() {
    presenter.onStart();
    tabView.onStart();
  }

  /** The home is out of sight: the selected tab's page is told it is hidden, and the presenter stops. */
  public void onStop() {
    tabView.onStop();
    presenter.onStop();
  }

  /**
   * The tab pages, one TabCell a tab; the bottom bar stands in for the headers.
   */
  public class HomeTabAdapter extends TabAdapter {

    @Override
    public int getCount() {
      return tabsController.getTabViewCount();
    }

    @Override
    public TabCell getContentView(Context context, int position) {
      return tabsController.getTabCell(position);
    }

    @Override
    public TabCell getHeaderView(Context context, int position) {
      return null;
    }

    @Override
    public View getExtraView(Context context) {
      return null;
    }
  }

  /**
   * The legacy bottom bar's click listener: BottomNavView reaches the controller through it.
   */
  public static class HomeNavItemClickListener implements BottomNavView.OnNavItemClickListener {
    public final HomeTabController homeTabController;

    public HomeNavItemClickListener(HomeTabController homeTabController) {
      this.homeTabController = homeTabController;
    }
  }

  /**
   * What the bottom bar still has to show: the in-app update mark, and a tab animation that was
   * put off while another page was on top.
   */
  public class BottomTabBar {
    public boolean tabUpdate;
    public boolean pendingAnimation;

    public boolean hasTabUpdate() {
      return tabUpdate;
    }

    public boolean isPendingAnimation() {
      return pendingAnimation;
    }

    /**
     * Another page opens over home: a showing tab animation is put off until home is back.
     */
    public void onNavigate(RouteOptions transition) {
      if (bottomTabAnimationHandler != null && bottomTabAnimationHandler.isAnimationShowing()) {
        bottomTabAnimationHandler.dismissAnimation(false);
        pendingAnimation = true;
      }
    }

    /**
     * A downloaded update was installed: the "me" tab is marked until it is seen.
     */
    public void onUpdateInstalled() {
      tabUpdate = true;
      updateTabBadge("me", true, "");
    }

    /**
     * A tab's page was built: the feed tab shows the follow counter's dot at once, as home's pause
     * sets it.
     */
    public void onTabCreated(String tabId) {
      if ("feed".equals(tabId)) {
        updateTabBadge(tabId, presenter.getFollowCounter().isDotShown(), "");
      }
    }
  }
}
