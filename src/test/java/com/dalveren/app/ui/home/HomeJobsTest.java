package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.bottomtabbar.BottomTabBarMessage;
import com.dalveren.app.network.AccountJobsTest;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.request.login.EmailLoginRequest;
import com.dalveren.app.ui.actionbox.ActionBoxActivity_;
import com.dalveren.app.util.AppConstants;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.serverstandin.ServerStandIn;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The home's notification jobs against the servers' stand-in (started here; HTTP on the port of the app's default
 * mall.url, the link's settings pointed at it), signed in as the seed's buyer, who has 3 notifications in folder 4.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class HomeJobsTest {
    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static ServerStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ServerStandIn.start(0, java.net.URI.create(AppConstants.urls.get(0)).getPort(),
                new File("stubs/com/dalveren/serverstandin/seed.json"), new PrintStream(log, true));
        System.setProperty("shopeenetwork.tcp.host", "127.0.0.1");
        System.setProperty("shopeenetwork.tcp.port", String.valueOf(standIn.tcpPort()));
    }

    /** This test's app takes the link to the stand-in afresh, and signs in on it. */
    @Before
    public void signIn() throws Exception {
        NetworkManager.getInstance().reconnect(true);
        UserInfo user = ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo;
        for (int attempt = 0; attempt < 5 && user.getUserId() != 1001; attempt++) {
            new EmailLoginRequest().requestByEmail("buyer@example.com", "Secret123x", "seed", "");
            await(() -> user.getUserId() == 1001);
        }
    }

    @After
    public void settle() throws Exception {
        NetworkManager.getInstance().release();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @AfterClass
    public static void clearSettings() throws Exception {
        AccountJobsTest.clearSettings();
        standIn.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
    }

    private static String texts(View view) {
        StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    private static Activity folder(int type) {
        return Robolectric.buildActivity(ActionBoxActivity_.class,
                new Intent(ShopeeApplication.get(), ActionBoxActivity_.class).putExtra("actionType", type)).setup().get();
    }

    @Test
    public void theStartedHomeFetchesTheNotificationTabsBubble() throws Exception {
        LauncherRoutesTest.launcher();
        await(() -> !ShopeeApplication.get().appSession.bottomTabBarStore().messages.get().isEmpty());
        List<BottomTabBarMessage> messages = ShopeeApplication.get().appSession.bottomTabBarStore().messages.get();
        assertEquals("notification", messages.get(0).getTabName());
        assertEquals("3 new", messages.get(0).getAnimations().get(0).getDisplayText("en"));
    }

    @Test
    public void anEmptyFolderAsksForItsIdsOnce() throws Exception {
        int asked = log.toString().split("get_action_id_list", -1).length;
        Activity folder = folder(21);
        await(() -> false);
        assertEquals(1, log.toString().split("get_action_id_list", -1).length - asked);
        assertTrue(texts(folder.getWindow().getDecorView()), folder.findViewById(com.dalveren.ar.R.id.emptyView).isShown());
    }

    @Test
    public void aFolderListsItsNotificationsWithoutBlankRows() throws Exception {
        Activity folder = folder(4);
        await(() -> texts(folder.getWindow().getDecorView()).contains("Rate your order"));
        String shown = texts(folder.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Order shipped") && shown.contains("Rate your order"));
        assertFalse(shown, shown.contains("01/01/1970"));
    }
}
