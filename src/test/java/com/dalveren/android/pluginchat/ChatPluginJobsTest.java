package com.dalveren.android.pluginchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import com.dalveren.android.pluginchat.route.ChatSettingRoute;
import com.dalveren.android.pluginchat.route.MessageShortcutsRoute;
import com.dalveren.android.pluginchat.route.OfferSelectionRoute;
import com.dalveren.android.pluginchat.network.http.data.offer.MakeOfferRequest;
import com.dalveren.android.pluginchat.route.ProductSelectionRoute;
import com.dalveren.android.pluginchat.route.SAOfferSelectionRoute;
import com.dalveren.android.pluginchat.ui.offer.OfferTabActivity;
import com.dalveren.android.pluginchat.ui.product.ProductSelectionActivity;
import com.dalveren.android.pluginchat.ui.subaccount.offer.SAOfferListActivity;
import com.dalveren.android.pluginchat.ui.setting.chatSetting.ChatSettingActivity;
import com.dalveren.android.pluginchat.ui.setting.messageshortcut.MessageShortcutsActivity;
import com.dalveren.app.ShadowMMKV;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.apprl.routes.ChatRoute;
import com.dalveren.app.apprl.routes.subaccount.SubBuyerChatRoute;
import com.dalveren.app.network.request.login.EmailLoginRequest;
import com.dalveren.app.ui.chat.ChatActivity_;
import com.dalveren.app.ui.chat2.buy.BuyProductSelectActivity_;
import com.dalveren.app.ui.chat2.order.OrderSelectActivity_;
import com.dalveren.app.ui.chat2.KeyboardPane_;
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.SAToBuyerChatActivity_;
import com.dalveren.app.ui.subaccount.AgentChatJobsTest;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.MaterialDialog;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.androidannotations.api.BackgroundExecutor;

/** The chat plug-in's screens, opened by their routes as a signed-in user of the seed, against the servers' stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class ChatPluginJobsTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        AgentChatJobsTest.startStandIn();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        AgentChatJobsTest.stopStandIn();
    }

    @Before
    public void reconnect() {
        new AgentChatJobsTest().reconnect();
    }

    @After
    public void settle() throws Exception {
        new AgentChatJobsTest().settle();
    }

    /** A plug-in screen laid out on a phone's window shows its content below its bar, which keeps its own height. */
    @Test
    public void pluginScreenShowsItsContentBelowItsBar() throws Exception {
        assertEquals(1002L, AgentChatJobsTest.signIn("seller@example.com"));
        Activity settings = AgentChatJobsTest.open(new ChatSettingRoute(), "n/CHAT_SETTINGS", "{}", ChatSettingActivity.class);
        assertTrue(AgentChatJobsTest.shows(settings, "Receive chats"));
        View bar = (View) settings.findViewById(R.id.home_btn).getParent();
        assertEquals(settings.getResources().getDimensionPixelSize(R.dimen.cpl_action_bar_height), bar.getHeight());
    }

    /** The shortcuts screen's switch turns the shortcuts on at the server, and the list of shortcuts shows. */
    @Test
    public void shortcutsSwitchTurnsTheListOn() throws Exception {
        assertEquals(1002L, AgentChatJobsTest.signIn("seller@example.com"));
        Activity shortcuts = AgentChatJobsTest.open(new MessageShortcutsRoute(), "n/CHAT_MESSAGE_SHORTCUTS_SETTINGS", "{}", MessageShortcutsActivity.class);
        // A user taps once the page has its shortcuts, the stored ones and then the server's, loaded in turn on one tag.
        CountDownLatch loaded = new CountDownLatch(1);
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "GetChatQuickReplyInteractor") {
            @Override
            public void execute() {
                loaded.countDown();
            }
        });
        assertTrue(loaded.await(20, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        shortcuts.findViewById(R.id.message_shortcut_option).performClick();
        View list = shortcuts.findViewById(R.id.msg_shortcut_list);
        for (int i = 0; i < 100 && list.getVisibility() != View.VISIBLE; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** The app signed in again, as another account of the seed, over its link; the session cookie refreshed for it. */
    private static void switchTo(String email, long userId) throws Exception {
        new EmailLoginRequest().requestByEmail(email, "Secret123x", "seed", "");
        for (int i = 0; i < 100 && ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo.getUserId() != userId; i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertEquals(userId, ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo.getUserId());
        ShopeeApplication.get().component.cookieApi().refreshCookie().execute();
    }

    /** The buyer's offer for an item of the seller's shop, made with the plug-in's offer call as a product page makes it. */
    private static void makeOffer() throws Exception {
        assertEquals(1001L, AgentChatJobsTest.signIn("buyer@example.com"));
        ChatModuleManager.INSTANCE.getApplicationComponent().chatApi()
                .makeOffer(new MakeOfferRequest(2002L, "7001", "", 2, "2000000", "", 1002L, 0, "")).toResponse();
    }

    /** The product picker of the buyer's chat with the seller lists the item named in their chat. */
    @Test
    public void productPickerListsTheItemOfTheChat() throws Exception {
        makeOffer();
        Activity picker = AgentChatJobsTest.open(new ProductSelectionRoute(), "n/CHAT_PRODUCT_SELECTION",
                "{\"userId\":1002,\"shopId\":2002,\"userName\":\"sellerone\"}", ProductSelectionActivity.class);
        assertTrue(AgentChatJobsTest.shows(picker, "Ceramic Mug"));
        assertTrue(AgentChatJobsTest.shows(picker, "Linen Tea Towel"));
    }

    /** A tap on a row of the product picker ticks the item, which the send-link button counts. */
    @Test
    public void productPickerRowTapTicksTheItemForTheLink() throws Exception {
        assertEquals(1001L, AgentChatJobsTest.signIn("buyer@example.com"));
        Activity picker = AgentChatJobsTest.open(new ProductSelectionRoute(), "n/CHAT_PRODUCT_SELECTION",
                "{\"userId\":1002,\"shopId\":2002,\"userName\":\"sellerone\"}", ProductSelectionActivity.class);
        assertTrue(AgentChatJobsTest.shows(picker, "Linen Tea Towel"));
        AgentChatJobsTest.tap(picker.getWindow().getDecorView(), "Linen Tea Towel");
        assertTrue(AgentChatJobsTest.shows(picker, "Send link (1)"));
    }

    /** The buyer's "make an offer" list of the shop lists the item of the buyer's chat, with its price, and the shop's other items. */
    @Test
    public void makeAnOfferListsTheRecentItemAndTheShopsItems() throws Exception {
        makeOffer();
        Activity offers = AgentChatJobsTest.open(new OfferSelectionRoute(), "n/CHAT_OFFER_SELECTION",
                "{\"shopId\":2002,\"userId\":1002,\"sellerDisabled\":false,\"viewMode\":0}", OfferTabActivity.class);
        assertTrue(AgentChatJobsTest.shows(offers, "Ceramic Mug"));
        assertTrue(AgentChatJobsTest.shows(offers, "$25"));
        assertTrue(AgentChatJobsTest.shows(offers, "Linen Tea Towel"));
    }

    /** With every item of the shop recent in the buyer's chat, the "make an offer" list shows them under its recent header, with no empty header of all items after them. */
    @Test
    public void makeAnOfferListOfOnlyRecentItemsShowsThemUnderTheRecentHeader() throws Exception {
        makeOffer();
        ChatModuleManager.INSTANCE.getApplicationComponent().chatApi()
                .makeOffer(new MakeOfferRequest(2002L, "7002", "", 1, "800000", "", 1002L, 0, "")).toResponse();
        Activity offers = AgentChatJobsTest.open(new OfferSelectionRoute(), "n/CHAT_OFFER_SELECTION",
                "{\"shopId\":2002,\"userId\":1002,\"sellerDisabled\":false,\"viewMode\":0}", OfferTabActivity.class);
        assertTrue(AgentChatJobsTest.shows(offers, "Linen Tea Towel"));
        assertTrue(AgentChatJobsTest.shows(offers, "Recent from this shop"));
        ArrayList<View> allHeader = new ArrayList<>();
        offers.getWindow().getDecorView().findViewsWithText(allHeader, AppKitTools.getString(R.string.sp_label_all_products), View.FIND_VIEWS_WITH_TEXT);
        assertTrue(allHeader.isEmpty());
    }

    /** The offers' history of the buyer's chat with the seller lists the offer made to the seller. */
    @Test
    public void offerHistoryListsTheOfferMadeToThePartner() throws Exception {
        makeOffer();
        Activity offers = AgentChatJobsTest.open(new OfferSelectionRoute(), "n/CHAT_OFFER_SELECTION",
                "{\"shopId\":2002,\"userId\":1002,\"sellerDisabled\":false,\"viewMode\":0}", OfferTabActivity.class);
        AgentChatJobsTest.tap(offers.getWindow().getDecorView(), "History");
        assertTrue(AgentChatJobsTest.shows(offers, "Offer pending"));
    }

    /**
     * The buyer's offer from the make-an-offer sheet of the chat with the seller: the shop's item, tapped, opens the sheet
     * with submit on once the item is loaded, and the price typed there is offered, which the chat window shows.
     */
    @Test
    public void offerFromTheMakeAnOfferSheetShowsInTheChat() throws Exception {
        makeOffer();
        Activity window = AgentChatJobsTest.open(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002}", ChatActivity_.class);
        Activity offers = AgentChatJobsTest.open(new OfferSelectionRoute(), "n/CHAT_OFFER_SELECTION",
                "{\"shopId\":2002,\"userId\":1002,\"sellerDisabled\":false,\"viewMode\":0}", OfferTabActivity.class);
        assertTrue(AgentChatJobsTest.shows(offers, "Recent from this shop"));
        assertTrue(AgentChatJobsTest.shows(offers, "Ceramic Mug"));
        ArrayList<View> rows = new ArrayList<>();
        offers.getWindow().getDecorView().findViewsWithText(rows, "Ceramic Mug", View.FIND_VIEWS_WITH_TEXT);
        View tapped = rows.get(rows.size() - 1);
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        View submit = ShadowDialog.getLatestDialog().findViewById(R.id.submit);
        for (int i = 0; i < 30 && submit.isEnabled(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(submit.isEnabled());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.offer_price_edit)).setText("19");
        submit.performClick();
        Intent picked = new Intent("pick");
        window.startActivityForResult(picked, 1021);
        Shadows.shadowOf(window).receiveResult(picked, Activity.RESULT_OK, Shadows.shadowOf(offers).getResultIntent());
        assertTrue(AgentChatJobsTest.shows(window, "$19 x 1"));
    }

    /** The offers of the pair, as the seller's agents' offer list shows them, list the offer made; its View offer opens the offer's popup with its price. */
    @Test
    public void offerMadeListedAmongThePairsOffersAndViewed() throws Exception {
        makeOffer();
        switchTo("seller@example.com", 1002L);
        Activity offers = AgentChatJobsTest.open(new SAOfferSelectionRoute(), "n/SA_CHAT_OFFER_SELECTION",
                "{\"userId\":1001,\"shopId\":2002,\"conversationId\":\"7001\",\"type\":1,\"isEnabled\":true}", SAOfferListActivity.class);
        assertTrue(AgentChatJobsTest.shows(offers, "Offer pending"));
        AgentChatJobsTest.tap(offers.getWindow().getDecorView(), "Offer pending");
        ShadowLooper.idleMainLooper();
        ListView menu = ((MaterialDialog) ShadowDialog.getLatestDialog()).listView;
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        ArrayList<View> price = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(price, "$20", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, price.size());
    }

    /** The offers that the agent's room with the buyer opens from its "+" list the buyer's offer. */
    @Test
    public void agentsRoomOffersListTheBuyersOffer() throws Exception {
        makeOffer();
        switchTo("seller@example.com", 1002L);
        ActivityController<SAToBuyerChatActivity_> screen = AgentChatJobsTest.start(new SubBuyerChatRoute(), "n/SUBACCOUNT_SUBBUYER_CHAT",
                "{\"conversationID\":\"7001\",\"agentShopID\":2002,\"buyerUserID\":\"1001\"}", SAToBuyerChatActivity_.class);
        Activity room = screen.get();
        try {
            assertTrue(AgentChatJobsTest.shows(room, "dishwasher"));
            room.findViewById(R.id.more_btn).performClick();
            AgentChatJobsTest.tap(((KeyboardPane_) room.findViewById(R.id.keyboardPanel)).container, "Offers");
            Activity offers = Robolectric.buildActivity(SAOfferListActivity.class, Shadows.shadowOf(room).getNextStartedActivity()).setup().get();
            assertTrue(AgentChatJobsTest.shows(offers, "Offer pending"));
        } finally {
            screen.pause().stop().destroy();
        }
    }

    /** In the chat with the partner, the offer's card tapped; gives the popup's views that show the button's text. */
    private static ArrayList<View> offersPopupButton(Activity window, String button) throws Exception {
        assertTrue(AgentChatJobsTest.shows(window, "Made an offer"));
        AgentChatJobsTest.tap(window.getWindow().getDecorView(), "Made an offer");
        ArrayList<View> found = new ArrayList<>();
        for (int i = 0; i < 100 && found.isEmpty(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, button, View.FIND_VIEWS_WITH_TEXT);
        }
        return found;
    }

    /** The seller, tapping the buyer's offer in their chat, is offered to accept it. */
    @Test
    public void sellerIsOfferedToAcceptTheBuyersOffer() throws Exception {
        makeOffer();
        switchTo("seller@example.com", 1002L);
        Activity window = AgentChatJobsTest.open(new ChatRoute(), "n/CHAT", "{\"userID\":1001}", ChatActivity_.class);
        assertEquals(1, offersPopupButton(window, "Accept offer").size());
    }

    /** The buyer cancels their offer from its card's popup. */
    @Test
    public void buyerCancelsTheirOffer() throws Exception {
        assertEquals(1003L, AgentChatJobsTest.signIn("reset@example.com"));
        ChatModuleManager.INSTANCE.getApplicationComponent().chatApi()
                .makeOffer(new MakeOfferRequest(2002L, "7002", "", 1, "800000", "", 1002L, 0, "")).toResponse();
        Activity window = AgentChatJobsTest.open(new ChatRoute(), "n/CHAT", "{\"userID\":1002}", ChatActivity_.class);
        offersPopupButton(window, "Cancel offer").get(0).performClick();
        assertTrue(AgentChatJobsTest.shows(window, "Offer cancelled"));
    }

    /** The buyer's chat with the seller, opened on its list, with its "+" open; the cell of the label tapped gives the page it opens for the window. */
    private static ShadowActivity.IntentForResult chatPlusCell(String label) throws Exception {
        assertEquals(1001L, AgentChatJobsTest.signIn("buyer@example.com"));
        Activity window = AgentChatJobsTest.open(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002}", ChatActivity_.class);
        assertEquals(View.GONE, window.findViewById(R.id.search_navigation_view).getVisibility());
        ArrayList<View> cell = new ArrayList<>();
        for (int i = 0; i < 100 && cell.isEmpty(); i++, Thread.sleep(100)) {
            window.findViewById(R.id.more_btn).performClick();
            ShadowLooper.idleMainLooper();
            ((KeyboardPane_) window.findViewById(R.id.keyboardPanel)).container.findViewsWithText(cell, label, View.FIND_VIEWS_WITH_TEXT);
        }
        AgentChatJobsTest.tap(((KeyboardPane_) window.findViewById(R.id.keyboardPanel)).container, label);
        return Shadows.shadowOf(window).getNextStartedActivityForResult();
    }

    /** The "+" of the buyer's chat with the seller shows the send options; the offers cell opens the make-an-offer sheet on the seller's shop for the window. */
    @Test
    public void chatPlusOffersCellOpensTheMakeAnOfferSheet() throws Exception {
        ShadowActivity.IntentForResult sheet = chatPlusCell("Offers");
        assertEquals(OfferTabActivity.class.getName(), sheet.intent.getComponent().getClassName());
        assertEquals(1021, sheet.requestCode);
    }

    /** The orders cell of the chat's "+" opens the order picker on the seller's shop and user, whose answer (6271) the window sends. */
    @Test
    public void chatPlusOrdersCellOpensTheOrderPicker() throws Exception {
        ShadowActivity.IntentForResult picker = chatPlusCell("Orders");
        assertEquals(OrderSelectActivity_.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(6271, picker.requestCode);
    }

    /** The buy cell of the chat's "+" opens the buy page's product picker on the seller's shop, for the window (406). */
    @Test
    public void chatPlusBuyCellOpensTheBuyPage() throws Exception {
        ShadowActivity.IntentForResult page = chatPlusCell("Buy");
        assertEquals(BuyProductSelectActivity_.class.getName(), page.intent.getComponent().getClassName());
        assertEquals(406, page.requestCode);
    }

    /** A tap on the offer's card in the chat window opens the offer's popup. */
    @Test
    public void offerCardTapOpensTheOffersPopup() throws Exception {
        makeOffer();
        Activity window = AgentChatJobsTest.open(new ChatRoute(), "n/CHAT", "{\"userID\":1002,\"shopID\":2002}", ChatActivity_.class);
        assertTrue(AgentChatJobsTest.shows(window, "Made an offer"));
        ArrayList<View> card = new ArrayList<>();
        window.getWindow().getDecorView().findViewsWithText(card, "Made an offer", View.FIND_VIEWS_WITH_TEXT);
        View tapped = card.get(0);
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        ArrayList<View> popup = new ArrayList<>();
        for (int i = 0; i < 100 && popup.isEmpty(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(popup, "Offer pending", View.FIND_VIEWS_WITH_TEXT);
        }
        assertEquals(1, popup.size());
    }
}
