package com.dalveren.react.sdk.bridge.modules.ui.tab;

import android.app.Activity;

import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.DimActionBarRequest;
import com.dalveren.react.sdk.bridge.protocol.ShowAnimationInTabResponse;
import com.dalveren.react.sdk.bridge.protocol.ShowHideHomeTabBarRequest;
import com.dalveren.react.sdk.bridge.protocol.SimpleResponse;
import com.dalveren.react.sdk.bridge.protocol.SwitchTabIconRequest;

/**
 * What the tab module asks of the app's home tabs on a page: each call gets the page's current
 * activity and answers through the promise (the app's TabModule does the work).
 */
public abstract class BaseTabHelper extends BaseHelper {

    public abstract void dimActionBar(Activity activity, int tabName, DimActionBarRequest dimActionBarRequest,
            PromiseResolver<SimpleResponse> promise);

    public abstract void showAnimationInTab(Activity activity,
            PromiseResolver<DataResponse<ShowAnimationInTabResponse>> promise);

    public abstract void showHideHomeTabBar(Activity currentActivity, ShowHideHomeTabBarRequest request,
            PromiseResolver<DataResponse> promise);

    public abstract void switchTabIcon(Activity currentActivity, SwitchTabIconRequest request,
            PromiseResolver<DataResponse> promise);
}
