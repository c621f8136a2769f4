package com.dalveren.app.application;

import static org.junit.Assert.assertTrue;

import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.serverstandin.ServerStandIn;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.eventhandler.CacheManager;
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The tracker's config, served by the servers' stand-in (HTTP on the default port of mall.url and tracker.config.url), turns its event types on. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class TrackedActionTest {
    private static ServerStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ServerStandIn.start(0, URI.create(AppConstants.urls.get(0)).getPort(), new File("stubs/com/dalveren/serverstandin/seed.json"),
                new PrintStream(new ByteArrayOutputStream(), true));
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        standIn.stop();
    }

    @Test
    public void userActionReachesTheTrackersStore() throws Exception {
        // the app fetches the config at start and again on coming to the foreground
        ShopeeTracker.getInstance().schedule(true);
        for (int i = 0; i < 100 && !EventTypeStrategyManager.dic.get(2).getEnable(); i++) {
            Thread.sleep(100);
        }
        int before = CacheManager.INSTANCE.totalCount();
        // as the account page logs a click on its language row
        Info.InfoBuilder click = Info.InfoBuilder.Companion.builder().withPageType("account_setting").withOperation("click");
        UserActionV3.Companion.create(new TrackingEvent(click.withTargetType("language").build())).log();
        for (int i = 0; i < 50 && CacheManager.INSTANCE.totalCount() == before; i++) {
            Thread.sleep(100);
        }
        assertTrue(CacheManager.INSTANCE.totalCount() > before);
    }
}
