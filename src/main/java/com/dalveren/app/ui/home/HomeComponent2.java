/*
 * Dependency component contract for the home activity. It combines the activity, web-page and
 * React injector interfaces with several view injectors, and declares injectInto for HomeActivity
 * plus one setter per home view type. HomeActivity stores a built HomeComponent in a field of this
 * type and exposes it through getComponent, get and getModuleRegistry.
 */
package com.dalveren.app.ui.home;

import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.ui.actionbox.actionrequired.RatingPanelView;
import com.dalveren.app.react.modules.base.ReactInjector;
import com.dalveren.app.ui.actionbox.ActionBoxActivity;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredBaseView;
import com.dalveren.app.ui.actionbox.actionrequired.ActionRequiredItemView;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.actionbox2.view.NotificationTab;
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeaderAltView;
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeaderView;
import com.dalveren.app.ui.actionbox2.view.head.tracking.NotiFolderTracker;
import com.dalveren.app.ui.activity.ActivityFeedView;
import com.dalveren.app.ui.activity.ActivityHeaderView;
import com.dalveren.app.ui.chat2.ChatConversationView;
import com.dalveren.app.ui.home.activity.ActivityItemHolder;
import com.dalveren.app.ui.home.activity.ActivityListView;
import com.dalveren.app.ui.home.chat.ChatTab;
import com.dalveren.app.ui.home.follow.FollowTab;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.ui.home.react.ReactTabView;
import com.dalveren.app.ui.webview.WebPageComponent;

public interface HomeComponent2 extends ActivityComponent, WebPageComponent,
    ChatConversationView.ChatViewInjector, ActionRequiredItemView.Injector, RatingPanelView.Injector,
    ReactInjector, ReactTabView.Injector {

  /**
   * HomeActivity.initComponent calls this right after building the component; the activity's
   * injected fields are set nowhere else in that class.
   */
  void injectInto(HomeActivity activity);

  void setFollowTab(FollowTab view);

  void setChatTab(ChatTab view);

  void setActionBoxActivity(ActionBoxActivity view);

  void setActivityTab(ActivityListView view);

  void setActionRequiredTab(ActionRequiredBaseView view);

  void setNativeHomeView(NativeHomeView view);

  void setActionBox2(ActionBoxView view);

  void setHeadView(ActionBoxHeaderView view);

  void setHeadPresenter(ActionBoxHeaderAltView view);

  void setHeadTracking(NotiFolderTracker view);

  void setActivityHead(ActivityHeaderView view);

  void setActivityList(ActivityFeedView view);

  void setActivityEntry(ActivityItemHolder view);

  void setNotificationTab(NotificationTab view);

  void setWalletBar(WalletBarView view);

  /**
   * Takes the tab controller, the same type that HomeActivity builds in onCreateContent.
   */
  void setHomeViewController(HomeTabController viewUI);
}
