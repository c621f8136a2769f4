package com.dalveren.app.ui.cookie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.ar.R;
import com.dalveren.cookiesmanager.CookieFacade;
import com.dalveren.cookiesmanager.store.CookieStoreHolder;
import com.dalveren.serverstandin.ServerStandIn;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The cookie sheet's accept-all and reject-all send their calls to the servers' stand-in and keep the choice. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class CookieConsentTest {
    private static ServerStandIn standIn;

    /** HTTP on the port of the app's default mall.url, which the apps of earlier classes built their clients on. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ServerStandIn.start(0, java.net.URI.create(com.dalveren.app.util.AppConstants.urls.get(0)).getPort(), new File("stubs/com/dalveren/serverstandin/seed.json"),
                new PrintStream(new ByteArrayOutputStream(), true));
    }

    @AfterClass
    public static void clearSettings() throws Exception {
        standIn.stop();
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void rejectAllThenAcceptAll() throws Exception {
        assertEquals(Collections.emptyList(), choose(R.id.btnRejectAll));
        assertEquals(Arrays.asList("1", "2", "3"), choose(R.id.btnAcceptAll));
    }

    /** Opens the launcher and the sheet as the post-launch task does when the cookie settings toggle is on and the
     *  RN config is loaded, clicks the button and waits for the sheet to close on the answer; gives the enabled
     *  categories kept. */
    private static List<String> choose(int button) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(HomeActivity_.class, launch).setup();
        CookieFacade.INSTANCE.setAppContext(app);
        CookieFacade.INSTANCE.setUseRemoteCookies(true);
        CookieDialogManager.INSTANCE.setCookieSettingsFetched(true);
        CookieDialogManager.INSTANCE.setDialogRef(null);
        CookieDialogManager.INSTANCE.scheduleCheck();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());

        sheet.findViewById(button).performClick();
        for (int i = 0; i < 100 && sheet.isShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertFalse(sheet.isShowing());
        return CookieStoreHolder.INSTANCE.getCachedPreferences().getData().getEnabledCategoriesAsString();
    }
}
