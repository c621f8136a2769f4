package com.dalveren.app.ui.home.follow;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.data.viewmodel.FollowCounter;
import com.dalveren.app.data.viewmodel.WebPageModel;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.RouteConstants;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The presenter of the feed (follow) tab: the feed web page for a logged-in user, the login prompt
 * otherwise. The tab's red dot is the follow counter's.
 */
public class FollowTabPresenter extends ScreenPresenter<FollowTab> {

  /** The feed web page the tab shows. */
  public static final String FEED_URL = RouteConstants.BASE_URL + "feed/";

  public final UserInfo appSession;
  public final FollowCounter dotBadge;
  /** Scrolls the feed back to the top when its tab is reselected; on the UI bus while shown. */
  public final EventHandler eventHandler = new TabReselectHandler(this);

  public FollowTab view;

  public FollowTabPresenter(UserInfo appSession, FollowCounter dotBadge) {
    this.appSession = appSession;
    this.dotBadge = dotBadge;
  }

  public void init() {
    data = view;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }

  /** Loads the feed page, or shows the login prompt in its place when nobody is logged in. */
  public void load() {
    if (!appSession.isLoggedIn()) {
      view.askLoginView.setVisibility(View.VISIBLE);
      view.webPageView.setVisibility(View.GONE);
      return;
    }
    view.askLoginView.setVisibility(View.GONE);
    view.webPageView.setVisibility(View.VISIBLE);
    view.webPageView.setModel(new WebPageModel(FEED_URL));
  }
}
