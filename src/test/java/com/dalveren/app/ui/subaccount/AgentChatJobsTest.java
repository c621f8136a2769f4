package com.dalveren.app.ui.subaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import com.bumptech.glide.Glide;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.routes.SAChatProductSelectionRoute;
import com.dalveren.app.apprl.routes.subaccount.SubBuyerChatRoute;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.domain.interactor.base.BaseInteractor2;
import com.dalveren.app.network.AccountJobsTest;
import com.dalveren.app.network.ChatServerJobsTest;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.app.network.http.data.user.BlockUserRequest;
import com.dalveren.app.network.request.login.EmailLoginRequest;
import com.dalveren.app.ui.chat.cell.ChatRemoteCell;
import com.dalveren.app.ui.chat2.KeyboardPane_;
import com.dalveren.app.ui.subaccount.domain.chatroom.tobuyer.ToBuyerOrderListInteractor;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatlistsearch.SAChatGenericSearchActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.product.SAProductSelectionActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_;
import com.dalveren.ar.R;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.serverstandin.ServerStandIn;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import okio.ByteString;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The agents' chat jobs of a seller (the seed's sellerone, its shop 2002's agent) against the servers' stand-in, started
 * here on free ports with the settings pointed at it: the agents' list, its search and the product picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class AgentChatJobsTest {
    private static ServerStandIn standIn;

    /** The stand-in answers HTTP on the port of the app's default mall.url, which the apps of earlier classes built on. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ServerStandIn.start(0, java.net.URI.create(com.dalveren.app.util.AppConstants.urls.get(0)).getPort(),
                new File("stubs/com/dalveren/serverstandin/seed.json"), new PrintStream(new ByteArrayOutputStream(), true));
        System.setProperty("shopeenetwork.tcp.host", "127.0.0.1");
        System.setProperty("shopeenetwork.tcp.port", String.valueOf(standIn.tcpPort()));
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        AccountJobsTest.clearSettings();
        standIn.stop();
    }

    /** The link (kept across the apps of one JVM) is opened again to the stand-in; the image loader starts anew, as in a new process. */
    @Before
    public void reconnect() {
        Glide.tearDown();
        NetworkManager.getInstance().reconnect(true);
    }

    /** The link is let go, and what its threads hand the main looper runs while this test's app stands. */
    @After
    public void settle() throws Exception {
        OpenScreens.end();
        NetworkManager.getInstance().release();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Signs in with the seed account's email (again while the app's user is not set: the first login may go out before
     * the link is up), then refreshes the session cookie, so the HTTP calls go as that user; gives the user id.
     */
    public static long signIn(String email) throws Exception {
        for (int i = 0; i < 150; i++, Thread.sleep(100)) {
            if (i % 50 == 0) {
                new EmailLoginRequest().requestByEmail(email, "Secret123x", "seed", "");
            }
            ShadowLooper.idleMainLooper();
            long userId = ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo.getUserId();
            if (userId != 0) {
                ShopeeApplication.get().component.cookieApi().refreshCookie().execute();
                return userId;
            }
        }
        return 0;
    }

    /** Opens the screen of a route with the route's own intent. */
    public static Activity open(ActivityRoute route, String path, String params, Class<? extends Activity> screen) {
        return start(route, path, params, screen).get();
    }

    /** Opens the screen of a route with the route's own intent; its controller ends it. */
    public static <T extends Activity> ActivityController<T> start(ActivityRoute route, String path, String params, Class<T> screen) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = route.createIntent(home, new ParsedRoute(path), JsonParser.parseString(params).getAsJsonObject(), false);
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Whether the screen, laid out on a phone's window, shows the text within 20 s (its looper going on). */
    public static boolean shows(Activity screen, String text) throws InterruptedException {
        ArrayList<View> found = new ArrayList<>();
        View window = screen.getWindow().getDecorView();
        for (int i = 0; i < 200 && found.isEmpty(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 480, 1600);
            window.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        return !found.isEmpty();
    }

    /** Taps the view under the root that shows the text, as a finger on it reaches the nearest clickable parent. */
    public static void tap(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View tapped = found.get(0);
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
    }

    /** The agents' list, synced from the server, shows the seed's buyer conversation under the buyer's name. */
    @Test
    public void agentsListShowsTheBuyersConversation() throws Exception {
        assertEquals(1002L, signIn("seller@example.com"));
        Activity list = Robolectric.buildActivity(SAChatListActivity_.class).setup().get();
        assertTrue(shows(list, "buyerone"));
    }

    /** The search opened from the agents' list finds the buyer's conversation by the typed name. */
    @Test
    public void agentsSearchFindsTheBuyerByName() throws Exception {
        assertEquals(1002L, signIn("seller@example.com"));
        Activity list = Robolectric.buildActivity(SAChatListActivity_.class).setup().get();
        list.findViewById(R.id.sa_cl_text_search).performClick();
        ActivityController<SAChatGenericSearchActivity_> search = Robolectric.buildActivity(SAChatGenericSearchActivity_.class,
                Shadows.shadowOf(list).getNextStartedActivity()).setup();
        try {
            ((EditText) search.get().findViewById(R.id.search_edit)).setText("buyer");
            assertTrue(shows(search.get(), "buyerone"));
        } finally {
            // paused, the screen's search lets go of the typed-text events, which later screens' searches take
            search.pause();
        }
    }

    /** The agents' product picker of the shop lists its items from the server. */
    @Test
    public void agentsProductPickerListsTheShopsItems() throws Exception {
        assertEquals(1002L, signIn("seller@example.com"));
        Activity picker = open(new SAChatProductSelectionRoute(), "n/SA_CHAT_PRODUCTION_SELECTION", "{\"shopId\":2002,\"region\":\"AR\"}",
                SAProductSelectionActivity_.class);
        assertTrue(shows(picker, "Ceramic Mug"));
    }

    /**
     * The buyer's messages about an item and an order of the shop, opened in the agent's room with the buyer, show the
     * order's card and the item's card with its price, and the buyer's texts as received.
     */
    @Test
    public void agentsRoomShowsTheBuyersProductAndOrderCards() throws Exception {
        ChatServerJobsTest.Peer buyer = new ChatServerJobsTest.Peer("buyerone");
        assertEquals(1002L, signIn("seller@example.com"));
        for (long order : new long[]{0, 9001}) {
            buyer.send(59, new ChatMsg.Builder().requestid("about" + order).biz_id(2).conversation_id(7001L).to_userid(1002L).shopid(2002L).type(0).opt(4)
                    .itemid(order == 0 ? 7001L : null).orderid(order == 0 ? null : order)
                    .content(ByteString.of(new ChatTextInfo.Builder().text("About this").build().toByteArray())).build());
        }
        ActivityController<SAToBuyerChatActivity_> screen = start(new SubBuyerChatRoute(), "n/SUBACCOUNT_SUBBUYER_CHAT",
                "{\"conversationID\":\"7001\",\"agentShopID\":2002,\"buyerUserID\":\"1001\"}", SAToBuyerChatActivity_.class);
        try {
            assertTrue(shows(screen.get(), screen.get().getString(R.string.sp_order_id)));
            // the item's answer reloads the room's list after a delay, which the looper's clock is taken past
            for (int i = 0; i < 50; i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            }
            assertTrue(shows(screen.get(), "$25,00"));
            // the buyer's text stands in a received message's cell
            ArrayList<View> texts = new ArrayList<>();
            screen.get().getWindow().getDecorView().findViewsWithText(texts, "About this", View.FIND_VIEWS_WITH_TEXT);
            View cell = texts.get(0);
            while (!(cell instanceof ChatRemoteCell) && cell.getParent() instanceof View) {
                cell = (View) cell.getParent();
            }
            assertTrue(cell instanceof ChatRemoteCell);
            // the received bubble's colour (its tail holds it) stands out from the page under it
            View page = cell;
            while (!(page.getBackground() instanceof ColorDrawable) && page.getParent() instanceof View) {
                page = (View) page.getParent();
            }
            assertNotEquals(((ChatRemoteCell) cell).bubbleColorHolder.tintColor, ((ColorDrawable) page.getBackground()).getColor());
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /**
     * A text of the agent's that the server refuses (28: the seller blocked the buyer) shows as not sent with the
     * blocked reason; the room hears the job's send result as the message it is.
     */
    @Test
    public void agentsTextRefusedByTheServerShowsAsNotSent() throws Exception {
        assertEquals(1002L, signIn("seller@example.com"));
        UserApi users = ShopeeApplication.get().appSession.userApi();
        users.blockUser(new BlockUserRequest(1001L, true)).execute();
        ActivityController<SAToBuyerChatActivity_> screen = start(new SubBuyerChatRoute(), "n/SUBACCOUNT_SUBBUYER_CHAT",
                "{\"conversationID\":\"7001\",\"agentShopID\":2002,\"buyerUserID\":\"1001\"}", SAToBuyerChatActivity_.class);
        try {
            assertTrue(shows(screen.get(), "dishwasher"));
            ((EditText) screen.get().findViewById(R.id.chat_edit)).setText("Still there?");
            screen.get().findViewById(R.id.send_btn).performClick();
            assertTrue(shows(screen.get(), screen.get().getString(R.string.sp_label_message_sending_failed_blocked)));
            Thread.sleep(300);
            ShadowLooper.idleMainLooper();
        } finally {
            users.blockUser(new BlockUserRequest(1001L, false)).execute();
            screen.pause().stop().destroy();
        }
    }

    /** A product ticked in the picker that the buyer's chat room opens goes to the buyer as a product card with its price. */
    @Test
    public void agentsPickedProductIsSentToTheBuyer() throws Exception {
        assertEquals(1002L, signIn("seller@example.com"));
        ActivityController<SAToBuyerChatActivity_> screen = start(new SubBuyerChatRoute(), "n/SUBACCOUNT_SUBBUYER_CHAT",
                "{\"conversationID\":\"7001\",\"agentShopID\":2002,\"buyerUserID\":\"1001\"}", SAToBuyerChatActivity_.class);
        Activity room = screen.get();
        assertTrue(shows(room, "dishwasher"));
        room.findViewById(R.id.more_btn).performClick();
        tap(((KeyboardPane_) room.findViewById(R.id.keyboardPanel)).container, "Products");
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(room).getNextStartedActivityForResult();
        ActivityController<SAProductSelectionActivity_> picker = Robolectric.buildActivity(SAProductSelectionActivity_.class, pick.intent).setup();
        try {
            assertTrue(shows(picker.get(), "Ceramic Mug"));
            tap(picker.get().getWindow().getDecorView(), "Ceramic Mug");
            picker.get().findViewById(R.id.sendLinkBtn).performClick();
            Shadows.shadowOf(room).receiveResult(pick.intent, Shadows.shadowOf(picker.get()).getResultCode(), null);
            assertTrue(shows(room, "$25,00"));
        } finally {
            // ended, their windows go, so the later events of their bus listeners lay nothing out
            picker.pause().stop().destroy();
            screen.pause().stop().destroy();
        }
    }

    /** The agent's room lists the buyer's order with its checkout, asking for the checkout when the phone lacks it. */
    @Test
    public void agentsRoomGetsTheCheckoutOfTheBuyersOrder() throws Exception {
        // A delayed order list load that an earlier test's app left pending still holds its id; a new process has none.
        Field pending = BaseInteractor2.class.getDeclaredField("runningRequests");
        pending.setAccessible(true);
        ((Map<?, ?>) pending.get(null)).clear();
        boolean[] checkout = {false};
        EventListener saved = event -> checkout[0] = true;
        EventListener listed = event -> {
            for (OrderDetail order : ((ToBuyerOrderListInteractor.OrderListResult) event.data).getOrderList()) {
                checkout[0] |= order.getCheckoutItem() != null;
            }
        };
        EventBus.register("CHECKOUT_LIST_SAVED", saved, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD", listed, EventBus.BusType.NETWORK_BUS);
        assertEquals(1002L, signIn("seller@example.com"));
        ActivityController<SAToBuyerChatActivity_> screen = start(new SubBuyerChatRoute(), "n/SUBACCOUNT_SUBBUYER_CHAT",
                "{\"conversationID\":\"7001\",\"agentShopID\":2002,\"buyerUserID\":\"1001\"}", SAToBuyerChatActivity_.class);
        try {
            for (int i = 0; i < 200 && !checkout[0]; i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            assertTrue(checkout[0]);
        } finally {
            EventBus.unregister("CHECKOUT_LIST_SAVED", saved, EventBus.BusType.NETWORK_BUS);
            EventBus.unregister("SA_ORDER_LIST_FOR_XX_LOCAL_LOAD", listed, EventBus.BusType.NETWORK_BUS);
            screen.pause().stop().destroy();
        }
    }
}
