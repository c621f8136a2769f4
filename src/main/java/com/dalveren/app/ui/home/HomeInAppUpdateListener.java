/*
 * Maps the in-app update type to an action on the host's HomeActivity. A forced update starts an
 * immediate flow that reports to onInAppUpdateResult. A flexible one starts a flexible flow that
 * reports to onInAppUpdateStatus. A skip resets the update store.
 */
package com.dalveren.app.ui.home;

import com.dalveren.app.inappupdate.GetInAppUpdateTypeInteractor;
import com.dalveren.inappupdate.model.InAppUpdateType;
import com.dalveren.inappupdate.store.model.UpdateType;

import kotlinx.coroutines.Dispatchers;

public final class HomeInAppUpdateListener implements GetInAppUpdateTypeInteractor.InAppUpdateTypeCallback {

  public final HomeTabController host;

  public HomeInAppUpdateListener(HomeTabController host) {
    this.host = host;
  }

  @Override
  public final void onUpdateType(UpdateType type) {
    // The host must be attached to a HomeActivity, or this cast fails. Any type not matched below
    // does nothing.
    HomeActivity activity = (HomeActivity) host.getActivity();
    if (type == UpdateType.FORCE) {
      activity.inAppUpdateManager.start(InAppUpdateType.IMMEDIATE,
          result -> activity.onInAppUpdateResult(result), Dispatchers.getMain());
    } else if (type == UpdateType.FLEXIBLE) {
      activity.inAppUpdateManager.start(InAppUpdateType.FLEXIBLE,
          result -> activity.onInAppUpdateStatus(result), Dispatchers.getMain());
    } else if (type == UpdateType.SKIP) {
      activity.inAppUpdateStore.reset();
    }
  }
}
