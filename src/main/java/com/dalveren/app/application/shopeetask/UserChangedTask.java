/*
 * Applies the current user to per-user services at launch. It gives Firebase Analytics a hashed
 * user id, hands the user's chat module to ChatModule, creates the default notification channels,
 * and schedules a GroupNotificationTask with the app and user sound stores. One PerformanceTrace
 * times the sequence, which reads the appBridge, appSession and userInfo fields set earlier.
 */
package com.dalveren.app.application.shopeetask;

import com.ixtefen.android.appkit.logging.Logger2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalveren.app.application.ApplicationComponent2;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.NotiSoundConfigStore;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.pushnotification.NotificationChannelHelper;
import com.dalveren.app.pushnotification.notificationui.group.GroupNotificationTask;
import com.dalveren.app.tracking.performance.PerformanceTrace;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.sdk.modules.chat.ChatModule;

public class UserChangedTask extends ApplicationTask {
    public UserChangedTask(final String taskName, final boolean streamTask, final ShopeeApplication context) {
        super(taskName, streamTask, context);
    }

    @Override
    public void execute(final String arg) {
        ShopeeApplication context = application;
        ApplicationComponent2 appComponent = context.appBridge;
        UserComponent userComponent = context.appSession;
        UserInfo userInfo = context.userInfo;
    PerformanceTrace.Builder traceBuilder = PerformanceTrace.newBuilder("appl_oncreate_handle_user_changed");
    traceBuilder.enableTracing();
    PerformanceTrace trace = traceBuilder.buildAndStart();
    // userInfo must be non-null here; analytics receives the hash, never the raw id.
    String userKey = AppKitTools.hashKey(Long.toString(userInfo.getUserId()));
    try {
      FirebaseAnalytics.getInstance(context).a.zzM(userKey);
    } catch (Exception e) {
      Logger2.logException(e);
    }
    ChatModule.getInstance().chatInternal = userComponent.getChatModule();
    NotificationChannelHelper.createDefaultChannels();
    NotiSoundConfigStore soundConfigStore = appComponent.notiSoundConfigStore();
    NotificationSoundStore soundStore = userComponent.getNotificationSoundStore();
    // The task is scheduled with no delay on a background executor. The trace stops right after
    // scheduling, so it does not include the task's run time.
    org.androidannotations.api.BackgroundExecutor.execute(new GroupNotificationTask(soundConfigStore, soundStore), 0L);
        trace.stop();
    }
}
