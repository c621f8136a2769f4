package com.dalveren.app.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.ConnectivityManager;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.shopeetask.LaunchConfig;
import com.dalveren.app.ui.home.LauncherRoutesTest;
import com.dalveren.app.util.NetworkChangeReceiver;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The start: the launch graph runs whole, and the launcher stays up in the foreground. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class LaunchGraphTest {

    /** Starts as a fresh install does: a launch flag that an earlier class's served toggles stored (ShadowMMKV keeps
     * its stores for the JVM) is dropped, so the launch framework runs. */
    @BeforeClass
    public static void freshLaunchConfig() {
        if (LaunchConfig.instance != null && LaunchConfig.instance.mmkv != null) {
            LaunchConfig.instance.mmkv.encode("need_start_launch_framework", true);
        }
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void every_task_of_the_main_launch_graph_runs() {
        String payload = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ShopeeApplication")) {
            if (item.msg.startsWith("launch main done")) payload = item.msg;
        }
        assertNotNull(payload);
        assertFalse(payload, payload.contains("waits"));
    }

    @Test
    public void the_connectivity_receiver_is_registered_at_start() {
        boolean registered = false;
        for (BroadcastReceiver receiver : Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
            registered |= receiver instanceof NetworkChangeReceiver;
        }
        assertTrue(registered);
    }

    @Test
    public void the_launcher_stays_up_past_the_post_launch_tasks() {
        Activity home = LauncherRoutesTest.launcher();
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse(home.isFinishing());
    }

    @Test
    public void the_launcher_brings_the_app_to_the_foreground() {
        LauncherRoutesTest.launcher();
        assertFalse(ShopeeApplication.get().appSession.lifecycleDispatcher().inBackground);
    }
}
