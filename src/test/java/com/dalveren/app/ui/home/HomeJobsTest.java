package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.AccountJobsTest;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.request.login.EmailLoginRequest;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.ui.actionbox.ActionBoxActivity_;
import com.dalveren.app.ui.auth2.SignInJobsTest;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.cell.FlashSalesCell;
import com.dalveren.app.ui.home.native_home.cell.SimpleImgView;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig;
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.ui.home.native_home.tracker.BannerAdsTracker;
import com.dalveren.app.ui.home.native_home.tracker.BannerTracker;
import com.dalveren.app.ui.product.newsearch.SearchTabActivity_;
import com.dalveren.app.util.AppConstants;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.navigator.Destination;
import com.dalveren.serverstandin.ServerStandIn;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import unnamed.NativeJsBridge;

/**
 * The home's notification jobs against the servers' stand-in (started here; HTTP on the port of the app's default
 * mall.url, the link's settings pointed at it), signed in as the seed's buyer, who has 3 unread notifications in folder 4
 * and none in folder 21.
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
        // the bottom bar's messages are fetched once an hour: an earlier class's home, whose store outlives it here, fetched them for no one
        ShopeeApplication.get().appComponent.bottomTabBarStore().lastFetchedTime.set(0);
        NetworkManager.getInstance().reconnect(true);
        UserInfo user = ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo;
        for (int attempt = 0; attempt < 5 && user.getUserId() != 1001; attempt++) {
            new EmailLoginRequest().requestByEmail("buyer@example.com", "Secret123x", "seed", "");
            await(() -> user.getUserId() == 1001);
        }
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

    @Test
    public void theStartedHomeShowsTheNotificationTabsBubble() throws Exception {
        View home = LauncherRoutesTest.launcher().getWindow().getDecorView();
        await(() -> texts(home).contains("3 new"));
        assertTrue(texts(home), texts(home).contains("3 new"));
    }

    @Test
    public void anEmptyFolderAsksForItsIdsOnce() throws Exception {
        int asked = log.toString().split("get_action_id_list", -1).length;
        Activity folder = Robolectric.buildActivity(ActionBoxActivity_.class,
                new Intent(ShopeeApplication.get(), ActionBoxActivity_.class).putExtra("actionType", 21)).setup().get();
        await(() -> false);
        assertEquals(1, log.toString().split("get_action_id_list", -1).length - asked);
        assertTrue(texts(folder.getWindow().getDecorView()), folder.findViewById(com.dalveren.ar.R.id.emptyView).isShown());
    }

    @Test
    @Config(qualifiers = "h640dp") // the list lays out the rows in sight: three under the tab's bar and strip
    public void theNotificationTabListsTheNotificationsWithoutBlankRows() throws Exception {
        HomeActivity home = LauncherRoutesTest.launcher();
        home.navigator.navigate(home, Destination.fromPath("n/NOTIFICATIONS"), new JsonObject(), null);
        View tab = (View) home.homeViewController.tabsController.getTabCellById("notification");
        await(() -> texts(tab).contains("Rate your order"));
        String shown = texts(tab);
        assertTrue(shown, shown.contains("Order shipped") && shown.contains("Rate your order"));
        assertFalse(shown, shown.contains("01/01/1970"));
    }

    /**
     * The native home shows the seed's first banner with its picture from the image host, and a tap on it opens its shop
     * and tells the ads service the banner's target.
     */
    @Test
    public void theNativeHomesBannerShowsItsPictureAndOpensItsShop() throws Exception {
        NativeHomeConfig.INSTANCE.getNativeHomePref().set(true);
        try {
            HomeActivity home = LauncherRoutesTest.launcher();
            View tab = (View) home.homeViewController.tabsController.getTabCell(0);
            SimpleImgView[] banner = {null};
            await(() -> (banner[0] = find(tab, SimpleImgView.class)) != null && banner[0].getDrawable() != null);
            assertTrue(log.toString(), banner[0].getDrawable() != null && log.toString().contains("GET file/banner-kitchen\n"));
            int from = log.toString().length();
            banner[0].performClick();
            ShadowLooper.idleMainLooper();
            Intent shop = Shadows.shadowOf(home).getNextStartedActivity();
            assertEquals("SHOP_PAGE", shop.getStringExtra("moduleName"));
            assertTrue(shop.getStringExtra("pushData"), shop.getStringExtra("pushData").contains("2002"));
            String event = adsEventAfter(from);
            assertTrue(event, event.contains("rn/SHOP_PAGE?shopid.i=2002"));
        } finally {
            NativeHomeConfig.INSTANCE.getNativeHomePref().set(false);
        }
    }

    /** The native home's flash sale, refreshed as its cell refreshes it, gets the sale's items from the endpoint its component names. */
    @Test
    public void theNativeHomesFlashSaleRefreshGetsTheSalesItems() throws Exception {
        loadTheNativeHome();
        List<JSONObject> refreshed = new ArrayList<>();
        DSLDataLoader.fetchComponentRefresh("flash_sales", "endpoint1", true, (json, failure) -> {
            refreshed.add(json);
            return Unit.INSTANCE;
        });
        await(() -> !refreshed.isEmpty());
        assertTrue(String.valueOf(refreshed), String.valueOf(refreshed).contains("\"itemid\":7001"));
    }

    /**
     * The native home's flash sale, refreshed as its cell refreshes it (from the page's own endpoint, whose answer holds no
     * sale), refreshes again, and the home's data loaded anew still builds the sale's items.
     */
    @Test
    public void theNativeHomesFlashSaleRefreshesAgainAndReloads() throws Exception {
        loadTheNativeHome();
        JSONObject sale = DSLDataLoader.INSTANCE.getServerCache().getJSONObject("flash_sales");
        sale.put("refresh_data_endpoint", sale.get("load_data_endpoint"));
        List<String> failures = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            DSLDataLoader.fetchComponentRefresh("flash_sales", "endpoint1", true, (json, failure) -> {
                failures.add(failure);
                return Unit.INSTANCE;
            });
            int answers = i;
            await(() -> failures.size() == answers);
        }
        assertEquals("[null, null]", failures.toString());
        loadTheNativeHome();
        assertTrue(DSLDataLoader.cachedComponents.toString().contains("\"itemid\":7001"));
    }

    /**
     * Back on the home tab after the Me tab, the native home's flash sale (the stand-in's is short) is fetched again,
     * once, also in a home that a restart opened before the earlier one ended: the earlier home's cells no longer answer
     * the tab's event, and its end leaves the new home shown.
     */
    @Test
    public void aReturnToTheHomeTabFetchesTheFlashSaleAgain() throws Exception {
        NativeHomeConfig.INSTANCE.getNativeHomePref().set(true);
        try {
            HomeActivity left = LauncherRoutesTest.launcher();
            await(() -> find((View) left.homeViewController.tabsController.getTabCell(0), FlashSalesCell.class) != null);
            // the stand-in's feature toggles, fetched by the first home, turned the native home off
            NativeHomeConfig.INSTANCE.getNativeHomePref().set(true);
            HomeActivity home = LauncherRoutesTest.launcher();
            await(() -> find((View) home.homeViewController.tabsController.getTabCell(0), FlashSalesCell.class) != null);
            ((ActivityController<?>) ReflectionHelpers.getField(Shadow.extract(left), "controller")).close();
            assertTrue(NativeHomeView.isHomeVisible());
            ViewGroup bar = (ViewGroup) home.homeViewController.getBottomBar();
            bar.getChildAt(home.homeViewController.tabsController.getTabIndexById("me")).performClick();
            await(() -> false);
            int asked = log.toString().split("GET api/v4/native/flash_sale", -1).length;
            bar.getChildAt(0).performClick();
            await(() -> log.toString().split("GET api/v4/native/flash_sale", -1).length > asked + 1);
            assertEquals(asked + 1, log.toString().split("GET api/v4/native/flash_sale", -1).length);
        } finally {
            NativeHomeConfig.INSTANCE.getNativeHomePref().set(false);
        }
    }

    /** A number that a home binding's script gives back keeps a long fraction, such as a third's; a whole one becomes an Int. */
    @Test
    public void aHomeBindingsNumberKeepsALongFraction() {
        assertEquals(1.0 / 3, DSLDataLoader.expressionEvaluator.formatNumber(1.0 / 3));
        assertEquals(3, DSLDataLoader.expressionEvaluator.formatNumber(3.0));
    }

    /** The daily discover's first item, which the home's script asks for, is an empty object while its list is empty. */
    @Test
    public void theDailyDiscoversFirstItemOfAnEmptyListIsAnEmptyObject() throws Exception {
        JSONObject shown = DSLDataLoader.INSTANCE.getServerCache();
        try {
            DSLDataLoader.INSTANCE.setServerCache(
                    new JSONObject("{\"daily_discover\":{\"data\":{\"endpoint5\":{\"data\":{\"data\":[]}}}}}"));
            assertEquals(new JsonObject(), NativeJsBridge.getDailyDiscoverFirstItem.call(new Object[0]));
        } finally {
            DSLDataLoader.INSTANCE.setServerCache(shown);
        }
    }

    /** The banner trackers read the carousel's page: its second page follows the seed's banner for the web alone, which the carousel leaves out. */
    @Test
    public void theBannerTrackersReadTheBannerOfTheCarouselsPage() throws Exception {
        loadTheNativeHome();
        String payload = BannerAdsTracker.INSTANCE.buildPayloadForPosition(1, 9);
        assertTrue(payload, payload.contains("rn/SHOP_PAGE?shopid.i=2003"));
        assertTrue(String.valueOf(BannerTracker.INSTANCE.getLandingBannerData(1)).contains("shopid.i=2003"));
    }

    /** The first ads event that the stand-in's log names after its first from characters. */
    private static String adsEventAfter(int from) throws InterruptedException {
        await(() -> log.toString().indexOf("stand-in: ads event", from) >= 0);
        return log.toString().substring(log.toString().indexOf("stand-in: ads event", from)).split("\n")[0];
    }

    /** Loads the native home's data as its pull-to-refresh does. */
    private static void loadTheNativeHome() throws InterruptedException {
        JSONArray shown = DSLDataLoader.cachedComponents;
        DSLDataLoader.loadNewData(null);
        await(() -> DSLDataLoader.cachedComponents != shown);
    }

    private static <V> V find(View view, Class<V> type) {
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? type.cast(view) : null;
    }

    /**
     * The seller's notifications tab sets up its seller tab, whose header shows the folder of the seller's unread
     * notification (the seed's one in folder 21, told at the sign-in) with its count, and a tap on it opens that folder.
     */
    @Test
    public void theSellersNotificationTabListsTheSellerFolders() throws Exception {
        UserInfo user = ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo;
        new EmailLoginRequest().requestByEmail("seller@example.com", "Secret123x", "seed", "");
        await(() -> user.getUserId() == 1002);
        HomeActivity home = LauncherRoutesTest.launcher();
        home.navigator.navigate(home, Destination.fromPath("n/NOTIFICATIONS"), new JsonObject(), null);
        View tab = (View) home.homeViewController.tabsController.getTabCellById("notification");
        View[] row = {null};
        await(() -> (row[0] = rowOf(tab, "Wallet updates")) != null && row[0].isShown());
        assertTrue(texts(tab), texts(tab).contains("Seller notifications") && row[0].isShown() && texts(row[0]).contains("1|"));
        row[0].performClick();
        ShadowLooper.idleMainLooper();
        Intent folder = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ActionBoxActivity_.class.getName(), folder.getComponent().getClassName());
        assertEquals(21, folder.getIntExtra("actionType", 0));
    }

    /** Box 24 (the seller's folders) shows each folder row with its unread count: the seed's seller has one in folder 21. */
    @Test
    public void theSellersBoxShowsItsFoldersCounts() throws Exception {
        UserInfo user = ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo;
        new EmailLoginRequest().requestByEmail("seller@example.com", "Secret123x", "seed", "");
        await(() -> user.getUserId() == 1002);
        Activity box = Robolectric.buildActivity(ActionBoxActivity_.class,
                new Intent(ShopeeApplication.get(), ActionBoxActivity_.class).putExtra("actionType", 24)).setup().get();
        View[] row = {null};
        await(() -> (row[0] = rowOf(box.getWindow().getDecorView(), "Wallet updates")) != null && texts(row[0]).contains("1|"));
        assertTrue(texts(row[0]), texts(row[0]).contains("1|"));
    }

    /** A sign-out restarts the home for the signed-out user: its notifications tab shows its Log in, not the buyer's list. */
    @Test
    public void theHomeThatASignOutStartsIsBuiltForTheSignedOutUser() throws Exception {
        ShopeeApplication.get().logout();
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class, SignInJobsTest.homeInANewTask()).setup().get();
        ((ViewGroup) home.homeViewController.getBottomBar()).getChildAt(2).performClick();
        View tab = (View) home.homeViewController.tabsController.getTabCellById("notification");
        View[] logIn = {null};
        await(() -> (logIn[0] = rowOf(tab, "Log in")) != null && logIn[0].isShown());
        assertTrue(texts(tab), logIn[0] != null && logIn[0].isShown());
    }

    /** The clickable row that holds the text. */
    private static View rowOf(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View row = rowOf(((ViewGroup) view).getChildAt(i), text);
            if (row != null) {
                return row;
            }
        }
        return view.hasOnClickListeners() && texts(view).contains(text + "|") ? view : null;
    }

    /** A flash-sale card's discount tag that gets another product's discount is drawn again. */
    @Test
    public void aDiscountTagGivenANewDiscountIsDrawnAgain() {
        com.dalveren.app.ui.home.native_home.view.DiscountTag tag =
                new com.dalveren.app.ui.home.native_home.view.DiscountTag(ShopeeApplication.get());
        tag.setDiscountInfo(15);
        Shadows.shadowOf(tag).clearWasInvalidated();
        tag.setDiscountInfo(30);
        assertTrue(Shadows.shadowOf(tag).wasInvalidated());
    }

    @Test
    public void aKeywordSearchedFromTheHomeOpensItsResults() throws Exception {
        HomeActivity home = LauncherRoutesTest.launcher();
        EventBus.post("SEARCH", new BusEvent(Boolean.FALSE), EventBus.BusType.UI_BUS);
        Intent searchIntent = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        Activity search = Robolectric.buildActivity(SearchTabActivity_.class, searchIntent).setup().get();
        ShadowLooper.idleMainLooper();
        EditText field = search.findViewById(com.dalveren.ar.R.id.search_edit);
        field.setText("ceramic mug");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf(home).receiveResult(searchIntent, Shadows.shadowOf(search).getResultCode(), Shadows.shadowOf(search).getResultIntent());
        Intent results = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(ReactActivity_.class.getName(), results.getComponent().getClassName());
        assertEquals("@shopee-rn/search/SEARCH_RESULT", results.getStringExtra("moduleName"));
        assertTrue(results.getStringExtra("pushData"), results.getStringExtra("pushData").contains("ceramic mug"));
    }
}
