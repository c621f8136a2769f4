package com.dalveren.app.appuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.routes.ChatHistoryRoute;
import com.dalveren.app.data.store.PersonalizedPrefillStore;
import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.actionbox2.ActionBoxView;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryContentView;
import com.dalveren.app.ui.customer.list.CustomerListView;
import com.dalveren.app.ui.customer.list.MyCustomerActivity_;
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity_;
import com.dalveren.app.ui.webview.BridgeWebView;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.core.datastore.DataStoreValue;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Screens opened as their routes open them, each with what its graph injects; a seller (1001, shop 5001) is signed in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class ScreenGraphsTest {

    @Before
    public void signIn() {
        UserInfo user = new UserInfo();
        user.setUserId(1001);
        user.setShopId(5001);
        user.setToken("token-1001");
        user.setSeller(true);
        ShopeeApplication application = ShopeeApplication.get();
        ((AppComponent) application.appBridge).loginStore().userStore.set(user);
        application.onUserChanged(user);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void webPageOpensALocalFile() throws Exception {
        File page = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        try (FileWriter out = new FileWriter(page)) {
            out.write("<h1>Local page</h1>");
        }
        Activity web = open(WebPageActivity_.class, new Intent().putExtra("url", "file://" + page.getPath()));

        assertFalse(web.isFinishing());
        assertNotNull(find(web.getWindow().getDecorView(), BridgeWebView.class));
    }

    @Test
    public void actionBoxListsItsFolder() {
        Activity box = open(com.dalveren.app.ui.actionbox.ActionBoxActivity_.class, new Intent().putExtra("actionType", 4));

        ActionBoxView view = find(box.getWindow().getDecorView(), ActionBoxView.class);
        assertNotNull(view.recyclerView.getAdapter());
        assertNotNull(view.impressionObserver);
    }

    @Test
    public void chatHistoryOpensBelowItsActionBar() {
        Intent intent = new ChatHistoryRoute().createIntent(Robolectric.buildActivity(Activity.class).setup().get(),
                new ParsedRoute("n/CHAT_HISTORY"),
                JsonParser.parseString("{\"historyMessageIds\":[11,12],\"toUserId\":1002,\"convId\":777}").getAsJsonObject(), false);
        com.dalveren.app.ui.base.BaseActivity2 history =
                (com.dalveren.app.ui.base.BaseActivity2) open(intentScreen(intent), intent);

        assertEquals(history.getPageView().getActionBar(), history.actionBar);
        assertNotNull(find(history.getContentView(), ChatHistoryContentView.class).getPresenter());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentScreen(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void developerMenuOpens() {
        Activity menu = open(ForbiddenZoneActivity_.class, new Intent());

        assertFalse(menu.isFinishing());
        assertNotNull(((ForbiddenZoneActivity_) menu).notificationApi);
    }

    @Test
    public void myCustomersKeepTheListedCustomersForTheNextOpen() {
        Activity first = open(MyCustomerActivity_.class, new Intent());
        UserBriefInfo customer = new UserBriefInfo();
        customer.setUserId(2002);
        // the first page of the server's customer search, as the search interactor posts it
        EventBus.post("SEARCH_USER_LOAD", new BusEvent(new Pair<>("", Arrays.asList(customer))), EventBus.BusType.NETWORK_BUS);
        ShadowLooper.idleMainLooper();
        first.finish();

        Activity second = open(MyCustomerActivity_.class, new Intent());

        CustomerListView list = find(second.getWindow().getDecorView(), CustomerListView.class);
        assertEquals(Arrays.asList(2002L), list.presenter.customerListInteractor.customerStore.getCustomerIds());
    }

    @Test
    public void aSecondUserOnTheDeviceDoesNotSeeTheFirstUsersSearchPrefills() {
        // the rotating prefills, stored as SearchBarCell.parseAutoPrefills stores them
        PersonalizedPrefillStore.StringValue first = ShopeeApplication.get().appSession.getPersonalizedPrefillStore().personalizedPrefill;
        first.dataStore.put(first.key, new DataStoreValue<>("[shoes]"));
        UserInfo second = new UserInfo();
        second.setUserId(1002);
        second.setToken("token-1002");
        ShopeeApplication.get().onUserChanged(second);

        assertNull(ShopeeApplication.get().appSession.getPersonalizedPrefillStore().personalizedPrefill.get());
    }
}
