/*
 * Home tab that shows a web page feed and a login prompt view, driven by a FollowTabPresenter.
 * Showing the tab starts the load on the first show only, tells the web page view and its
 * presenter the tab is visible, registers the presenter's UI event handler and adds a global
 * layout listener on the activity window. Hiding undoes the presenter, web view, handler and
 * listener steps. activity, presenter, tabBinder and globalLayoutListener are read here but
 * assigned elsewhere, so they must be set before the tab is shown or hidden.
 */
package com.dalveren.app.ui.home.follow;

import android.app.Activity;
import android.content.Context;
import android.view.ViewTreeObserver;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalveren.app.apm.ApmManager;
import com.dalveren.app.ui.base.AutoTrackedCell;
import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.app.ui.home.HomeActivity;
import com.dalveren.app.ui.home.HomeComponent2;
import com.dalveren.app.ui.webview.WebPageView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;
import com.dalveren.luban.common.utils.page.PageInfoProvider;
import com.dalveren.luban.common.utils.page.PageTrackingInfo;

public class FollowTab
    extends AutoTrackedCell
    implements SwipeRefreshLayout.OnRefreshListener
{

  public WebPageView webPageView;

  public AskLoginView askLoginView;

  public FollowTabPresenter presenter;
  public ActivityScope tabBinder;

  /**
   * Stays -1 until an index is assigned. onTabShown, onTabHidden and the reselect handler all
   * compare against this value.
   */
  public int tabIndex = -1;
  /**
   * Set by loadOnce and never reset here, so presenter.load runs at most once per instance.
   */
  public boolean loadStarted = false;
  public FollowTab(Context context)
  {
    super(context);
    ((HomeComponent2) ((ValueProvider) context).get()).setFollowTab(this);
  }

  @Override
  public void onHide() {
    super.onHide();
    com.ixtefen.android.uikit.tab.TabView homeTabView = (com.ixtefen.android.uikit.tab.TabView) activity.findViewById(R.id.sp_home_tab_view);
    webPageView.getPresenter().onHide();
    webPageView.onTabHidden(tabIndex);
    presenter.eventHandler.unregisterUI();

    // Removes the same listener object that onShow adds, so repeated show and hide cycles do not
    // leave it attached while the tab is hidden.
    activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
  }

  @Override
  public void onShow() {
    super.onShow();
    loadOnce();
    webPageView.setDetachable(true);
    webPageView.getPresenter().onShow();
    webPageView.onTabShown(tabIndex);
    presenter.eventHandler.registerUI();

    activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    ApmManager.getPageManager().trackPage(pageMonitor);
  }

  // Starts loading on the first call only; returns whether it did
  public final boolean loadOnce() {
    if (loadStarted) return false;
    loadStarted = true;
    presenter.load();
    return true;
  }

  @Override
  public void onRefresh() {
    // The dot is cleared first, then its state is read back and pushed to the bottom bar under the
    // feed key. The badge therefore shows whatever isDotShown reports after clearing.
    presenter.dotBadge.clearDot();
    FollowTab view = presenter.view;
    boolean dotShown = presenter.dotBadge.isDotShown();
    ((HomeActivity) view.activity).homeViewController.updateTabBadge("feed", dotShown, "");
  }

  public Activity activity;
  public PageInfoProvider pageMonitor = new PageInfoProvider() {
    @Override
    public PageTrackingInfo getPageInfo() {
      return new PageTrackingInfo(getContext().getClass().getSimpleName(), false);
    }
  };
  public ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
}
