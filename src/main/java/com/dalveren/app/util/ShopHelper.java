package com.dalveren.app.util;

import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import retrofit2.Retrofit;

/**
 * The signed-in user's shop helper, built by the user graph over the user's Retrofit and info. Its callers (the user and app graphs) only build it and hand it on; none calls a member yet, so it keeps what the graph gives it and nothing more.
 */
public class ShopHelper {
    public final Retrofit retrofit;
    public final UserInfo userInfo;

    public ShopHelper(Retrofit retrofit, UserInfo userInfo) {
        this.retrofit = retrofit;
        this.userInfo = userInfo;
    }
}
