/*
 * Retrofit interface that posts a bottom-tab-bar view request and returns the tab data as an
 * RxJava Observable.
 */
package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.bottomtab.BottomTabViewRequest;
import com.dalveren.app.ui.home.native_home.dynamic.service.data.TabResponseData;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BottomTabApi {
    /**
     * The request runs when the Observable is subscribed to, not when this method is called.
     */
    @POST("api/v4/pages/bottom_tab_bar")
    io.reactivex.Observable<TabResponseData> postBottomTabBar(@Body BottomTabViewRequest bottomTabViewRequest);
}
