package com.dalveren.app.util;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import retrofit2.Retrofit;

/**
 * The signed-in user's session helper, built per user by the user graph. Its callers (the user and app graphs) only build it and hand it on; none calls a member yet, so it keeps what the graph gives it and nothing more.
 */
public class UserSessionHelper {
    public final ShopeeApplication application;
    public final Retrofit retrofit;
    public final UserInfo userInfo;
    public final DeviceStore deviceStore;
    public final UserTaskRunner userTaskRunner;

    public UserSessionHelper(ShopeeApplication application, Retrofit retrofit, UserInfo userInfo, DeviceStore deviceStore, UserTaskRunner userTaskRunner) {
        this.application = application;
        this.retrofit = retrofit;
        this.userInfo = userInfo;
        this.deviceStore = deviceStore;
        this.userTaskRunner = userTaskRunner;
    }
}
