package com.dalveren.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalveren.android.pluginchat.ui.product.ProductSelectionActivity;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.routes.base.LoginRedirectGuard;
import com.dalveren.app.apprl.routes.hometab.NotificationsRoute;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.auth2.login.LoginActivity_;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectActivity_;
import com.dalveren.app.ui.home.native_home.NativeHomeView;
import com.dalveren.app.ui.home.native_home.configs.NativeHomeConfig;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.navigator.Destination;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.google.gson.JsonObject;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Routes handed to the launcher (by a page, a push or a link) reach their screens. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class LauncherRoutesTest {

    /** The manifest's launcher, opened as the user opens the app. */
    public static HomeActivity launcher() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        return home;
    }

    private static void logIn() {
        UserInfo user = new UserInfo();
        user.setUserId(1001);
        user.setToken("token-1001");
        ShopeeApplication.get().onUserChanged(user);
        ShadowLooper.idleMainLooper();
    }

    /** Hands the route to the launcher and returns the screen it started, or null. */
    private static Intent open(HomeActivity home, String route) {
        home.navigator.navigate(home, Destination.fromPath(route), new JsonObject(), null);
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(home).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void a_native_route_opens_its_own_screen_not_the_catch_all_web_page() {
        assertEquals(AboutActivity.class.getName(), screen(open(launcher(), "n/ABOUT_PAGE")));
    }

    @Test
    public void the_native_home_shows_again_when_the_launcher_opens_once_more() {
        NativeHomeConfig.INSTANCE.getNativeHomePref().set(true);
        try {
            Context app = RuntimeEnvironment.getApplication();
            Robolectric.buildActivity(HomeActivity_.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()))
                    .setup().pause().stop().destroy();
            assertTrue(launcher().homeViewController.tabsController.getTabCell(0) instanceof NativeHomeView);
        } finally {
            NativeHomeConfig.INSTANCE.getNativeHomePref().set(false);
        }
    }

    @Test
    public void a_chat_route_is_not_held_for_the_seller_support_module() {
        logIn();
        assertEquals(ChatListActivity_.class.getName(), screen(open(launcher(), "n/CHAT_LIST")));
    }

    @Test
    public void the_notifications_route_selects_the_notifications_tab() {
        logIn();
        HomeActivity home = launcher();
        assertEquals(null, open(home, "n/NOTIFICATIONS"));
        assertEquals("notification", home.homeViewController.getCurrentTabId());
        // the shown tab builds its page at the next poll, not after the 30 polls of a tab never shown
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertNotNull(((LazyTabContainer) home.homeViewController.tabsController.getTabCellById("notification")).tabContent);
    }

    @Test
    public void a_route_held_for_login_is_queued_where_the_login_hands_it_on() {
        HomeActivity home = launcher();
        ReactApplication.pendingRedirectUrl = null;
        assertTrue(new LoginRedirectGuard().route(home, new ParsedRoute("n/CHANGE_PASSWORD_PAGE"), null, false, false));
        assertEquals("home?apprl=n%2FCHANGE_PASSWORD_PAGE", ReactApplication.pendingRedirectUrl);
        new NotificationsRoute().onNavigate(home, new ParsedRoute("n/NOTIFICATIONS"), new JsonObject(), false, false);
        assertEquals("home?apprl=n%2FNOTIFICATIONS", ReactApplication.pendingRedirectUrl);
        ReactApplication.pendingRedirectUrl = null;
    }

    @Test
    public void an_apprl_link_opens_its_route_over_home() {
        HomeActivity home = launcher();
        home.intentHandler.handleRedirect("launchapp?apprl=n%2FABOUT_PAGE");
        ShadowLooper.idleMainLooper();
        assertEquals(AboutActivity.class.getName(), screen(Shadows.shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void buying_from_chat_opens_the_chat_product_selection() {
        logIn();
        Activity buy = Robolectric.buildActivity(BuyProductSelectActivity_.class,
                BuyProductSelectActivity_.intent(RuntimeEnvironment.getApplication()).shopId(3003).userId(2002).get())
                .setup().get();
        ShadowLooper.idleMainLooper();
        // the chat plug-in's page of the native route CHAT_PRODUCT_SELECTION
        assertEquals(ProductSelectionActivity.class.getName(), screen(Shadows.shadowOf(buy).getNextStartedActivity()));
    }

    @Test
    public void a_react_page_opened_in_the_app_is_hosted_as_an_in_app_page() {
        assertEquals(ReactActivity_.class.getName(), screen(open(launcher(), "rn/@shopee-rn/me/ME_PAGE")));
    }

    @Test
    public void a_simple_web_page_shows_its_title() {
        HomeActivity home = launcher();
        JsonObject page = new JsonObject();
        page.addProperty("url", "https://help.example.org/shell");
        page.addProperty("title", "Shell help");
        home.navigator.navigate(home, Destination.fromPath("n/SIMPLE_WEB_PAGE"), page, null);
        ShadowLooper.idleMainLooper();
        Activity web = Robolectric.buildActivity(SimpleWebPageActivity_.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(shows(web.getWindow().getDecorView(), "Shell help"));
    }

    @Test
    public void a_web_link_opened_with_a_navbar_hands_the_page_that_navbar() {
        HomeActivity home = launcher();
        JsonObject params = new JsonObject();
        params.addProperty("navBar", "{\"title\":\"Help\"}");
        home.navigator.navigate(home, Destination.fromPath("https://help.example.org/faq"), params, null);
        ShadowLooper.idleMainLooper();
        assertEquals("{\"title\":\"Help\"}", Shadows.shadowOf(home).getNextStartedActivity().getStringExtra("navbar"));
    }

    private static boolean shows(View view, String text) {
        boolean shown = view instanceof TextView && text.contentEquals(((TextView) view).getText());
        for (int i = 0; !shown && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown = shows(((ViewGroup) view).getChildAt(i), text);
        }
        return shown;
    }

    @Test
    public void the_login_page_opens_and_the_chat_search_bar_inflates() {
        HomeActivity home = launcher();
        Intent login = open(home, "n/LOGIN");
        assertEquals(LoginActivity_.class.getName(), screen(login));
        assertFalse(Robolectric.buildActivity(LoginActivity_.class, login).setup().get().isFinishing());
        assertNotNull(LayoutInflater.from(home).inflate(com.dalveren.ar.R.layout.cpl_action_bar_search_layout, null));
    }
}
