package com.dalveren.app.pushnotification;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.pushnotification.fcm.ShopeeFcmMessageService;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.google.firebase.messaging.RemoteMessage;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** An app-link push handed to the push service posts a notification on the default channel; its tap opens the linked page. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class PushTapTest {
    @Test
    public void appLinkPushPostsNotificationWhoseTapOpensItsPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ShopeeFcmMessageService service = Robolectric.buildService(ShopeeFcmMessageService.class).create().get();
        Map<String, String> data = new HashMap<>();
        data.put("title", "About");
        data.put("content", "{\"content\":\"Open the about page\"}");
        data.put("apprl", "n/ABOUT_PAGE");
        data.put("parameter", "5,1,2");
        data.put("noti_id", "n2");
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm").setData(data).build());
        Notification shown = null;
        for (int i = 0; i < 50 && shown == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
                if ("About".contentEquals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) shown = n;
            }
        }
        assertEquals("SHOPEE_NOTIFY_AR", shown.getChannelId());

        Intent tap = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
        Activity home = Robolectric.buildActivity(HomeActivity_.class, tap).setup().get();
        ShadowLooper.idleMainLooper();
        Intent opened = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), opened.getComponent().getClassName());
    }
}
