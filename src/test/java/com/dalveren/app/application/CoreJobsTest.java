package com.dalveren.app.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.appuser.AppUserComponentImpl;
import com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleActivity;
import com.dalveren.app.util.datapoint.base.triggerSource.ManualLoginTrigger;
import com.dalveren.app.data.store.ServerConfigStore;
import com.dalveren.app.data.store.UserShopInfoStore;
import com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor;
import com.dalveren.app.manager.file.FileManager;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.request.GetUserInfoRequest;
import com.dalveren.app.network.request.login.EmailLoginRequest;
import com.dalveren.app.pushnotification.fcm.ShopeeFcmMessageService;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PFBStatusActivity_;
import com.dalveren.app.ui.setting.ForbiddenZone.pfbStatus.PfbStatusActivity;
import com.dalveren.app.util.AppConstants;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.serverstandin.ServerStandIn;
import com.dalveren.shopeetracker.ShopeeTracker;
import com.dalveren.shopeetracker.manager.ExecutorsManager;
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import info.metadude.android.typedpreferences.BooleanPreference;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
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
 * The core jobs against the servers' stand-in (started here on free TCP and the mall's HTTP port, its seed naming a
 * feature toggle and a settings file): what a sign-in fetches and runs after, and where tracked events go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class CoreJobsTest {
    /** The toggle of the privacy settings' friends rows (PrivacySettingView), as the code asks for it: its hashed name. */
    private static final String TOGGLE = "e911cee6041eb93e3a6e4fc719ce64247ba694e099b6e379f0b348785e14f070";
    private static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();
    private static ServerStandIn standIn;
    private static int tcpPort;

    @BeforeClass
    public static void startStandIn() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/com/dalveren/serverstandin/seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("feature_toggles").addProperty(TOGGLE, true);
        seed.add("setting_config", JsonParser.parseString("{\"dataPointSampleRate\": {\"AR\": 100}}"));
        try (ServerSocket free = new ServerSocket(0)) {
            tcpPort = free.getLocalPort();
        }
        // a server list naming the stand-in by another name than the settings do
        seed.add("servers", JsonParser.parseString("[{\"key\": \"connection\", \"servers\": [{\"url\": \"localhost:"
                + tcpPort + "\"}]}]"));
        File file = File.createTempFile("core-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        standIn = ServerStandIn.start(tcpPort, URI.create(AppConstants.urls.get(0)).getPort(), file, new PrintStream(LOG, true));
        System.setProperty("shopeenetwork.tcp.host", "127.0.0.1");
        System.setProperty("shopeenetwork.tcp.port", String.valueOf(tcpPort));
    }

    @Before
    public void newLink() {
        NetworkManager.getInstance().reconnect(true);
    }

    @After
    public void settle() throws Exception {
        OpenScreens.end();
        NetworkManager.getInstance().release();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @AfterClass
    public static void clearSettings() throws Exception {
        standIn.stop();
        System.clearProperty("shopeenetwork.tcp.host");
        System.clearProperty("shopeenetwork.tcp.port");
    }

    private static boolean waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        return done.getAsBoolean();
    }

    /** Signs in as the seed's buyer by email, as the login screen does. */
    private static void signIn() throws Exception {
        UserInfo user = ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo;
        for (int attempt = 0; attempt < 5 && user.getUserId() != 1001; attempt++) {
            new EmailLoginRequest().requestByEmail("buyer@example.com", "Secret123x", "seed", "");
            waitFor(() -> user.getUserId() == 1001);
        }
    }

    /** A sign-in runs its later steps past the device profile, which lists the fonts folder: the chat list's sync. */
    @Test
    public void signInSyncsTheChatList() throws Exception {
        int from = LOG.size();
        signIn();
        assertTrue(waitFor(() -> new String(LOG.toByteArray(), from, LOG.size() - from, StandardCharsets.UTF_8)
                .contains("GetPchatList")));
    }

    /** A new sign-in fetches the user's feature toggles, which the gated jobs then read. */
    @Test
    public void signInFetchesTheUsersFeatureToggles() throws Exception {
        signIn();
        assertTrue(waitFor(() -> ShopeeApplication.get().appSession.featureToggleManager().isEnabled(TOGGLE, false)));
    }

    /** A sign-in fetches the settings file from the app's server, whose sample rate turns data points on. */
    @Test
    public void signInFetchesTheServedSettings() throws Exception {
        FileManager.instance.callbacks.remove("SettingConfigStore");
        signIn();
        assertTrue(waitFor(() -> ShopeeApplication.get().appSession.settingConfigStore().isDataPointOn(1001)));
    }

    /** The toggles page lists the user's toggles under the names the mapping gives them, the names the code asks by. */
    @Test
    public void togglesPageListsTheServedToggles() throws Exception {
        signIn();
        assertTrue(waitFor(() -> ShopeeApplication.get().appSession.featureToggleManager().isEnabled(TOGGLE, false)));
        android.app.Activity page = Robolectric.buildActivity(FeatureToggleActivity.class).setup().get();
        java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
        assertTrue(waitFor(() -> {
            page.getWindow().getDecorView().measure(1080 | 1 << 30, 1920 | 1 << 30);
            page.getWindow().getDecorView().layout(0, 0, 1080, 1920);
            page.getWindow().getDecorView().findViewsWithText(rows, TOGGLE, android.view.View.FIND_VIEWS_WITH_TEXT);
            page.getWindow().getDecorView().findViewsWithText(rows, "chat_video_call", android.view.View.FIND_VIEWS_WITH_TEXT);
            return rows.size() >= 2;
        }));

        // A tap on a toggle's row switches it, and a second tap switches it back
        android.view.View row = rows.get(0);
        while (!(row instanceof com.dalveren.app.ui.setting.ForbiddenZone.FeatureToggleConfigView.FeatureToggleItemView)) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        assertTrue(!ShopeeApplication.get().appSession.featureToggleManager().isEnabled(TOGGLE, false));
        row.performClick();
        assertTrue(ShopeeApplication.get().appSession.featureToggleManager().isEnabled(TOGGLE, false));
    }

    /** A sign-in with data points on hands them to the tracker: their contents, which reach framework and JDK types, as JSON. */
    @Test
    public void signInHandsTheDataPointsToTheTracker() throws Exception {
        FileManager.instance.callbacks.remove("SettingConfigStore");
        signIn();
        assertTrue(waitFor(() -> ShopeeApplication.get().appSession.settingConfigStore().isDataPointOn(1001)));
        ManualLoginTrigger.INSTANCE.triggerSync("email"); // as the login screen does once it has signed in
        assertTrue(waitFor(() -> org.robolectric.shadows.ShadowLog.getLogs().stream()
                .anyMatch(item -> String.valueOf(item.msg).contains("SyncManager LFSyncInfo logged to TrackerFactory"))));
    }

    /** Users just loaded are read back from the store at once, not taken as expired. */
    @Test
    public void loadedUsersAreFreshOnTheFirstRead() throws Exception {
        signIn();
        UserShopInfoStore store = ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfoStore;
        new GetUserInfoRequest().requestByUserIds(Collections.singletonList(1002L));
        assertTrue(waitFor(() -> {
            try {
                return store.userInfoDao.getDao().idExists(1002L);
            } catch (Exception e) {
                return false;
            }
        }));
        assertNotNull(store.getUserInfo(1002L));
    }

    /** A downloaded server list is dialled when the link opens again, in place of the server the settings name. */
    @Test
    public void theServedServerListIsDialled() throws Exception {
        ServerConfigStore servers = (ServerConfigStore) ShopeeApplication.get().appComponent.serverUrlManager().serverConfig;
        // the start's download, which one an earlier app of this JVM left waiting for a retry holds up (a new process has none)
        FileManager.instance.callbacks.remove("ServerConfigStore");
        servers.checkDownload();
        assertTrue(waitFor(() -> !servers.getServerData().isEmpty()));
        NetworkManager.getInstance().reconnect(true);
        assertTrue(waitFor(() -> servers.getConnectionURL().equals("localhost:" + tcpPort)));
    }

    /** A token refresh goes on past the token's upload to Firebase's "global" topic (it threw while Firebase had not started). */
    @Test
    public void tokenRefreshSubscribesToTheGlobalTopic() {
        Robolectric.buildService(ShopeeFcmMessageService.class).create().get().onNewToken("fcm-token-1");
    }

    /** A tracked action is posted to the tracker's upload URL (the stand-in) when the app goes to the background. */
    @Test
    public void trackedActionsReachTheServer() throws Exception {
        ShopeeTracker.getInstance().schedule(true);
        assertTrue(waitFor(() -> EventTypeStrategyManager.dic.get(6).getEnable()));
        int from = LOG.size();
        Info.InfoBuilder click = Info.InfoBuilder.Companion.builder().withPageType("account_setting").withOperation("click");
        UserActionV3.Companion.create(new TrackingEvent(click.withTargetType("language").build())).log();
        // the action is stored (on the tracker's data thread) before the app goes to the background
        ExecutorsManager.INSTANCE.getDataService().submit(() -> { }).get();
        ShopeeTracker.getInstance().schedule(false);
        assertTrue(waitFor(() -> new String(LOG.toByteArray(), from, LOG.size() - from, StandardCharsets.UTF_8)
                .contains("stand-in: tracker batch")));
    }

    /** Stored toggles and settings reach their listeners: each time the native home's switch is worked out again. */
    @Test
    public void servedTogglesAndSettingsReachTheirListeners() throws Exception {
        signIn();
        BooleanPreference nativeHome = NativeHomeConfig.INSTANCE.getNativeHomePref();
        nativeHome.set(true);
        ShopeeApplication.get().appSession.featureToggleManager().refresh();
        assertTrue(waitFor(() -> !nativeHome.get()));
        nativeHome.set(true);
        FileManager.instance.callbacks.remove("SettingConfigStore");
        ShopeeApplication.get().appSession.settingConfigStore().fetchEditConfig();
        assertTrue(waitFor(() -> !nativeHome.get()));
    }

    /** The bundle status page's reload reads the served meta-manifest and its manifest, and downloads the bundles it names. */
    @Test
    public void aBundleReloadDownloadsTheServedBundles() throws Exception {
        PfbStatusActivity page = Robolectric.buildActivity(PFBStatusActivity_.class, new Intent().putExtra("action", "reload")).setup().get();
        assertTrue(LOG.toString(), waitFor(() -> texts(page.mView).contains("The PFB has been download successfully")));
    }

    /** A failed bundle sync ends on the page's dialog, whose OK restarts the app. */
    @Test
    public void aFailedBundleSyncShowsItsDialog() throws Exception {
        PfbStatusActivity page = Robolectric.buildActivity(PFBStatusActivity_.class).setup().get();
        page.mView.onStart();
        page.mView.onError(new java.io.IOException("Not Found"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    private static String texts(android.view.View view) {
        StringBuilder texts = new StringBuilder(view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The in-app update's config comes from the app's server. */
    @Test
    public void theInAppUpdateConfigIsFetched() {
        AppUserComponentImpl session = (AppUserComponentImpl) ShopeeApplication.get().appSession;
        new FetchInAppUpdateConfigInteractor(session.inAppUpdateManager(), session.getInAppUpdateStore()).execute();
        assertEquals(690, session.getInAppUpdateStore().getConfig().getLatestVersionInfo().getVersionCode());
    }
}
