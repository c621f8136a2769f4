package com.dalveren.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalveren.android.pluginchat.ChatModuleManager;
import com.dalveren.android.pluginchat.network.http.api.ChatApi;
import com.dalveren.android.pluginchat.network.http.api.ItemApi;
import com.dalveren.android.pluginchat.network.http.api.OfferApi;
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingRequest;
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ChatSettingUpdateRequest;
import com.dalveren.android.pluginchat.network.http.data.chatsetting.SetChatQuickReplyRequest;
import com.dalveren.android.pluginchat.network.http.data.chatsetting.ShopIdRequest;
import com.dalveren.android.pluginchat.network.http.data.item.ItemIdsRequest;
import com.dalveren.android.pluginchat.network.http.data.item.ItemSearchRequest;
import com.dalveren.android.pluginchat.network.http.data.item.ShopItemIdV2;
import com.dalveren.android.pluginchat.network.http.data.item.ShopItemListRequest;
import com.dalveren.android.pluginchat.network.http.data.offer.GetOfferListRequest;
import com.dalveren.android.pluginchat.network.http.data.offer.MakeOfferRequest;
import com.dalveren.android.pluginchat.network.http.data.shopinfo.ShopInfoRequest;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.routes.BizChatRoute;
import com.dalveren.app.apprl.routes.ChatListRoute;
import com.dalveren.app.apprl.routes.ChatRoute;
import com.dalveren.app.apprl.routes.ChatMediaRoute;
import com.dalveren.app.apprl.routes.ChatOrderSelectionRoute;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserPageView;
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.ui.chat2.order.OrderSelectActivity_;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.ui.base.ViewRenderer;
import com.dalveren.app.web.protocol.RightItemMessage;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.app.ui.subaccount.AgentChatJobsTest;
import com.dalveren.protocol.shop.ChatImageInfo;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.apprl.routes.subaccount.SubBuyerChatRoute;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.dao.ChatMessageDao;
import com.dalveren.app.domain.interactor.base.BaseInteractor2;
import com.dalveren.app.network.http.api.BizChatApi;
import com.dalveren.app.network.http.api.UserApi;
import com.dalveren.app.network.http.data.bizchat.GetBizConvByIdsRequest;
import com.dalveren.app.network.http.data.bizchat.GetBizConvInfo;
import com.dalveren.app.network.http.data.bizchat.MarkChatAsReadRequest;
import com.dalveren.app.network.http.data.user.BlockUserRequest;
import com.dalveren.app.network.request.ChatUpdateRequest;
import com.dalveren.app.network.request.chat.GetChatMsgIdRequest;
import com.dalveren.app.network.request.login.EmailLoginRequest;
import com.dalveren.app.ui.bizchat.BizChatActivity;
import com.dalveren.app.ui.bizchat.BizChatActivity_;
import com.dalveren.app.data.store.ChatP2PStore;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat2.ChatActionClickPublisher;
import com.dalveren.app.ui.chat2.ChatItemView;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.app.ui.chat2.ChatPageView;
import com.dalveren.app.ui.chat2.block.BlockedUserActivity_;
import com.dalveren.app.ui.chat2.search2.ChatGenericSearchActivity_;
import com.dalveren.app.ui.subaccount.data.network.ConversationApi;
import com.dalveren.app.ui.subaccount.data.network.model.CommonConversationData;
import com.dalveren.app.ui.subaccount.data.network.model.ConvInfo;
import com.dalveren.app.ui.subaccount.data.network.model.ConversationData;
import com.dalveren.app.ui.subaccount.data.network.model.GetConvInfosRequest;
import com.dalveren.app.ui.subaccount.data.network.model.GetConversationListByFilterRequest;
import com.dalveren.app.ui.subaccount.data.network.model.SAConversationSyncCursor;
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_;
import com.dalveren.ar.R;
import com.dalveren.arch.network.ProtocolRegistry;
import com.dalveren.arch.network.tcp.packet.PacketReader;
import com.dalveren.arch.network.tcp.packet.ProtocolPacket;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.plugins.chatinterface.offer.api.ChatMsgData;
import com.dalveren.plugins.chatinterface.offer.api.OfferDetail;
import com.dalveren.protocol.action.AppType;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.action.GetChatMsg;
import com.dalveren.protocol.action.Login;
import com.dalveren.protocol.action.Notification;
import com.dalveren.protocol.action.ResponseChatMsg;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatOrderInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.serverstandin.ServerStandIn;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener;
import com.renvemex.network.tcp.TcpFrame;
import com.squareup.wire.Message;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import okio.ByteString;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * The chat jobs against the servers' stand-in (started here on free ports, the settings pointed at it): the app is one
 * user on its link, the other party a second link of the stand-in written with the app's own frames and messages.
 * The stand-in's state is shared, so the cases run in name order: the seed's business chat is listed with its unread
 * count before the window's visit reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatServerJobsTest {
    private static ServerStandIn standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        standIn = ServerStandIn.start(0, java.net.URI.create(com.dalveren.app.util.AppConstants.urls.get(0)).getPort(), new File("stubs/com/dalveren/serverstandin/seed.json"),
                new PrintStream(new ByteArrayOutputStream(), true));
        System.setProperty("shopeenetwork.tcp.host", "127.0.0.1");
        System.setProperty("shopeenetwork.tcp.port", String.valueOf(standIn.tcpPort()));
    }

    /** The link (kept across the apps of one JVM) is opened again to the server the settings name, the stand-in. */
    @Before
    public void reconnect() {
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

    /** The settings go back to their defaults and the link to the stand-in is let go, for the classes that follow. */
    @AfterClass
    public static void clearSettings() throws Exception {
        AccountJobsTest.clearSettings();
        standIn.stop();
    }

    /** The other party: its own link to the stand-in the settings name, signed in with its seed password (sent as the app's encoded hash). */
    public static final class Peer {
        final Socket socket;
        final PacketReader reader;

        public Peer(String username) throws Exception {
            socket = new Socket("127.0.0.1", Integer.getInteger("shopeenetwork.tcp.port"));
            reader = new PacketReader(socket.getInputStream(), cmd -> null, null, AppType.APP_TYPE_SHOPEE, true, (e, m, p, c) -> null);
            String hash = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest("Secret123x".getBytes(StandardCharsets.UTF_8))));
            send(13, new Login.Builder().requestid("login").username(username)
                    .password(Base64.getEncoder().encodeToString(hash.getBytes(StandardCharsets.UTF_8))).build());
            // the user's unread notifications, told to a sign-in, come before the answer to the next request
            frame(73, new GetChatMsg.Builder().requestid("told").build());
        }

        /** Sends the request and gives the answer to it (frames pushed meanwhile are skipped). */
        public ResponseCommon send(int cmd, Message request) throws Exception {
            return ProtocolRegistry.wire.parseFrom(frame(cmd, request).data, ResponseCommon.class);
        }

        TcpFrame frame(int cmd, Message request) throws Exception {
            socket.getOutputStream().write(new ProtocolPacket(new TcpFrame(cmd, request.toByteArray()), null, AppType.APP_TYPE_SHOPEE, true).toByteArray());
            while (true) {
                TcpFrame frame = ((ProtocolPacket) reader.readPacket()).getOrgPacket();
                if (frame.command == cmd) {
                    return frame;
                }
            }
        }

        ResponseCommon text(long to, String text) throws Exception {
            return send(59, new ChatMsg.Builder().requestid(text).to_userid(to).type(0).opt(4)
                    .content(ByteString.of(new ChatTextInfo.Builder().text(text).build().toByteArray())).build());
        }
    }

    /** Runs the send, then waits for the first of the events and gives its name. */
    private static String await(Runnable send, String... names) throws Exception {
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        EventListener[] listeners = new EventListener[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            listeners[i] = event -> events.add(name);
            EventBus.register(name, listeners[i], EventBus.BusType.NETWORK_BUS);
        }
        try {
            send.run();
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                String event = events.poll(100, TimeUnit.MILLISECONDS);
                if (event != null) {
                    return event;
                }
            }
            return "none";
        } finally {
            for (int i = 0; i < names.length; i++) {
                EventBus.unregister(names[i], listeners[i], EventBus.BusType.NETWORK_BUS);
            }
        }
    }

    /**
     * Signs the app in with the seed account's email, again when the attempt fails (as the login screen lets its user:
     * the first attempt may go out before the app's link is up); gives the app's user id once it is set (0 if never),
     * after the cookie refresh that follows a login (done here at once, so the HTTP calls below go as that user).
     */
    private static long login(String email) throws Exception {
        for (int attempt = 0; attempt < 3; attempt++) {
            if ("LOGIN_FAIL".equals(await(() -> new EmailLoginRequest().requestByEmail(email, "Secret123x", "seed", ""), "LOGIN_FAIL", "NEW_LOGIN"))) {
                continue;
            }
            for (int i = 0; i < 100; i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
                long userId = ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo.getUserId();
                if (userId != 0) {
                    ShopeeApplication.get().component.cookieApi().refreshCookie().execute();
                    return userId;
                }
            }
        }
        return 0;
    }

    /** Sends from the other link and gives the message's id once the app has fetched it into its chat store. */
    private static long sentAndStored(java.util.concurrent.Callable<ResponseCommon> send) throws Exception {
        long[] sent = new long[1];
        assertEquals("CHAT_MESSAGES_SAVED", await(() -> {
            try {
                sent[0] = send.call().msgid;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, "CHAT_MESSAGES_SAVED"));
        return sent[0];
    }

    /** A text from the other link is told to the app's link (24/13), which fetches it (73) into its chat store by itself. */
    @Test
    public void textFromAnotherLinkReachesTheAppsChatStore() throws Exception {
        Peer buyer = new Peer("buyerone");
        assertEquals(1002L, login("seller@example.com"));
        long sent = sentAndStored(() -> buyer.text(1002L, "Merhaba"));
        DBChatMessage stored = ((ChatMessageDao) DatabaseManager.getInstance().getDaoMap().get("CHAT_MESSAGE_DAO")).findByMessageId(sent);
        assertEquals("Merhaba", ProtocolRegistry.wire.parseFrom(stored.getContent(), ChatTextInfo.class).text);
        assertEquals(1001L, stored.getFromUserId());
    }

    /**
     * The window opened on the sender asks for the pair's message ids (72) as that user's, so lists its texts and product
     * card newest first, takes a text pushed while it is open, and the text typed in it is told to the sender's link and,
     * confirmed, listed with its id.
     */
    @Test
    public void chatWindowListsTheSendersMessagesAndItsAnswerReachesTheSender() throws Exception {
        Peer buyer = new Peer("buyerone");
        assertEquals(1002L, login("seller@example.com"));
        long first = buyer.text(1002L, "Window hello").msgid;
        long card = buyer.send(59, new ChatMsg.Builder().requestid("card").to_userid(1002L).type(2).opt(4).content(ByteString.of(
                new ChatProductInfo.Builder().shopid(2002L).itemid(7001L).name("Ceramic Mug").build().toByteArray())).build()).msgid;
        Activity screen = openRoute(new ChatRoute(), "n/CHAT", "{\"userID\":1001}", ChatActivity_.class);
        ChatPageView.ChatMessageAdapter rows = (ChatPageView.ChatMessageAdapter) ((RecyclerView) screen.findViewById(R.id.chat_list)).getAdapter();
        assertEquals(Arrays.asList(card, first), newestRowIds(rows, Arrays.asList(card, first)));
        for (int i = 0; i < 50 && !"@buyerone".equals(title(screen)); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("@buyerone", title(screen));
        long pushed = buyer.text(1002L, "Still there?").msgid;
        assertEquals(Arrays.asList(pushed, card, first), newestRowIds(rows, Arrays.asList(pushed, card, first)));
        ((EditText) screen.findViewById(R.id.chat_edit)).setText("Yes, in stock");
        screen.findViewById(R.id.send_btn).performClick();
        ShadowLooper.idleMainLooper();
        Notification told = ProtocolRegistry.wire.parseFrom(((ProtocolPacket) buyer.reader.readPacket()).getOrgPacket().data, Notification.class);
        ResponseChatMsg answer = ProtocolRegistry.wire.parseFrom(buyer.frame(73, new GetChatMsg.Builder().requestid("answer")
                .msgid(Collections.singletonList(told.msgid)).build()).data, ResponseChatMsg.class);
        assertEquals("Yes, in stock", ProtocolRegistry.wire.parseFrom(answer.msg.get(0).content.toByteArray(), ChatTextInfo.class).text);
        assertEquals(Arrays.asList(told.msgid, pushed, card, first), newestRowIds(rows, Arrays.asList(told.msgid, pushed, card, first)));
    }

    private static String title(Activity window) {
        return ((TextView) ((ChatActivity_) window).chatView.actionBar.getTitleView()).getText().toString();
    }

    /** Opens the screen of a route as the route's own intent starts it. */
    private static <T extends Activity> T openRoute(ActivityRoute route, String path, String params, Class<T> screen) {
        Intent open = route.createIntent(Robolectric.buildActivity(Activity.class).setup().get(), new ParsedRoute(path), JsonParser.parseString(params).getAsJsonObject(), false);
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** The ids of the window's newest message rows (date headers left out), once they are these or after 20 s. */
    private static List<Long> newestRowIds(ChatPageView.ChatMessageAdapter rows, List<Long> expected) throws InterruptedException {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < 200 && !ids.equals(expected); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            ids.clear();
            for (ChatMessage row : new ArrayList<>(rows.items)) {
                if (row.getMessageId() > 0 && ids.size() < expected.size()) {
                    ids.add(row.getMessageId());
                }
            }
        }
        return ids;
    }

    /**
     * Texts from a user to the seller (a user no other test here chats with) make, once the seller opens the chat list,
     * a row for that user with its name and unread count: the list's sync (201) stores the conversation, then the
     * user's brief (63) and the unread counts are asked for it. The seller has the filter row, and the conversation is
     * listed under Unreplied and under Unread.
     */
    @Test
    public void chatListShowsTheSendersConversationWithItsUnreadCount() throws Exception {
        Peer buyer = new Peer("codeuser");
        assertEquals(1002L, login("seller@example.com"));
        buyer.text(1002L, "Hola");
        buyer.text(1002L, "Is the lamp still for sale?");
        // A process starts with no debounced post pending; an earlier test's, whose runnable Robolectric dropped with its
        // main looper, stays in BaseInteractor2's map (kept by the JVM's apps), and the badge's refresh would be dropped.
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(BaseInteractor2.class, "runningRequests").clear();
        Activity list = openRoute(new ChatListRoute(), "n/CHAT_LIST", "{}", ChatListActivity_.class);
        String unread = "no row";
        for (int i = 0; i < 200 && !unread.equals("2"); i++, Thread.sleep(100)) {
            // The counts stored after the list's last reload come with the badge's refresh, which the app posts 500 ms
            // later on the main looper: its clock goes on with the test's.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            ArrayList<View> names = new ArrayList<>();
            list.getWindow().getDecorView().findViewsWithText(names, "codeuser", View.FIND_VIEWS_WITH_TEXT);
            for (Object row = names.isEmpty() ? null : names.get(0); row instanceof View; row = ((View) row).getParent()) {
                unread = row instanceof ChatItemView ? ((ChatItemView) row).unreadBadge.getText().toString() : unread;
            }
        }
        assertEquals("2", unread);
        assertTrue(list.findViewById(R.id.filter_panel).isShown());
        for (int option : new int[]{R.id.unreplied_filter_container, R.id.unread_filter_container}) {
            list.findViewById(R.id.filter_panel).performClick();
            list.findViewById(option).performClick();
            ArrayList<View> rows = new ArrayList<>();
            for (int i = 0; i < 100 && rows.isEmpty(); i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                list.getWindow().getDecorView().findViewsWithText(rows, "codeuser", View.FIND_VIEWS_WITH_TEXT);
            }
            assertEquals(1, rows.size());
        }
    }

    /** The chat's user-info update (ChatUpdateRequest, also command 63) is answered as a batch load, which stores the user's brief with its nickname. */
    @Test
    public void chatUserInfoUpdateAnsweredAsABatchLoad() throws Exception {
        assertEquals(1002L, login("seller@example.com"));
        assertEquals("GET_USER_INFO_LOAD", await(() -> new ChatUpdateRequest().send(Collections.singletonList(1001L)), "GET_USER_INFO_LOAD"));
        assertEquals("Buyer One", new UserBriefStore().getUserBrief(1001L).getNickname());
    }

    /**
     * A text to the buyer while they are signed out shows in their chat list as the conversation's last message once they
     * sign in: the list's sync (201) names the message, which the list then asks for (73).
     */
    @Test
    public void chatListShowsTheLastMessageOfAConversationSyncedAtSignIn() throws Exception {
        new Peer("resetme").text(1001L, "Is the towel still blue?");
        assertEquals(1001L, login("buyer@example.com"));
        Activity list = Robolectric.buildActivity(ChatListActivity_.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            list.getWindow().getDecorView().findViewsWithText(found, "Is the towel still blue?", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, found.size());
    }

    /**
     * The buyer's order picker on the seller's shop lists the seed's orders with their seller's name, item counts and totals;
     * closed, and another account (with no orders) signed in on the same phone, the picker lists none of them.
     */
    @Test
    public void orderPickerListsTheSignedInBuyersOrdersWithTheirSellerItemCountsAndTotals() throws Exception {
        assertEquals(1001L, login("buyer@example.com"));
        ActivityController<OrderSelectActivity_> screen = AgentChatJobsTest.start(new ChatOrderSelectionRoute(), "n/CHAT_ORDER_SELECTION",
                "{\"shopId\":2002,\"userId\":1002}", OrderSelectActivity_.class);
        Activity picker = screen.get();
        String items = AppKitTools.getFormattedString(R.string.sp_chat_list_n_items, 2);
        ArrayList<View> found = new ArrayList<>();
        ArrayList<View> sellers = new ArrayList<>();
        ArrayList<View> totals = new ArrayList<>();
        for (int i = 0; i < 100 && (found.isEmpty() || sellers.isEmpty() || totals.isEmpty()); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View window = picker.getWindow().getDecorView();
            window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            window.layout(0, 0, 480, 1600);
            window.findViewsWithText(found, items, View.FIND_VIEWS_WITH_TEXT);
            window.findViewsWithText(sellers, "sellerone", View.FIND_VIEWS_WITH_TEXT);
            window.findViewsWithText(totals, "$18,00", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(items, ((TextView) found.get(0)).getText().toString());
        assertEquals("sellerone", ((TextView) sellers.get(0)).getText().toString());
        assertEquals(AppKitTools.getString(R.string.sp_label_order_total) + ": $18,00", ((TextView) totals.get(0)).getText().toString());
        screen.pause().stop().destroy();
        assertEquals(1004L, login("code@example.com"));
        Activity other = openRoute(new ChatOrderSelectionRoute(), "n/CHAT_ORDER_SELECTION", "{\"shopId\":2002,\"userId\":1002}", OrderSelectActivity_.class);
        for (int i = 0; i < 50; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertFalse(AgentChatJobsTest.shows(other, "$18,00"));
    }

    /** An order picked in the buyer's order picker ("Send link") and answered to the chat window goes to the seller as an order card with the total the picker shows. */
    @Test
    public void orderPickedForTheWindowSentToTheSellerWithItsTotal() throws Exception {
        Peer seller = new Peer("sellerone");
        assertEquals(1001L, login("buyer@example.com"));
        Activity window = openRoute(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002}", ChatActivity_.class);
        Activity picker = openRoute(new ChatOrderSelectionRoute(), "n/CHAT_ORDER_SELECTION", "{\"shopId\":2002,\"userId\":1002}", OrderSelectActivity_.class);
        ListView orders = picker.findViewById(R.id.listView);
        int row = -1;
        for (int i = 0; i < 100 && row < 0; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            for (int r = 0; r < orders.getCount(); r++) {
                Object item = orders.getItemAtPosition(r);
                Object order = item instanceof ViewRenderer ? ((ViewRenderer<?, ?>) item).tag : null;
                row = order instanceof OrderDetail && ((OrderDetail) order).getOrderId() == 9002L && ((OrderDetail) order).getCheckoutItem() != null ? r : row;
            }
        }
        orders.performItemClick(null, row, row);
        ListView choices = ((MaterialDialog) ShadowDialog.getLatestDialog()).listView;
        assertEquals(AppKitTools.getString(R.string.sp_send_link2), choices.getItemAtPosition(1).toString());
        choices.performItemClick(null, 1, 1);
        Intent pick = new Intent("pick");
        window.startActivityForResult(pick, 6271);
        Shadows.shadowOf(window).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        long told = ProtocolRegistry.wire.parseFrom(((ProtocolPacket) seller.reader.readPacket()).getOrgPacket().data, Notification.class).msgid;
        ChatMsg card = ProtocolRegistry.wire.parseFrom(seller.frame(73, new GetChatMsg.Builder().requestid("fetch").msgid(Collections.singletonList(told)).build()).data,
                ResponseChatMsg.class).msg.get(0);
        assertEquals(5, (int) card.type);
        assertEquals(1800000L, (long) ProtocolRegistry.wire.parseFrom(card.content.toByteArray(), ChatOrderInfo.class).total_price);
        assertTrue(AgentChatJobsTest.shows(window, AppKitTools.getString(R.string.sp_label_total) + ": $18,00"));
    }

    /**
     * An image from the other link, opened from its cell in the media browser, is paged there (its ids asked around it), from the
     * image host; flagged as an unknown QR code, its page warns with Continue, which shows it, and Back to chat, which closes the browser.
     */
    @Test
    public void mediaBrowserPagesAnImageFromTheOtherLink() throws Exception {
        Peer buyer = new Peer("buyerone");
        assertEquals(1002L, login("seller@example.com"));
        long sent = sentAndStored(() -> buyer.send(59, new ChatMsg.Builder().requestid("image").to_userid(1002L).type(1).opt(4).content(ByteString.of(
                new ChatImageInfo.Builder().imageUrl("mug").unknown_qr_code(true).build().toByteArray())).build()));
        long pchatId = ((ChatMessageDao) DatabaseManager.getInstance().getDaoMap().get("CHAT_MESSAGE_DAO")).findByMessageId(sent).getPchatId();
        String opened = "{\"convId\":" + pchatId + ",\"msgId\":" + sent + "}";
        Activity browser = openRoute(new ChatMediaRoute(), "n/CHAT_MEDIA", opened, ChatMediaBrowserActivity_.class);
        ChatMediaBrowserPageView pager = browser.findViewById(R.id.browser);
        for (int i = 0; i < 100 && pager.getAdapter().getMediaList().isEmpty(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(sent, pager.getAdapter().getMediaList().get(0).getChatId());
        assertEquals(AppConstants.imageUrl(), ((ChatMediaImageData) pager.getAdapter().getMediaList().get(0)).getFileServerUrl());
        View open = button(browser, R.string.sp_label_continue);
        assertTrue(button(browser, R.string.sp_label_back_to_chat).isShown());
        open.performClick();
        assertTrue(!open.isShown());
        Activity again = openRoute(new ChatMediaRoute(), "n/CHAT_MEDIA", opened, ChatMediaBrowserActivity_.class);
        button(again, R.string.sp_label_back_to_chat).performClick();
        assertTrue(again.isFinishing());
    }

    /** The media browser started with no message to show closes at once, and is destroyed without a crash. */
    @Test
    public void mediaBrowserStartedWithoutAMessageCloses() {
        ActivityController<ChatMediaBrowserActivity_> browser = Robolectric.buildActivity(ChatMediaBrowserActivity_.class,
                new Intent(ShopeeApplication.get(), ChatMediaBrowserActivity_.class)).create();
        assertTrue(browser.get().isFinishing());
        browser.destroy();
    }

    /** The view that the screen shows with the label, once it shows it. */
    private static View button(Activity screen, int label) throws InterruptedException {
        String text = AppKitTools.getString(label);
        assertTrue(AgentChatJobsTest.shows(screen, text));
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * The buyer's window on the seller, opened about an item, sends two typed texts and a product card picked for it
     * (the picker's answer): each is confirmed and listed as sent, and told to the seller's link, which fetches them.
     */
    @Test
    public void textsAndProductCardSentFromTheWindowConfirmedAndToldToTheReceiversLink() throws Exception {
        Peer seller = new Peer("sellerone");
        assertEquals(1001L, login("buyer@example.com"));
        Activity screen = openRoute(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002,\"itemID\":7001}", ChatActivity_.class);
        for (String text : new String[]{"Merhaba", "Is the mug in stock?"}) {
            ((EditText) screen.findViewById(R.id.chat_edit)).setText(text);
            screen.findViewById(R.id.send_btn).performClick();
        }
        Intent picker = new Intent("pick");
        screen.startActivityForResult(picker, 1021);
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("PUSH_DATA_KEY", "{\"key\":0,\"payload\":{\"items\":[{\"id\":7001,"
                + "\"shopId\":2002,\"itemName\":\"Ceramic Mug\",\"price\":2000000,\"stock\":5,\"wholesaleTiers\":[],\"tierVariations\":[]}]}}"));
        ChatPageView.ChatMessageAdapter rows = (ChatPageView.ChatMessageAdapter) ((RecyclerView) screen.findViewById(R.id.chat_list)).getAdapter();
        List<Long> told = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            told.add(0, ProtocolRegistry.wire.parseFrom(((ProtocolPacket) seller.reader.readPacket()).getOrgPacket().data, Notification.class).msgid);
        }
        assertEquals(told, newestRowIds(rows, told));
        for (ChatMessage row : rows.items) {
            assertEquals(0, row.getSendStatus());
        }
        List<ChatMsg> got = ProtocolRegistry.wire.parseFrom(seller.frame(73, new GetChatMsg.Builder().requestid("fetch").msgid(told).build()).data,
                ResponseChatMsg.class).msg;
        assertEquals(Arrays.asList(4, 0, 0), Arrays.asList(got.get(2).type, got.get(1).type, got.get(0).type));
        assertEquals("Is the mug in stock?", ProtocolRegistry.wire.parseFrom(got.get(1).content.toByteArray(), ChatTextInfo.class).text);
        assertEquals(7001L, (long) got.get(0).itemid);
        assertEquals(AppConstants.imageUrl() + "_tn", ProtocolRegistry.wire.parseFrom(got.get(2).content.toByteArray(), ChatProductInfo.class).thumbUrl);
    }

    /** The chat search screen, typed a word of a text the other link sent, lists that text among its messages. */
    @Test
    public void chatSearchFindsASentWord() throws Exception {
        Peer buyer = new Peer("buyerone");
        assertEquals(1002L, login("seller@example.com"));
        sentAndStored(() -> buyer.text(1002L, "Is the mug in stock?"));
        Activity search = Robolectric.buildActivity(ChatGenericSearchActivity_.class).setup().get();
        ((EditText) search.findViewById(R.id.search_edit)).setText("mug");
        boolean listed = false;
        for (int i = 0; i < 100 && !listed; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            ArrayList<View> found = new ArrayList<>();
            search.getWindow().getDecorView().findViewsWithText(found, "Is the mug in stock?", View.FIND_VIEWS_WITH_TEXT);
            listed = !found.isEmpty();
        }
        assertEquals(true, listed);
    }

    /**
     * The chat with a partner on the broadcast whitelist, opened once it is stored, offers to block the partner's
     * broadcasts; the host page's answer (request 1021) blocks them on the server, and the menu's item, now Unblock
     * broadcast, confirmed, unblocks them.
     */
    @Test
    public void chatBlocksThePartnersBroadcastsByThePagesAnswerAndUnblocksThemFromTheMenu() throws Exception {
        // a text before the sign-in, whose chat list sync stores the chat
        assertEquals(0, (int) new Peer("sellerone").text(1001L, "New mugs on Monday").errcode);
        assertEquals(1001L, login("buyer@example.com"));
        for (int i = 0; i < 100 && new ChatP2PStore().findChatById(1002L) == null; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        ChatActivity_ screen = openRoute(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002}", ChatActivity_.class);
        ChatPageView page = screen.chatView;
        for (int i = 0; i < 100 && !page.getCanBlockBroadcast(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(page.getCanBlockBroadcast());
        for (boolean blocked : new boolean[] {true, false}) {
            if (blocked) {
                screen.onActivityResult(1021, Activity.RESULT_OK, new Intent().putExtra("popData",
                        "{\"data\":\"{\\\"isBlockButtonClicked\\\":true,\\\"duration\\\":7,\\\"blockReason\\\":{\\\"id\\\":1,\\\"text\\\":\\\"Too many\\\"}}\"}"));
            } else {
                ChatActionClickPublisher.INSTANCE.onItemClick(4, new RightItemMessage("button", "block_ads", ""));
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            }
            for (int i = 0; i < 100 && page.isBroadcastBlocked() != blocked; i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
            }
            assertEquals(blocked, page.isBroadcastBlocked());
        }
    }

    /**
     * A user blocked through the server is listed by name on the blocked-users screen (which syncs the list and asks for
     * the user's brief) and its texts are refused, until the screen's unblock button.
     */
    @Test
    public void blockedUserListedAndRefusedUntilUnblocked() throws Exception {
        Peer seller = new Peer("sellerone");
        assertEquals(1001L, login("buyer@example.com"));
        UserApi users = ShopeeApplication.get().appSession.userApi();
        users.blockUser(new BlockUserRequest(1002L, true)).execute();
        assertEquals(28, (int) seller.text(1001L, "hello").errcode);
        Activity screen = Robolectric.buildActivity(BlockedUserActivity_.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_view);
        for (int i = 0; i < 100 && list.getChildCount() < 2; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals("sellerone", ((TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString());
        list.getChildAt(0).findViewById(R.id.block_button).performClick();
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() > 0; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Collections.emptyList(), users.getBlockUserList().execute().body().getData().getUserList());
        assertEquals(0, (int) seller.text(1001L, "hello again").errcode);
    }

    /**
     * The chat menu's block item, confirmed, blocks the partner on the server and shows the blocked hint; a tap on the
     * blocked input asks to unblock and, confirmed, unblocks and the hint goes; the menu's search item finds the partner's
     * texts in this chat, newest first, and a search with no match leaves no row highlighted.
     */
    @Test
    public void chatMenuBlocksUnblocksAndSearchesThePartner() throws Exception {
        Peer seller = new Peer("sellerone");
        assertEquals(1001L, login("buyer@example.com"));
        Activity screen = openRoute(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002}", ChatActivity_.class);
        View hint = screen.findViewById(R.id.chat_block_overlay);
        for (boolean block : new boolean[] {true, false}) {
            ShadowLooper.idleMainLooper();
            if (block) {
                ChatActionClickPublisher.INSTANCE.onItemClick(4, new RightItemMessage("button", "block", ""));
            } else {
                screen.findViewById(R.id.chat_edit).performClick();
            }
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            for (int i = 0; i < 100 && hint.isShown() != block; i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
            }
            assertEquals(block, hint.isShown());
            assertEquals(block ? Collections.singletonList(1002L) : Collections.emptyList(),
                    ShopeeApplication.get().appSession.userApi().getBlockUserList().execute().body().getData().getUserList());
        }
        ResponseCommon older = seller.text(1001L, "Is the teapot glazed?"), newer = seller.text(1001L, "A second teapot, please");
        assertEquals(0, (int) older.errcode);
        ChatActionClickPublisher.INSTANCE.onItemClick(4, new RightItemMessage("button", "search", ""));
        EventBus.post("SEARCH_TEXT_DONE", new com.ixtefen.android.appkit.eventbus.BusEvent("teapot"), EventBus.BusType.UI_BUS);
        com.dalveren.app.ui.chat2.ChatSearchNavigationView found = screen.findViewById(R.id.search_navigation_view);
        for (int i = 0; i < 100 && found.matchCount == 0; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList(newer.msgid, older.msgid), found.searchResultMsgIds);
        EventBus.post("SEARCH_TEXT_DONE", new com.ixtefen.android.appkit.eventbus.BusEvent("zebra"), EventBus.BusType.UI_BUS);
        for (int i = 0; i < 100 && found.matchCount > 0; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        ChatPageView.ChatMessageAdapter rows = (ChatPageView.ChatMessageAdapter) ((RecyclerView) screen.findViewById(R.id.chat_list)).getAdapter();
        assertTrue(rows.items.stream().allMatch(row -> row.getHighlightInfo() == null));
    }

    @Test
    public void businessChatOfTheSeedListedAndItsMessagesStored() throws Exception {
        assertEquals(1001L, login("buyer@example.com"));
        BizChatApi bizChat = ShopeeApplication.get().appSession.retrofit().create(BizChatApi.class);
        GetBizConvByIdsRequest ids = new GetBizConvByIdsRequest(Collections.singletonList(new GetBizConvInfo(1, Collections.singletonList("8801"))), false, false, null);
        assertEquals(2, (int) bizChat.getConversationByIds(ids).execute().body().getData().getConversations().get(0).getUnreadCount());
        assertEquals("BIZ_CHAT_MESSAGES_SAVED", await(() -> new GetChatMsgIdRequest().loadMsgs(1, 8801L, 0L,
                GetChatMsgIdRequest.Direction.OLDER_ONLY, 20), "BIZ_CHAT_MESSAGES_SAVED"));
        assertEquals(true, ShopeeApplication.get().appSession.getBizChatMessageStore().containsChatMessage(1, 2L));
        bizChat.markChatAsRead(new MarkChatAsReadRequest(1, "8801", "2")).execute();
        assertEquals(0, (int) bizChat.getConversationByIds(ids).execute().body().getData().getConversations().get(0).getUnreadCount());
    }

    /** The seed's business chat opens with its two messages, and a text typed in it is confirmed (sent, with its id). */
    @Test
    public void businessChatWindowShowsTheSeedsMessagesAndConfirmsATypedText() throws Exception {
        assertEquals(1001L, login("buyer@example.com"));
        BizChatActivity screen = openRoute(new BizChatRoute(), "n/BIZ_CHAT", "{\"bizID\":1,\"conversationID\":\"8801\"}", BizChatActivity_.class);
        assertEquals(2, awaitBizRows(screen, 2, false).size());
        ((EditText) screen.findViewById(R.id.chat_edit)).setText("Where is my order?");
        screen.findViewById(R.id.send_btn).performClick();
        List<ChatMessage> sent = awaitBizRows(screen, 3, true);
        assertEquals(3, sent.size());
        assertEquals(0, sent.get(0).getSendStatus());
    }

    /** The business window's message rows, once it lists this many with a server id (and the newest sent, if asked). */
    private static List<ChatMessage> awaitBizRows(BizChatActivity screen, int count, boolean newestSent) throws InterruptedException {
        List<ChatMessage> rows = new ArrayList<>();
        for (int i = 0; i < 200 && (rows.size() < count || newestSent && rows.get(0).getSendStatus() != 0); i++, Thread.sleep(100)) {
            // The window's reloads are debounced on the main looper: its clock goes on with the test's.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            rows.clear();
            for (ChatMessage row : new ArrayList<>(screen.contentView.mPresenter.getMessages())) {
                if (row.getMessageId() > 0) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    @Test
    public void agentsBuyerChatOfTheSeedListedWithItsBuyerAndMessages() throws Exception {
        assertEquals(1002L, login("seller@example.com"));
        ConversationApi agent = ShopeeApplication.get().appSession.retrofit().create(ConversationApi.class);
        ConversationData listed = agent.getConversationListByFilters(new GetConversationListByFilterRequest(Collections.singletonList(2),
                new SAConversationSyncCursor("0", "0"), false, 20, 1)).execute().body().getData().getConversations().get(0);
        assertEquals("7001", listed.getConversationId());
        assertEquals(1, (int) listed.getUnreadCount());
        ConvInfo info = agent.getConvInfos(new GetConvInfosRequest(Collections.singletonList(new CommonConversationData("7001", 2, 1001L))))
                .execute().body().getData().getConvInfos().get(0);
        assertEquals("buyerone", info.getSubaccountBuyerConvInfo().getShopeeUserInfo().getUserName());
        assertEquals("SA_CHAT_MESSAGES_SAVED", await(() -> new GetChatMsgIdRequest().loadMsgsWith(2, 7001L, 0L,
                GetChatMsgIdRequest.Direction.OLDER_ONLY, 20, "2002-1001", true), "SA_CHAT_MESSAGES_SAVED"));
    }

    /**
     * The seed's agent conversation opens in the agents' buyer room with its message, and a text typed in it once it shows
     * (the room sends only after its conversation's rendering info came) is confirmed.
     */
    @Test
    public void agentsBuyerRoomShowsTheSeedsMessageAndConfirmsATypedText() throws Exception {
        assertEquals(1002L, login("seller@example.com"));
        Activity screen = openRoute(new SubBuyerChatRoute(), "n/SUBACCOUNT_SUBBUYER_CHAT", "{\"conversationID\":\"7001\",\"agentShopID\":2002,\"buyerUserID\":\"1001\"}", SAToBuyerChatActivity_.class);
        ChatPageView.ChatMessageAdapter rows = (ChatPageView.ChatMessageAdapter) (Object) ((ChatMessageListView) screen.findViewById(R.id.chatListView)).adapter;
        assertEquals(Collections.singletonList("Is the ceramic mug dishwasher safe?"), confirmedTexts(rows, 1));
        ((EditText) screen.findViewById(R.id.chat_edit)).setText("Yes, it is");
        screen.findViewById(R.id.send_btn).performClick();
        assertEquals(Arrays.asList("Yes, it is", "Is the ceramic mug dishwasher safe?"), confirmedTexts(rows, 2));
    }

    /** The texts of the window's rows that carry a server id and are sent, once there are as many as wanted (or after 20 s). */
    private static List<String> confirmedTexts(ChatPageView.ChatMessageAdapter rows, int wanted) throws Exception {
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 200 && sent.size() < wanted; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            sent.clear();
            for (ChatMessage row : new ArrayList<>(rows.items)) {
                if (row.getMessageId() > 0 && row.getSendStatus() == 0) {
                    sent.add(row.getText());
                }
            }
        }
        return sent;
    }

    @Test
    public void sellerSetsShortcutsAndAutoReplyAndSeesThemBack() throws Exception {
        assertEquals(1002L, login("seller@example.com"));
        ChatApi chat = ChatModuleManager.INSTANCE.getApplicationComponent().chatApiService();
        chat.setChatQuickReply(new SetChatQuickReplyRequest(Collections.singletonList("Thanks for your order!"), true)).toResponse();
        assertEquals(Collections.singletonList("Thanks for your order!"), chat.getChatQuickReply(new ChatSettingRequest()).toResponse().getBody().getData().getShortcuts());
        chat.updateShopAutoReply(new ChatSettingUpdateRequest("2002", "1", "Back within an hour")).toResponse();
        assertEquals("Back within an hour", chat.getShopAutoReply(new ShopIdRequest("2002")).toResponse().getBody().getData().getContent());
        assertEquals(true, chat.getChatSettings(new ShopInfoRequest()).toResponse().getBody().getData().isSeller());
    }

    @Test
    public void productPickerListsSearchesAndLoadsTheShopsItems() throws Exception {
        assertEquals(1001L, login("buyer@example.com"));
        ItemApi items = ChatModuleManager.INSTANCE.getApplicationComponent().httpApi();
        List<ShopItemIdV2> ids = items.getItemList(new ShopItemListRequest("2002", 0, 20, true, true, 0)).toResponse().getBody().getData().getItems();
        assertEquals(2, ids.size());
        assertEquals("7002", items.searchItem(new ItemSearchRequest("chat", 0, 20, "towel", Collections.singletonList("2002")))
                .toResponse().getBody().getData().getShopItemIds().get(0).getItemId());
        assertEquals("Ceramic Mug", items.getItemBatch(new ItemIdsRequest(ids, false)).toResponse().getBody().getData().getItems().get(0).getName());
    }

    @Test
    public void buyersOfferListedAndToldToTheSeller() throws Exception {
        Peer seller = new Peer("sellerone");
        assertEquals(1001L, login("buyer@example.com"));
        OfferApi offers = ChatModuleManager.INSTANCE.getApplicationComponent().chatApi();
        ChatMsgData made = offers.makeOffer(new MakeOfferRequest(2002L, "7001", "", 2, "2000000", "", 1002L, 0, "")).toResponse().getBody().getData();
        OfferDetail listed = offers.getOfferList(new GetOfferListRequest(2002L, 1002L, 0, 20, false)).toResponse().getBody().getData().getOffers().get(0);
        assertEquals(1, (int) listed.getOfferStatus());
        assertEquals(1001L, (long) listed.getBuyerUserId());
        TcpFrame told = ((ProtocolPacket) seller.reader.readPacket()).getOrgPacket();
        assertEquals(Long.valueOf(made.getMsgId()), ProtocolRegistry.wire.parseFrom(told.data, Notification.class).msgid);
    }
}
