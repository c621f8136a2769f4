package com.dalveren.app.pushnotification;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.pushnotification.fcm.ShopeeFcmMessageService;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A push handed to the push service posts a notification on the default channel; its tap opens its page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class PushTapTest {
    private static Notification post(Map<String, String> data, String title) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShopeeFcmMessageService service = Robolectric.buildService(ShopeeFcmMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setData(data).build());
        Notification shown = null;
        for (int i = 0; i < 50 && shown == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
                if (title.contentEquals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) shown = n;
            }
        }
        return shown;
    }

    /** Taps the notification: the launcher opens with its intent; returns the page it then starts. */
    private static Intent tap(Notification shown) throws Exception {
        Activity home = Robolectric.buildActivity(HomeActivity_.class, Shadows.shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        Intent opened = null;
        for (int i = 0; i < 20 && opened == null; i++) {
            ShadowLooper.idleMainLooper();
            opened = Shadows.shadowOf(home).getNextStartedActivity();
        }
        return opened;
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void appLinkPushPostsNotificationWhoseTapOpensItsPage() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("title", "About");
        data.put("content", "{\"content\":\"Open the about page\"}");
        data.put("apprl", "n/ABOUT_PAGE");
        data.put("parameter", "5,1,2");
        data.put("noti_id", "n2");
        Notification shown = post(data, "About");
        assertEquals("SHOPEE_NOTIFY_AR", shown.getChannelId());
        assertEquals(AboutActivity.class.getName(), tap(shown).getComponent().getClassName());
    }

    /** A signed-in user's chat push: the chat route waits for its feature modules, which the delivery installs; then the window opens. */
    @Test
    public void chatPushTapOpensTheChatWindowWithItsSender() throws Exception {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Bob");
        data.put("content", "{\"content\":\"Hi from Bob\"}");
        data.put("parameter", "8,2002,5555");
        data.put("noti_id", "n3");
        UserInfo user = new UserInfo();
        user.setUserId(1001L);
        user.setToken("token-1001");
        ShopeeApplication app = ShopeeApplication.get();
        ((AppComponent) app.appBridge).loginStore().userStore.set(user);
        app.onUserChanged(user);
        Intent opened = tap(post(data, "Bob"));
        assertEquals(ChatActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals(2002L, opened.getLongExtra("toUserId", 0));
    }
}
