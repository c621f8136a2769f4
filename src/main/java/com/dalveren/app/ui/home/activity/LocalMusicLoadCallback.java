package com.dalveren.app.ui.home.activity;

import android.view.View;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.data.viewmodel.ActivityItemInfo;
import com.dalveren.app.domain.interactor.noti.RemoveActivityInteractor;
import com.dalveren.app.network.RequestId;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.network.http.data.noti.GetActivityListRequestData;
import com.dalveren.app.network.http.data.noti.GetActivityListResponse;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.util.Navigator;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The presenter of the social activities list (ActivityListView names it by this name): it loads
 * the activity feed page by page from the notification API, opens the shop of a tapped row,
 * deletes a row on request (through RemoveActivityInteractor) and marks a shop's rows when it has
 * been followed.
 */
public class LocalMusicLoadCallback extends ScreenPresenter<ActivityListView>
    implements LoadMoreScrollListener.OnLoadMoreListener {

  /** Rows asked for in one page. */
  public static final int PAGE_SIZE = 10;

  public final UserInfo appSession;
  public final NotificationApi notificationApi;
  public final Navigator navigator;
  public final RemoveActivityInteractor removeActivityInteractor;
  public ActivityListView view;
  /** Set once the tab was shown. */
  public boolean visible;
  /** The last activity id of the rows loaded so far; null loads the first page. */
  public Long pageToken;
  public boolean loading;

  /** The event data is the id of the shop that was followed. */
  public final EventListener2 followShopReceiver = new EventListener2() {
    @Override
    public void onEvent(BusEvent event) {
      if (event.data instanceof Long && view != null && view.adapter.items != null) {
        view.updateFollowingStatus((Long) event.data);
      }
    }
  };

  /** The event data is the tapped ActivityItemInfo. */
  public final EventListener2 itemClickReceiver = new EventListener2() {
    @Override
    public void onEvent(BusEvent event) {
      ActivityItemInfo item = (ActivityItemInfo) event.data;
      if (item != null && item.getShopId() > 0) {
        navigator.openShopPage(item.getShopId());
      }
    }
  };

  /** The event data is the activity id to delete. */
  public final EventListener2 deleteReceiver = new EventListener2() {
    @Override
    public void onEvent(BusEvent event) {
      deleteActivity((Long) event.data);
    }
  };

  public LocalMusicLoadCallback(UserInfo appSession, NotificationApi notificationApi, Navigator navigator,
      RemoveActivityInteractor removeActivityInteractor) {
    this.appSession = appSession;
    this.notificationApi = notificationApi;
    this.navigator = navigator;
    this.removeActivityInteractor = removeActivityInteractor;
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

  @Override
  public void onLoadMore(int positionToLoad) {
    if (pageToken != null) {
      loadActivities(view.tabType);
    }
  }

  /** Loads the page after pageToken; tabType -1 asks for every activity type. */
  public void loadActivities(int tabType) {
    if (!appSession.isLoggedIn()) {
      view.hideProgressWheel();
      view.askLoginView.setVisibility(View.VISIBLE);
      view.recyclerView.setVisibility(View.GONE);
      return;
    }
    if (loading) {
      return;
    }
    loading = true;
    view.askLoginView.setVisibility(View.GONE);
    final Long after = pageToken;
    List<Integer> types = tabType == -1 ? null : Collections.singletonList(tabType);
    GetActivityListRequestData request = new GetActivityListRequestData(new RequestId().getValueString(),
        after == null ? 0L : after, PAGE_SIZE, types);
    notificationApi.getActivityList(request).enqueue(new Callback<GetActivityListResponse>() {
      @Override
      public void onResponse(Call<GetActivityListResponse> call, Response<GetActivityListResponse> response) {
        loading = false;
        GetActivityListResponse body = response.body();
        if (!response.isSuccessful() || body == null || !body.isSuccess()) {
          view.hideProgressWheel();
          return;
        }
        List<ActivityItemInfo> rows = new ArrayList<>();
        if (after != null && view.adapter.items != null) {
          rows.addAll(view.adapter.items);
        }
        List<GetActivityListResponse.ActivityItemGeneralInfo> items =
            body.getData() == null ? null : body.getData().getActivityItems();
        if (items != null) {
          for (GetActivityListResponse.ActivityItemGeneralInfo item : items) {
            rows.add(toItemInfo(item));
          }
        }
        // A short page is the last one: no token is kept, so load-more stops.
        pageToken = items == null || items.size() < PAGE_SIZE || rows.isEmpty()
            ? null : rows.get(rows.size() - 1).getActivityId();
        view.showActivities(rows);
      }

      @Override
      public void onFailure(Call<GetActivityListResponse> call, Throwable t) {
        loading = false;
        Logger2.d(t);
        view.hideProgressWheel();
      }
    });
  }

  static ActivityItemInfo toItemInfo(GetActivityListResponse.ActivityItemGeneralInfo item) {
    ActivityItemInfo info = new ActivityItemInfo();
    info.setActivityId(item.getActivityId() == null ? 0 : item.getActivityId());
    // Rows from the server are plain activity rows (view type 1).
    info.setActivityItemType(1);
    GetActivityListResponse.ActivityInfo activityInfo = item.getActivityInfo();
    if (activityInfo != null && activityInfo.getShopId() != null) {
      info.setShopId(activityInfo.getShopId());
    }
    return info;
  }

  /** Asks the server to delete the activity and drops its row at once. */
  public void deleteActivity(long activityId) {
    removeActivityInteractor.post2(new RemoveActivityInteractor.Data(activityId));
    if (view.adapter.items == null) {
      return;
    }
    Iterator<ActivityItemInfo> iterator = view.adapter.items.iterator();
    while (iterator.hasNext()) {
      if (iterator.next().getActivityId() == activityId) {
        iterator.remove();
      }
    }
    view.adapter.notifyDataSetChanged();
  }
}
