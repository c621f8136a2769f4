package com.dalveren.app.ui.chat2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalveren.android.pluginchat.ChatModuleManager;
import com.dalveren.android.pluginchat.data.store.OfferStore;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.AppComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.BlockUserStore;
import com.dalveren.app.data.store.ChatMessageStore;
import com.dalveren.app.data.store.PChatStore;
import com.dalveren.app.data.store.UserBriefStore;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import com.dalveren.app.database.orm.bean.DBChatMessage;
import com.dalveren.app.database.orm.bean.DBUserBrief;
import com.dalveren.app.database.orm.bean.chatP2P.DBBlockUser;
import com.dalveren.app.database.orm.bean.chatP2P.DBChat;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutsEditActivity;
import com.dalveren.android.pluginchat.ui.setting.shopSetting.SetAutoReplyActivity;
import android.widget.EditText;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Shadows;
import com.dalveren.app.apprl.routes.BizChatRoute;
import com.dalveren.app.apprl.routes.BuyProductSelectRoute;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectActivity_;
import com.dalveren.android.pluginchat.ui.product.ProductSelectionActivity;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.apprl.routes.ChatHistoryRoute;
import com.dalveren.app.data.store.bizchat.BizChatBadgeStore;
import com.dalveren.app.data.store.bizchat.BizChatMessageStore;
import com.dalveren.app.database.orm.bean.bizchat.DBBizChatMessage;
import com.dalveren.app.network.processors.bizchat.BizChatArrivedProcessor;
import com.dalveren.app.ui.bizchat.BizChatActivity_;
import com.dalveren.app.apprl.routes.ChatRoute;
import com.dalveren.app.ui.chat2.chathistory.ChatHistoryActivity_;
import com.dalveren.app.apprl.routes.SAToBuyerChatHistoryRoute;
import com.dalveren.app.apprl.routes.subaccount.SubAccountSubChatRoute;
import com.dalveren.app.apprl.routes.subaccount.SubBuyerChatRoute;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentChatMessage;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.AgentConversationInfo;
import com.dalveren.app.ui.subaccount.ui.chatroom.toagent.SAToAgentChatActivity_;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversation;
import com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListActivity_;
import com.dalveren.app.ui.subaccount.ui.chatroom.sdk.ChatMessageListView;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BuyerConversationInfo;
import com.dalveren.app.ui.subaccount.data.database.orm.bean.SAToBuyerChatMessage;
import com.dalveren.app.ui.subaccount.data.database.orm.dao.ChatInfoDao;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatHistoryActivity_;
import com.dalveren.protocol.shop.ChatImageInfo;
import com.dalveren.app.data.store.UserDataStore;
import com.dalveren.app.ui.chat.cell.ChatRemoteCell;
import com.dalveren.app.ui.chat.cell.ImageMessageView;
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_;
import android.view.MotionEvent;
import com.dalveren.protocol.shop.ChatTextInfo;
import com.dalveren.protocol.action.BizChatRecvData;
import com.dalveren.protocol.action.ChatMsg;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotResponseMessage;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealRule;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgVoucher;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgItemList;
import com.dalveren.protocol.shop.chat.genericmsg.ChatProductInfo;
import com.dalveren.sz.sellersupport.chat.view.product.ProductMessageView;
import com.dalveren.sz.sellersupport.chat.feature.bundledeal.SZBundleDealView;
import com.dalveren.sz.chatbotbase.sip.provider.FaqBotResponseView;
import com.dalveren.sz.sellersupport.chat.view.voucher.VoucherMessageView2;
import okio.ByteString;
import com.dalveren.app.ui.chat2.block.BlockedUserActivity_;
import com.dalveren.navigator.routing.ActivityRoute;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.Destination;
import com.dalveren.navigator.NavigationConstants;
import com.google.gson.JsonParser;
import com.dalveren.app.mediasdk.AppDirStatRoute;
import com.dalveren.app.mediasdk.ChatMediaResultHandler;
import com.dalveren.app.ui.chat.ChatActivity;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.sz.mediasdk.data.SSZMediaResult;
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.ui.webview.WebPageActivity_;
import com.dalveren.app.ui.webview.WebPageContainer;
import com.dalveren.app.plugin.PluginLoader;
import com.dalveren.sz.chatbot.ChatBot;
import com.dalveren.sz.chatbot.view.ProxyActivity;
import org.robolectric.android.controller.ActivityController;
import com.dalveren.app.ui.filepreview.FilePreviewActivity_;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.offer.db.OfferEntity;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat jobs on a signed-in buyer's stored chats, as the started program opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class ChatJobsTest {

    @Before
    public void signIn() {
        UserInfo user = new UserInfo();
        user.setUserId(1001L);
        user.setShopId(5001L);
        user.setToken("token-1001");
        ShopeeApplication app = ShopeeApplication.get();
        ((AppComponent) app.appBridge).loginStore().userStore.set(user);
        app.onUserChanged(user);
        // the chat tells the user's own messages by the user id that a sign-in stores, which another class's sign-in may have set
        UserDataStore.getInstance().userId().c(1001L).a();
    }

    private static DBUserBrief brief(long userId, String name) {
        DBUserBrief brief = new DBUserBrief();
        brief.setUserId(userId);
        brief.setUserName(name);
        brief.setNickname(name.toUpperCase());
        brief.setStatus(1);
        return brief;
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void a_stored_message_reads_back_with_its_send_status() {
        DBChatMessage message = new DBChatMessage();
        message.setMessageId(11L);
        message.setFromUserId(1002L);
        message.setToUserId(1001L);
        message.setTextContent("Merhaba");
        message.setSendStatus(1);
        new ChatMessageStore().saveMessages(Collections.singletonList(message));

        DBChatMessage read = new ChatMessageStore().getMessagesByIds(Collections.singletonList(11L)).get(11L);
        assertEquals("Merhaba", read.getTextContent());
        assertEquals(1, read.getStatus());
        assertEquals("Merhaba", new ChatMessageStore().getMessageById(11L).getTextContent());
    }

    @Test
    public void the_chat_list_shows_the_stored_conversations() throws InterruptedException {
        int now = (int) (System.currentTimeMillis() / 1000);
        DBChatMessage last = new DBChatMessage();
        last.setMessageId(6000L);
        last.setFromUserId(2001L);
        last.setToUserId(1001L);
        last.setTimestamp(now);
        last.setContent(new ChatTextInfo.Builder().text("See you").build().toByteArray());
        new ChatMessageStore().saveMessages(Collections.singletonList(last));
        new UserBriefStore().saveUserBriefs(Collections.singletonList(brief(2001L, "seller")));
        DBChat chat = new DBChat();
        chat.setPChatId(7100L);
        chat.setUserId(2001L);
        chat.setLastMsgId(6000L);
        chat.setLastMsgTime(now);
        new PChatStore().saveChat(chat);

        Activity screen = Robolectric.buildActivity(ChatListActivity_.class, new Intent()).setup().pause().resume().get();

        RecyclerView list = screen.findViewById(R.id.listView);
        for (int i = 0; i < 60 && list.getChildCount() < 2; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("seller", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
        assertEquals("See you", ((TextView) list.getChildAt(0).findViewById(R.id.text_content)).getText().toString().trim());
        assertTrue(!screen.findViewById(R.id.chatHistorySubLabel).isShown());
    }

    @Test
    public void a_conversation_shows_its_stored_messages_and_a_typed_text_as_sending() throws Exception {
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(11L);
        stored.setFromUserId(1002L);
        stored.setToUserId(1001L);
        stored.setTimestamp((int) (System.currentTimeMillis() / 1000) - 60);
        new ChatMessageStore().saveMessages(Collections.singletonList(stored));
        Activity screen = openRoute(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002}", ChatActivity_.class);
        ChatPageView.ChatMessageAdapter rows = (ChatPageView.ChatMessageAdapter) ((RecyclerView) screen.findViewById(R.id.chat_list)).getAdapter();
        awaitRows(rows, 11L, 0);
        // the received bubble's colour (its tail holds it) stands out from the page under it
        ChatRemoteCell received = (ChatRemoteCell) laidOut(screen, ChatRemoteCell.class);
        View page = received;
        while (!(page.getBackground() instanceof ColorDrawable) && page.getParent() instanceof View) {
            page = (View) page.getParent();
        }
        assertNotEquals(received.bubbleColorHolder.tintColor, ((ColorDrawable) page.getBackground()).getColor());

        typeAndSend(screen, "Is this still available?");
        awaitRows(rows, 0L, 1);
    }

    @Test
    public void a_picked_file_that_fails_to_compress_does_not_hold_back_the_next_one() throws Exception {
        Activity screen = openRoute(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002}", ChatActivity_.class);
        ChatMediaResultHandler handler = new ChatMediaResultHandler("job-156", ((ChatActivity) screen).chatView.getListener());
        List<SSZMediaResultFile> files = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // an image message waiting for its media (status 6), as the page's completion stores it
            DBChatMessage waiting = new DBChatMessage();
            waiting.setFromUserId(1001L);
            waiting.setToUserId(1002L);
            waiting.setType(1);
            waiting.setRequestId("req-156-" + i);
            waiting.setSendStatus(6);
            new ChatMessageStore().saveMessage(waiting);
            AppDirStatRoute.saveMessageRequestId("job-156_" + i, "req-156-" + i);
            SSZMediaResultFile file = new SSZMediaResultFile();
            file.sourceIndex = i;
            files.add(file);
        }
        handler.mediaDidCompleteCompress("job-156", files.get(0), 1);
        handler.mediaDidCompleteCompress("job-156", files.get(1), 0);
        for (int i = 0; i < 80 && new ChatMessageStore().getMessageByRequestId("req-156-1").getStatus() == 6; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertNotEquals(6, new ChatMessageStore().getMessageByRequestId("req-156-1").getStatus());
    }

    @Test
    public void an_image_picked_through_the_media_pages_gets_its_message() {
        Activity screen = openRoute(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002}", ChatActivity_.class);
        SSZMediaResultFile image = new SSZMediaResultFile();
        image.originalUri = "file:///sdcard/DCIM/picked.jpg";
        new ChatMediaResultHandler("job-156i", ((ChatActivity) screen).chatView.getListener())
                .mediaDidCompleteFromPage("job-156i", new SSZMediaResult(Collections.singletonList(image)));
        assertNotNull(AppDirStatRoute.getMessageRequestId("job-156i_0"));
    }

    @Test
    public void a_faq_bot_card_shows_in_the_conversation_as_its_plugin_draws_it() throws Exception {
        storeCard(13L, 1081, new ChatMsgFaqBotResponseMessage.Builder().interaction_type(1)
                .msg_content(ByteString.encodeUtf8("{\"message\":{\"text\":\"How can I help?\"}}")).build().toByteArray());
        Activity screen = openRoute(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002}", ChatActivity_.class);
        assertTrue(showsCard(screen, 13L, FaqBotResponseView.class));
    }

    /** The chat route, opened as a link opens it, has the seller-support plug-in loaded: its voucher card shows in the window. */
    @Test
    public void a_seller_support_card_shows_once_the_chat_route_loads_its_plugin() throws Exception {
        storeCard(14L, 1013, new ChatMsgVoucher.Builder().shop_id(2002L).promotion_id(55L).voucher_code("SAVE10").build().toByteArray());
        assertTrue(showsCard(openChatAsALink(), 14L, VoucherMessageView2.class));
    }

    /** A product list card whose message asks for the grid layout shows its products in the grid. */
    @Test
    public void a_product_list_card_asking_for_the_grid_shows_the_grid() throws Exception {
        List<ChatProductInfo> products = new ArrayList<>();
        for (long itemId = 7001L; itemId <= 7002L; itemId++) {
            products.add(new ChatProductInfo.Builder().shopid(2002L).itemid(itemId).name("Mug " + itemId).price("25.00").build());
        }
        storeCard(18L, 1011, new ChatMsgItemList.Builder().shop_id(2002L).abtest("1").chat_product_infos(products).build().toByteArray());
        Activity screen = openChatAsALink();
        assertTrue(showsCard(screen, 18L, ProductMessageView.class));
        ProductMessageView card = (ProductMessageView) laidOut(screen, ProductMessageView.class);
        assertEquals(View.VISIBLE, card.itemsView.gridContainer.getVisibility());
    }

    /**
     * A bundle deal card of the seller shows its start date, its item's price and the item's picture at the picture's size;
     * the picture is asked for, beside a picture of the chat's own that another image loader shows, filling its bubble.
     */
    @Test
    public void a_bundle_deal_card_shows_its_start_and_its_items_with_their_pictures() throws Exception {
        storeCard(16L, 1, new ChatImageInfo.Builder().imageUrl("mug").build().toByteArray());
        int start = (int) (System.currentTimeMillis() / 1000) + 86400;
        storeCard(15L, 1016, new ChatMsgBundleDeal.Builder().shop_id(2002L).bundle_deal_id(301L).start_time(start).end_time(start + 86400)
                .bundle_deal_rule(new ChatMsgBundleDealRule.Builder().rule_type(2).min_amount(2).discount_percentage(15L).build())
                .bundle_deal_item_list(Collections.singletonList(new ChatMsgBundleDealItem.Builder().item_id(7001L).stock(40L)
                        .price(Collections.singletonList("25.00")).image("mug-red").build())).build().toByteArray());
        Activity screen = openChatAsALink();
        assertTrue(showsCard(screen, 15L, SZBundleDealView.class));
        View window = screen.getWindow().getDecorView();
        ArrayList<View> found = new ArrayList<>();
        window.findViewsWithText(found, "Starts at " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(start * 1000L)), View.FIND_VIEWS_WITH_TEXT);
        window.findViewsWithText(found, "$25,00", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, found.size());
        assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.sz_generic_message_product_item_pic_big_size), window.findViewById(R.id.iv_product).getHeight());
        View chatPicture = window.findViewById(R.id.chat_image);
        View bubble = (View) chatPicture.getParent().getParent();
        assertEquals(bubble.getWidth() + "x" + bubble.getHeight(), chatPicture.getWidth() + "x" + chatPicture.getHeight());
        // its request ends (failed: no image host here), not left waiting on executors that another loader shut
        ShadowLooper.idleMainLooper();
        com.bumptech.glide.request.Request picture = (com.bumptech.glide.request.Request) window.findViewById(R.id.iv_product).getTag(R.id.glide_view_target_tag);
        for (int i = 0; i < 100 && picture.isRunning(); i++) {
            Thread.sleep(50);
        }
        assertTrue(!picture.isRunning());
    }

    /** A bundle deal whose rule carries no rule type still shows its card with its start, and no rule text. */
    @Test
    public void a_bundle_deal_card_with_an_untyped_rule_shows_its_start() throws Exception {
        int start = (int) (System.currentTimeMillis() / 1000) + 86400;
        storeCard(18L, 1016, new ChatMsgBundleDeal.Builder().shop_id(2002L).bundle_deal_id(302L).start_time(start).end_time(start + 86400)
                .bundle_deal_rule(new ChatMsgBundleDealRule.Builder().min_amount(2).build())
                .bundle_deal_item_list(Collections.singletonList(new ChatMsgBundleDealItem.Builder().item_id(7002L).stock(40L)
                        .price(Collections.singletonList("25.00")).build())).build().toByteArray());
        Activity screen = openChatAsALink();
        assertTrue(showsCard(screen, 18L, SZBundleDealView.class));
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, "Starts at " + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date(start * 1000L)), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    /** A received picture flagged as an unknown QR code shows the chat's warning over it, and a tap on its button opens it. */
    @Test
    public void a_masked_picture_shows_its_warning_and_its_button_opens_it() throws Exception {
        storeCard(17L, 1, new ChatImageInfo.Builder().imageUrl("mug").thumbWidth(300).thumbHeight(150).unknown_qr_code(true).build().toByteArray());
        Activity screen = openChatAsALink();
        assertTrue(showsCard(screen, 17L, ImageMessageView.class));
        ArrayList<View> warning = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(warning, screen.getString(R.string.sp_chat_qr_code_scam_warning), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(warning.get(0).isShown());
        View button = ((View) warning.get(0).getParent()).findViewById(R.id.chat_open_anyway_btn);
        int[] at = new int[2];
        button.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + button.getWidth() / 2f, at[1] + button.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper();
        assertEquals(ChatMediaBrowserActivity_.class.getName(), Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the chat with user 1002 from the launcher, as a link opens it. */
    private static Activity openChatAsALink() {
        Context app = ShopeeApplication.get();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra(NavigationConstants.ROUTE_KEY, Destination.fromPath("n/CHAT")).putExtra(NavigationConstants.PUSH_DATA_KEY, "{\"userID\":1002,\"shopID\":2002}");
        Activity home = Robolectric.buildActivity(HomeActivity_.class, launch).setup().get();
        Intent opened = null;
        for (int i = 0; i < 40 && (opened == null || !ChatActivity_.class.getName().equals(opened.getComponent().getClassName())); i++) {
            ShadowLooper.idleMainLooper();
            opened = Shadows.shadowOf(home).getNextStartedActivity();
        }
        return Robolectric.buildActivity(ChatActivity_.class, opened).setup().get();
    }

    /** Stores a plug-in's card from user 1002 to the signed-in user. */
    private static void storeCard(long messageId, int type, byte[] content) {
        DBChatMessage card = new DBChatMessage();
        card.setMessageId(messageId);
        card.setFromUserId(1002L);
        card.setToUserId(1001L);
        card.setType(type);
        card.setTimestamp((int) (System.currentTimeMillis() / 1000));
        card.setContent(content);
        new ChatMessageStore().saveMessages(Collections.singletonList(card));
    }

    /** Whether the window, once it lists the card and is laid out, draws it as the plug-in's view. */
    private static boolean showsCard(Activity screen, long messageId, Class<?> view) throws InterruptedException {
        awaitRows((ChatPageView.ChatMessageAdapter) ((RecyclerView) screen.findViewById(R.id.chat_list)).getAdapter(), messageId, 0);
        return laidOut(screen, view) != null;
    }

    /** The first view of the type in the window, laid out on a phone's screen; null without one. */
    private static View laidOut(Activity screen, Class<?> type) {
        View window = screen.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
        return findView(window, type);
    }

    private static View findView(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findView(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Opens the screen of a route as the route's own intent starts it. */
    private static Activity openRoute(ActivityRoute route, String path, String params, Class<? extends Activity> screen) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Intent open = route.createIntent(home, new ParsedRoute(path), JsonParser.parseString(params).getAsJsonObject(), false);
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    private static void typeAndSend(Activity screen, String text) {
        ((EditText) screen.findViewById(R.id.chat_edit)).setText(text);
        screen.findViewById(R.id.send_btn).performClick();
    }

    /** Waits for a row of the message id with the send status (1: sending) and fails without one. */
    private static void awaitRows(ChatPageView.ChatMessageAdapter rows, long messageId, int sendStatus) throws InterruptedException {
        for (int i = 0; i < 80; i++) {
            ShadowLooper.idleMainLooper();
            for (ChatMessage row : new ArrayList<>(rows.items)) {
                if (row.getMessageId() == messageId && row.getSendStatus() == sendStatus) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no row " + messageId + " with send status " + sendStatus + " in " + rows.items);
    }

    @Test
    public void the_chat_history_shows_its_stored_messages() throws Exception {
        DBChatMessage stored = new DBChatMessage();
        stored.setMessageId(11L);
        stored.setFromUserId(1002L);
        stored.setToUserId(1001L);
        stored.setTimestamp((int) (System.currentTimeMillis() / 1000));
        stored.setContent(new ChatTextInfo.Builder().text("Merhaba").build().toByteArray());
        new ChatMessageStore().saveMessages(Collections.singletonList(stored));
        Activity screen = openRoute(new ChatHistoryRoute(), "n/CHAT_HISTORY", "{\"toUserId\":1002,\"convId\":777,\"historyMessageIds\":[11]}", ChatHistoryActivity_.class);

        ChatPageView.ChatMessageAdapter rows = (ChatPageView.ChatMessageAdapter) ((RecyclerView) screen.findViewById(R.id.chat_list)).getAdapter();
        awaitRows(rows, 11L, 0);
        assertEquals("Merhaba", ((TextView) screen.findViewById(R.id.chat_text)).getText().toString());
    }

    /** An agent's conversation 7001 with buyer 1002, with two stored texts from the buyer (21, 22). */
    private static void storeAgentConversation() {
        BuyerConversationInfo conversation = new BuyerConversationInfo();
        conversation.setConversationId(7001L);
        conversation.setBizId(2);
        conversation.setUserId(1002L);
        conversation.setUserName("buyer");
        new ChatInfoDao().save(Collections.singletonList(conversation));
        for (long id = 21L; id <= 22L; id++) {
            SAToBuyerChatMessage message = new SAToBuyerChatMessage();
            message.setBizId(2);
            message.setConvId(7001L);
            message.setMessageId(id);
            message.setFromUser(1002L);
            message.setTimestamp((int) (System.currentTimeMillis() / 1000));
            message.setContent(new ChatTextInfo.Builder().text("buyer says " + id).build().toByteArray());
            ShopeeApplication.get().appSession.getPendingMessageStore().save(message);
        }
    }

    @Test
    public void the_agents_history_shows_its_stored_messages() throws Exception {
        storeAgentConversation();
        Activity screen = openRoute(new SAToBuyerChatHistoryRoute(), "n/SA_TO_BUYER_CHAT_HISTORY", "{\"bizId\":2,\"convId\":7001,\"historyMessageIds\":[21,22]}", SAToBuyerChatHistoryActivity_.class);

        ChatPageView.ChatMessageAdapter rows = (ChatPageView.ChatMessageAdapter) ((RecyclerView) screen.findViewById(R.id.chat_list)).getAdapter();
        awaitRows(rows, 22L, 0);
        assertEquals("buyer says 21", rows.items.get(0).getText());
    }

    @Test
    public void the_agents_buyer_room_shows_its_stored_messages_and_a_typed_text_as_sending() throws Exception {
        storeAgentConversation();
        Activity screen = openRoute(new SubBuyerChatRoute(), "n/SUBACCOUNT_SUBBUYER_CHAT", "{\"conversationID\":\"7001\",\"agentShopID\":5001,\"buyerUserID\":\"1002\"}", SAToBuyerChatActivity_.class);
        ChatPageView.ChatMessageAdapter rows = (ChatPageView.ChatMessageAdapter) (Object) ((ChatMessageListView) screen.findViewById(R.id.chatListView)).adapter;
        awaitRows(rows, 22L, 0);
        assertEquals("@buyer", ((TextView) screen.findViewById(R.id.title_text)).getText().toString());

        typeAndSend(screen, "Your order ships today");
        awaitRows(rows, 0L, 1);
    }

    @Test
    public void the_agents_list_shows_a_synced_conversation() throws Exception {
        storeAgentConversation();
        BuyerConversation conversation = new BuyerConversation();
        conversation.setConversationId(7001L);
        conversation.setBizId(2);
        conversation.setUserId(1002L);
        conversation.setLastMessageId(22L);
        conversation.setLastMessageTime((int) (System.currentTimeMillis() / 1000));
        UserComponent user = ShopeeApplication.get().appSession;
        user.getConversationInfoStore2().save(conversation);
        user.getSubAccountSyncStore().isSyncNewToOldDone().set(true);

        Activity screen = Robolectric.buildActivity(SAChatListActivity_.class, new Intent()).setup().get();

        RecyclerView list = screen.findViewById(R.id.listView);
        for (int i = 0; i < 60 && list.getChildCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("buyer", ((TextView) list.getChildAt(0).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void a_business_chat_shows_its_stored_messages_and_a_typed_text_as_sending() throws Exception {
        DBBizChatMessage stored = new DBBizChatMessage();
        stored.setMessageId(41L);
        stored.setBizId(1);
        stored.setConvId(8809L);
        stored.setFromUserId(2009L);
        stored.setTimestamp((int) (System.currentTimeMillis() / 1000));
        stored.setContent(new ChatTextInfo.Builder().text("Your driver is on the way").build().toByteArray());
        new BizChatMessageStore().saveMessage(stored);
        Activity screen = openRoute(new BizChatRoute(), "n/BIZ_CHAT", "{\"bizID\":1,\"conversationID\":\"8809\",\"orderID\":\"9901\"}", BizChatActivity_.class);
        ChatPageView.ChatMessageAdapter rows = (ChatPageView.ChatMessageAdapter) ((RecyclerView) screen.findViewById(R.id.chatListView)).getAdapter();
        awaitRows(rows, 41L, 0);

        typeAndSend(screen, "Where are you?");
        awaitRows(rows, 0L, 1);
    }

    /** The "+" of a business chat opens its send options (the way into the album and the camera) over the chat. */
    @Test
    public void the_plus_of_a_business_chat_opens_its_send_options() throws Exception {
        Activity screen = openRoute(new BizChatRoute(), "n/BIZ_CHAT", "{\"bizID\":1,\"conversationID\":\"8810\",\"orderID\":\"9901\"}", BizChatActivity_.class);
        screen.findViewById(R.id.more_btn).performClick();
        KeyboardPane_ pane = screen.findViewById(R.id.keyboardPanel);
        for (int i = 0; i < 40 && !pane.isPopupShowing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(pane.isPopupShowing());
    }

    /** A business chat that was left marks no later message read: the driver's next message stays unread. */
    @Test
    public void a_message_arriving_after_a_business_chat_was_left_stays_unread() throws Exception {
        int now = (int) (System.currentTimeMillis() / 1000);
        DBBizChatMessage stored = new DBBizChatMessage();
        stored.setMessageId(51L);
        stored.setBizId(1);
        stored.setConvId(8811L);
        stored.setFromUserId(2009L);
        stored.setTimestamp(now - 60);
        stored.setContent(new ChatTextInfo.Builder().text("Your driver is on the way").build().toByteArray());
        new BizChatMessageStore().saveMessage(stored);
        Activity screen = openRoute(new BizChatRoute(), "n/BIZ_CHAT", "{\"bizID\":1,\"conversationID\":\"8811\",\"orderID\":\"9901\"}", BizChatActivity_.class);
        awaitRows((ChatPageView.ChatMessageAdapter) ((RecyclerView) screen.findViewById(R.id.chatListView)).getAdapter(), 51L, 0);
        OpenScreens.end();
        // the read mark of leaving is stored before the next message comes
        Thread.sleep(500);

        new BizChatArrivedProcessor().handleResponse(null, new BizChatRecvData.Builder().chat_msg(new ChatMsg.Builder()
                .msgid(52L).biz_id(1).conversation_id(8811L).from_userid(2009L).to_userid(1001L).type(0).timestamp(now)
                .content(ByteString.of(new ChatTextInfo.Builder().text("I am at your door").build().toByteArray())).build()).build());
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        BizChatBadgeStore badges = ShopeeApplication.get().appSession.getBizChatBadgeStore();
        assertEquals(1, badges.getUnreadCount(1, 8811L));
    }

    @Test
    public void the_agents_room_with_another_agent_shows_its_stored_messages_and_a_typed_text_as_sending_and_its_bar_opens_its_search() throws Exception {
        UserComponent user = ShopeeApplication.get().appSession;
        AgentConversationInfo conversation = new AgentConversationInfo();
        conversation.setConversationId(7101L);
        conversation.setBizId(3);
        conversation.setOppositeUserId(1003L);
        conversation.setSameTeamAsCaller(true);
        user.getConversationInfoStore().getConvDao().getDao().createOrUpdate(conversation);
        AgentChatMessage stored = new AgentChatMessage();
        stored.setBizId(3);
        stored.setConvId(7101L);
        stored.setMessageId(51L);
        stored.setFromUser(1003L);
        stored.setTimestamp((int) (System.currentTimeMillis() / 1000));
        stored.setContent(new ChatTextInfo.Builder().text("Can you take this buyer?").build().toByteArray());
        user.getSubAccountMessageStore().save(stored);
        SAToAgentChatActivity_ screen = (SAToAgentChatActivity_) openRoute(new SubAccountSubChatRoute(), "n/SUBACCOUNT_SUBSUB_CHAT", "{\"otherAgentToBUserID\":\"1003\"}", SAToAgentChatActivity_.class);
        ChatPageView.ChatMessageAdapter rows = (ChatPageView.ChatMessageAdapter) (Object) ((ChatMessageListView) screen.findViewById(R.id.chatListView)).adapter;
        awaitRows(rows, 51L, 0);
        // the "Loading" overlay shown as the room opens goes once its messages show
        assertTrue(screen.contentView.mProgress.dismissed);

        typeAndSend(screen, "Yes, I will");
        awaitRows(rows, 0L, 1);

        // the bar's search action opens the search bar
        ArrayList<View> search = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(search, screen.getString(R.string.sp_label_search), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        search.get(0).performClick();
        assertTrue(screen.contentView.mActionBar.searchView.isShown());
    }

    @Test
    public void blocked_users_are_listed_with_their_stored_names() {
        DBBlockUser blocked = new DBBlockUser();
        blocked.setUserId(3001L);
        blocked.setBlocked(true);
        new BlockUserStore().saveBlockUsers(Collections.singletonList(blocked));
        new UserBriefStore().saveUserBriefs(Collections.singletonList(brief(3001L, "spammer")));

        Activity screen = Robolectric.buildActivity(BlockedUserActivity_.class, new Intent()).setup().get();

        RecyclerView list = screen.findViewById(R.id.list_view);
        assertEquals("spammer", ((TextView) list.getChildAt(0).findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void the_file_preview_opens_a_local_file() throws Exception {
        java.io.File note = java.io.File.createTempFile("note", ".txt");
        java.nio.file.Files.write(note.toPath(), "Order 9002 ships Monday".getBytes());
        Intent intent = new Intent().putExtra("uri", android.net.Uri.fromFile(note).toString()).putExtra("fileName", "note.txt");
        Activity screen = Robolectric.buildActivity(FilePreviewActivity_.class, intent).setup().get();
        assertTrue(!screen.isFinishing());
    }

    /** The buyer's product picker hands the partner's stored name on to the chat's product selection, which shows it, and its pick back to the page that opened it. */
    @Test
    public void the_buyers_product_picker_opens_the_product_selection_on_the_partner_and_hands_its_pick_back() throws Exception {
        new UserBriefStore().saveUserBriefs(Collections.singletonList(brief(1002L, "seller")));
        Activity picker = openRoute(new BuyProductSelectRoute(), "n/BUY_PRODUCT_SELECT", "{\"shopId\":2002,\"userId\":1002}", BuyProductSelectActivity_.class);
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = Shadows.shadowOf(picker).getNextStartedActivity();
            next = next != null ? next : Shadows.shadowOf(ShopeeApplication.get()).getNextStartedActivity();
        }
        Activity products = Robolectric.buildActivity(ProductSelectionActivity.class, next).setup().get();
        ArrayList<View> tabs = new ArrayList<>();
        products.getWindow().getDecorView().findViewsWithText(tabs, "@seller", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(!tabs.isEmpty());

        Intent pick = new Intent().putExtra(NavigationConstants.PUSH_DATA_KEY, "{\"key\":0,\"payload\":{\"items\":[]}}");
        Shadows.shadowOf(picker).receiveResult(next, Activity.RESULT_OK, pick);
        assertTrue(picker.isFinishing());
        assertEquals(pick, Shadows.shadowOf(picker).getResultIntent());
    }

    @Test
    public void the_file_preview_without_a_file_closes() {
        Activity screen = Robolectric.buildActivity(FilePreviewActivity_.class, new Intent()).setup().get();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void the_auto_reply_submit_turns_on_for_a_new_reply() {
        Intent intent = new Intent().putExtra("oldReply", "We reply within 1 hour");
        Activity screen = Robolectric.buildActivity(SetAutoReplyActivity.class, intent).setup().get();
        assertEquals(null, screen.getWindow().getDecorView().findViewWithTag("ACTION_BAR_SUBMIT"));

        ((EditText) screen.findViewById(R.id.auto_reply_text)).setText("We answer within 2 hours");
        assertTrue(screen.getWindow().getDecorView().findViewWithTag("ACTION_BAR_SUBMIT").isShown());
    }

    @Test
    public void the_shortcut_editor_opens_on_the_shortcut() {
        Intent intent = new Intent().putExtra("position", 1).putExtra("msg", "Thanks for your order!");
        Activity screen = Robolectric.buildActivity(MessageShortcutsEditActivity.class, intent).setup().get();
        assertEquals("Thanks for your order!", ((EditText) screen.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void the_chat_plugin_reads_stored_offers_back() {
        OfferStore offers = ChatModuleManager.userComponent.cacheStore();
        OfferEntity offer = new OfferEntity();
        offer.setOfferId(4401L);
        offer.setOfferPrice(12345L);
        offers.saveOffers(Collections.singletonList(offer));

        assertEquals(12345L, offers.getOffers(Collections.singletonList(4401L)).get(0).getOfferPrice());
    }

    /**
     * A chatbot page's link loads the chat-bot plug-in: the signed-in user's stored session shows its bubble on the
     * resumed screen, the page's bridge hides it, and a tap on the bubble opens the chat list.
     */
    @Test
    public void the_chat_bot_bubble_shows_the_stored_session_and_its_tap_opens_the_chat_list() throws Exception {
        // the plug-in loads in this app as in a new process, though an earlier test's module install loaded it
        PluginLoader.loadedPlugins.keySet().removeIf(config -> config.getId().equals("chatbot"));
        ChatBot.instance = null;
        ShopeeApplication app = ShopeeApplication.get();
        app.getSharedPreferences("sz_chat_bot_store", Context.MODE_PRIVATE).edit()
                .putString("chat_local_cache", "{\"1001\":{\"sessionId\":\"live-7\",\"status\":2,\"show\":true}}").apply();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra(NavigationConstants.ROUTE_KEY, Destination.fromPath("https://chatbot.vendor.example/chat"));
        ActivityController<HomeActivity_> home = Robolectric.buildActivity(HomeActivity_.class, launch).setup();
        Intent page = null;
        for (int i = 0; i < 40 && page == null; i++) {
            ShadowLooper.idleMainLooper();
            page = Shadows.shadowOf(home.get()).getNextStartedActivity();
        }
        home.pause().resume();
        View bubble = ChatBot.getInstance().chatWindow.chatView;
        assertTrue(bubble.getParent() == home.get().findViewById(android.R.id.content) && bubble.getVisibility() == View.VISIBLE);

        WebPageContainer chatbotPage = Robolectric.buildActivity(WebPageActivity_.class, page).setup().get();
        chatbotPage.webPageView.presenter.bridge.handleMessage("{\"handlerName\":\"sendDataToFloatingChatBubble\",\"data\":{\"data\":{\"show\":false}}}");
        assertEquals(View.GONE, bubble.getVisibility());

        home.pause().resume();
        bubble.performClick();
        Intent proxy = Shadows.shadowOf(app).getNextStartedActivity();
        Activity opened = Robolectric.buildActivity(ProxyActivity.class, proxy).setup().get();
        assertEquals(ChatListActivity_.class.getName(), Shadows.shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
    }
}
