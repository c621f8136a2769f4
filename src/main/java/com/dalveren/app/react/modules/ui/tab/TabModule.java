/*
 * Each tab call checks whether the current Activity implements a particular callback interface
 * and, if it does, hands the work to that Activity. When the Activity is null or lacks the
 * interface, the promise is resolved with a failure value (code 1 or DataResponse.error()) rather
 * than rejected. The exception is showAnimationInTab, which resolves success with false.
 * showHideHomeTabBar resolves only when the Activity calls onComplete on the callback it is given.
 */
package com.dalveren.app.react.modules.ui.tab;

import android.app.Activity;
import android.graphics.Color;

import com.dalveren.app.ui.home.animation.TabAnimationState;
import com.dalveren.app.ui.home.bottom.TabBarVisibilityCallback;
import com.dalveren.app.ui.home.bottom.TabBarVisibilityHandler;
import com.dalveren.app.ui.home.handler.SwitchTabIconListener;
import com.dalveren.app.util.StateCallback;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.DimActionBarRequest;
import com.dalveren.react.sdk.bridge.protocol.ShowAnimationInTabResponse;
import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;

public class TabModule extends com.dalveren.react.sdk.bridge.modules.ui.tab.BaseTabHelper {

  @Override
  public void dimActionBar(
      Activity activity,
      int tabName,
      DimActionBarRequest dimActionBarRequest,
      PromiseResolver<SimpleResponse> promise) {
    if (activity != null && activity instanceof StateCallback) {
      StateCallback callback = (StateCallback) activity;
      // col stays 0, which is fully transparent black, when dimming is off or the color string
      // cannot be parsed.
      int col = 0;

      if (dimActionBarRequest.isDim) {
        try {
          // Color.parseColor needs a leading '#', so "000000" becomes "#000000"; the request's own
          // field is rewritten in place.
          if (!dimActionBarRequest.color.startsWith("#")) {
            dimActionBarRequest.color = "#" + dimActionBarRequest.color;
          }
          int color = Color.parseColor(dimActionBarRequest.color);
          // alpha is scaled from a fraction to 0–255 and replaces the parsed color's own alpha, so
          // alpha 0.5 gives (int) 127.5 = 127.
          col =
              Color.argb(
                  (int) (255 * dimActionBarRequest.alpha),
                  Color.red(color),
                  Color.green(color),
                  Color.blue(color));
        } catch (IllegalArgumentException ex) {
          // parseColor throws IllegalArgumentException for an unknown color string; the dim state
          // is still sent, with color 0.
          col = 0;
        }
      }

      // Code 0 means the state change was applied. Code 1 means the tab is not enabled for it, or,
      // in the outer else, the Activity cannot take it.
      if (callback.isStateEnabled(tabName)) {
        callback.onStateChanged(dimActionBarRequest.isDim, col);
        promise.resolve(SimpleResponse.with(0));
      } else {
        promise.resolve(SimpleResponse.with(1));
      }
    } else {
      promise.resolve(SimpleResponse.with(1));
    }
  }

  @Override
  public void showAnimationInTab(
      Activity activity, PromiseResolver<DataResponse<ShowAnimationInTabResponse>> promise) {
    // An activity that is not a TabAnimationState reports false rather than an error.
    if (activity != null && activity instanceof TabAnimationState) {
      TabAnimationState current = (TabAnimationState) activity;
      promise.resolve(DataResponse.success(new ShowAnimationInTabResponse(current.hasPendingTabUpdate())));
    } else {
      promise.resolve(DataResponse.success(new ShowAnimationInTabResponse(false)));
    }
  }

  @Override
  public void showHideHomeTabBar(
      Activity currentActivity,
      ShowHideHomeTabBarRequest request,
      PromiseResolver<DataResponse> promise) {
    if (currentActivity != null && currentActivity instanceof TabBarVisibilityHandler) {
      ((TabBarVisibilityHandler) currentActivity)
          .handleShowHideTabBar(
              request,
              new TabBarVisibilityCallback() {
                @Override
                public void onComplete() {
                  promise.resolve(DataResponse.success());
                }
              });
    } else {
      promise.resolve(DataResponse.error());
    }
  }

  @Override
  public void switchTabIcon(
      Activity currentActivity,
      SwitchTabIconRequest request,
      PromiseResolver<DataResponse> promise) {
    if (currentActivity != null && currentActivity instanceof SwitchTabIconListener) {
      ((SwitchTabIconListener) currentActivity).onSwitchTabIcon(request);
      promise.resolve(DataResponse.success());
    } else {
      promise.resolve(DataResponse.error());
    }
  }
}
