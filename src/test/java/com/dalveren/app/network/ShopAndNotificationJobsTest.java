package com.dalveren.app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.data.store.ActionContentStore;
import com.dalveren.app.database.orm.bean.DBActionContent;
import com.dalveren.app.domain.interactor.GetCartCountInteractor;
import com.dalveren.app.domain.interactor.ringtone.NotificationSoundSyncInteractor;
import com.dalveren.app.pushnotification.NotificationChannelHelper;
import com.dalveren.app.ui.setting.cell.SettingCheckItemView;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundsActivity_;
import com.dalveren.app.network.http.api.NotificationApi;
import com.dalveren.app.network.http.api.NotificationSoundApi;
import com.dalveren.app.network.http.data.NotificationSoundResponse;
import com.dalveren.app.network.http.api.SearchMyCustomerApi;
import com.dalveren.app.network.http.data.RemoveActionData;
import com.dalveren.app.network.http.data.chat.AddToCartRequest;
import com.dalveren.app.network.http.data.chat.GetAllCartOrdersRequest;
import com.dalveren.app.network.http.data.noti.MarkActionListAsReadRequest;
import com.dalveren.app.network.request.login.EmailLoginRequest;
import com.dalveren.app.ui.actionbox.ActionBoxActivity_;
import com.dalveren.protocol.action.ActionGetIdList;
import com.dalveren.protocol.action.UserBrief;
import com.dalveren.app.manager.BBPathManager;
import com.dalveren.app.util.ABTestManager;
import com.dalveren.app.util.AppConstants;
import com.dalveren.app.util.CookieRefresher;
import com.dalveren.app.util.file.FileEntry;
import com.dalveren.app.util.file.uploaders.ImageFileUploadTask;
import com.dalveren.serverstandin.ServerStandIn;
import com.dalveren.app.network.http.data.chat.order.GetBuyerOrderListRequest;
import com.dalveren.app.network.http.data.chat.order.GetSellerOrderListRequest;
import com.dalveren.app.network.http.data.chat.order.Order;
import com.dalveren.app.network.http.data.contact.AddPhoneContactListRequest;
import com.dalveren.app.ui.home.native_home.service.HomeDataCallback;
import com.dalveren.app.ui.home.native_home.service.HomepageLoader;
import com.dalveren.app.ui.home.native_home.service.ErrorInfo;
import com.dalveren.app.ui.home.native_home.service.data.LocationInfo2;
import com.dalveren.friendcommon.external.module.ContactMeta;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.UpdateFriendPrivacySettingRequest;
import com.dalveren.friends.relation.phone_contact_relation.net.service.PhoneContactFriendService;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.friendcommon.phonecontact.net.bean.SetPrivacySettingRequest;
import java.net.URL;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The notification folders', cart, order, customer, friends, home and file jobs against the servers' stand-in (started here on free ports, the
 * settings pointed at it), signed in as the seed's buyer: the answers reach the app's interactors and stores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class ShopAndNotificationJobsTest {

    private static final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private static ServerStandIn standIn;
    private static final File SEED = new File("stubs/com/dalveren/serverstandin/seed.json");

    /** HTTP on the port of the app's default mall.url (and so of the image and friends hosts): Robolectric keeps the
     *  HTTP clients that the apps of earlier classes built on those defaults. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        System.setProperty("file.server", "localhost:0");
        standIn = ServerStandIn.start(0, java.net.URI.create(AppConstants.urls.get(0)).getPort(), SEED, new PrintStream(log, true));
        Matcher filePort = Pattern.compile("file server 127.0.0.1:(\\d+)").matcher(log.toString());
        filePort.find();
        System.setProperty("file.server", "localhost:" + filePort.group(1));
        System.setProperty("shopeenetwork.tcp.host", "127.0.0.1");
        System.setProperty("shopeenetwork.tcp.port", String.valueOf(standIn.tcpPort()));
    }

    private static boolean signedIn(UserInfo user, long userId) {
        return user.getUserId() == userId
                && String.valueOf(CookieManager.getInstance().getCookie(AppConstants.urls.get(2))).contains("shopee_token=" + user.getToken());
    }

    /** This test's app takes the link to the stand-in afresh (the link an earlier test's app opened stays with it). */
    @Before
    public void newLink() {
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

    @AfterClass
    public static void clearSettings() throws Exception {
        NetworkManager.getInstance().release();
        standIn.stop();
        for (String setting : new String[]{"shopeenetwork.tcp.host", "shopeenetwork.tcp.port", "file.server"}) {
            System.clearProperty(setting);
        }
    }

    private static UserComponent buyer() throws Exception {
        return signIn("buyer@example.com", 1001);
    }

    /**
     * Signs in by email (a login sent before the new link is up is sent again), then waits until the session cookie in
     * the web view's store is the user's and stays so for a second: the start's own cookie refresh may be answered after
     * the login's, so the login and the app's refresh are sent again while it is not.
     */
    private static UserComponent signIn(String email, long userId) throws Exception {
        UserInfo user = ShopeeApplication.get().appComponent.getUserInfoDependencies().userInfo;
        for (int attempt = 0; attempt < 5 && user.getUserId() != userId; attempt++) {
            new EmailLoginRequest().requestByEmail(email, "Secret123x", "seed", "");
            for (int i = 0; i < 100 && user.getUserId() != userId; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
        }
        for (int i = 0, held = 0; i < 300 && held < 10; i++) {
            held = signedIn(user, userId) ? held + 1 : 0;
            if (held == 0 && i % 30 == 29) {
                new EmailLoginRequest().requestByEmail(email, "Secret123x", "seed", "");
                CookieRefresher.refreshCookies();
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        String answers = log.toString();
        assertTrue(user.getUserId() + " " + user.getToken() + " " + CookieManager.getInstance().getCookie(AppConstants.urls.get(2))
                + "\n" + answers.substring(Math.max(0, answers.length() - 4000)),
                signedIn(user, userId));
        return ShopeeApplication.get().appSession;
    }

    /** The order-updates folder (category 4) as the action box loads it: its ids, then their contents into the store. */
    @Test
    public void notificationFolderListsMarksReadAndRemoves() throws Exception {
        UserComponent session = buyer();
        NotificationApi api = session.notificationApi();
        List<Long> ids = api.getActionIdList(new ActionGetIdList.Builder().requestid("1").from_id(0L).count(10)
                .action_type(4).action_cate(4).build()).execute().body().getLegacyResponse().actionid_list;
        assertEquals(Arrays.asList(5003L, 5002L, 5001L), ids);
        session.getActionGetIdListInteractor().fetchByAction(0, 10, 4, 4);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 100 && titles.size() < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            titles.clear();
            for (DBActionContent content : new ActionContentStore().getActionContents(ids)) {
                titles.add(content.getTitle());
            }
        }
        Collections.sort(titles);
        assertEquals(Arrays.asList("Order delivered", "Order shipped", "Rate your order"), titles);
        assertEquals(0, (int) api.markActionListAsRead(new MarkActionListAsReadRequest(Collections.singletonList(5003L)))
                .execute().body().errorCode);
        assertEquals(0, (int) api.removeAction(new RemoveActionData("2", 5002L, null)).execute().body().getLegacyResponse().errcode);
        assertEquals(Arrays.asList(5003L, 5001L), api.getActionIdList(new ActionGetIdList.Builder().requestid("3").from_id(0L)
                .count(10).action_type(4).action_cate(4).build()).execute().body().getLegacyResponse().actionid_list);
    }

    /** The order-updates folder's screen lists the folder's notifications from the stand-in. */
    @Test
    public void notificationFolderScreenListsTheNotifications() throws Exception {
        buyer();
        android.app.Activity folder = org.robolectric.Robolectric.buildActivity(ActionBoxActivity_.class,
                new android.content.Intent(ShopeeApplication.get(), ActionBoxActivity_.class).putExtra("actionType", 4)).setup().get();
        String shown = "";
        for (int i = 0; i < 100 && !(shown.contains("Order shipped") && shown.contains("Rate your order")); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            shown = texts(folder.getWindow().getDecorView());
        }
        assertTrue(shown, shown.contains("Order shipped") && shown.contains("Rate your order"));
    }

    /** The folder screen's "Read all" marks the listed notifications read at the server. */
    @Test
    public void readAllMarksTheListedNotificationsRead() throws Exception {
        buyer();
        android.app.Activity folder = org.robolectric.Robolectric.buildActivity(ActionBoxActivity_.class,
                new android.content.Intent(ShopeeApplication.get(), ActionBoxActivity_.class).putExtra("actionType", 4)).setup().get();
        for (int i = 0; i < 100 && !texts(folder.getWindow().getDecorView()).contains("Rate your order"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        folder.findViewById(com.dalveren.ar.R.id.read_all).performClick();
        for (int i = 0; i < 100 && !log.toString().contains("mark_action_cate_list_as_read"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(log.toString().contains("mark_action_cate_list_as_read"));
    }

    /**
     * My Income lists the seller's income rows (escrow and offline tabs: the orders' item names and buyer), the escrow
     * balance, the bank account's status (the seed's bankacc_verified 1: under review), what was released since this
     * week's Monday (the seed's order released 6 days ago only on a Sunday) and the escrow row's estimated release date
     * (the seed's release_in_days 5).
     */
    @Test
    public void myIncomeShowsRowsAndBalance() throws Exception {
        signIn("seller@example.com", 1002);
        android.app.Activity income = org.robolectric.Robolectric.buildActivity(com.dalveren.app.ui.income.MyIncomeActivity_.class).setup().get();
        String balance = "Escrow transactions amount: $17,10";
        String week = "|Released amount||" + (java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_WEEK) == java.util.Calendar.SUNDAY ? "$23,75|" : "$0,00|");
        String release = "|Estimated release date: " + com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate(System.currentTimeMillis() / 1000 + 5 * 86400, "AR") + "|";
        String shown = shownOnceAll(income, "Linen Tea Towel", "Ceramic Mug", balance, "|buyerone|", "|Under review|", week, release);
        assertTrue(shown, shown.contains("Linen Tea Towel") && shown.contains("Ceramic Mug") && shown.contains(balance) && shown.contains("|buyerone|")
                && shown.contains("|Under review|") && shown.contains(week) && shown.contains(release));
    }

    /**
     * With sellerone's wallet on (a seed copy's wallet_setting 1, the stand-in started again on it), My Income takes the
     * wallet's tabs and shows the escrow amount, centred where the header's title and price stand.
     */
    @Test
    public void myIncomeWithTheWalletOnShowsTheEscrowAmount() throws Exception {
        restartStandIn(seedCopy(copy -> copy.getAsJsonArray("accounts").get(1).getAsJsonObject().addProperty("wallet_setting", 1)));
        try {
            signIn("seller@example.com", 1002);
            android.app.Activity income = org.robolectric.Robolectric.buildActivity(com.dalveren.app.ui.income.MyIncomeActivity_.class).setup().get();
            String shown = shownOnceAll(income, "|Ongoing orders|", "|$17,10|");
            assertTrue(shown, shown.contains("|Ongoing orders|") && shown.contains("|$17,10|"));
        } finally {
            restartStandIn(SEED);
        }
    }

    /**
     * My Income's released block opens the released page; a week picked in its header's week picker lists that week's
     * released transactions and their total: a seed copy's order released 20 days ago ($8,55), not the seed's of 6 days ago;
     * My Income then reads that range beside "Released amount", over its total.
     */
    @Test
    public void releasedPageShowsThePickedWeeksTransactionsAndTotal() throws Exception {
        restartStandIn(seedCopy(copy -> {
            copy.getAsJsonArray("orders").add(com.google.gson.JsonParser.parseString(
                    "{orderid: 9004, buyer: 'buyerone', shopid: 2002, itemid: 7002, quantity: 1, status: 3, days_ago: 20, list_type: 3}"));
            copy.getAsJsonArray("income").add(com.google.gson.JsonParser.parseString("{orderid: 9004, escrow: 855000}"));
        }));
        try {
            signIn("seller@example.com", 1002);
            android.app.Activity income = org.robolectric.Robolectric.buildActivity(com.dalveren.app.ui.income.MyIncomeActivity_.class).setup().get();
            income.findViewById(com.dalveren.ar.R.id.released_income_layout).performClick();
            android.app.Activity released = org.robolectric.Robolectric.buildActivity(com.dalveren.app.ui.income.IncomeActivity.class,
                    org.robolectric.Shadows.shadowOf(income).getNextStartedActivity()).setup().get();
            released.findViewById(com.dalveren.ar.R.id.from).performClick();
            ShadowLooper.idleMainLooper();
            com.dalveren.app.ui.dialog.WeekPickerView picker = (com.dalveren.app.ui.dialog.WeekPickerView)
                    ((com.dalveren.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getCustomView();
            com.dalveren.app.ui.income.TimeRange[] weeks = ((com.dalveren.app.ui.dialog.RangePickerView.RangeAdapter) picker.recyclerView.getAdapter()).ranges;
            int row = 1;
            while (weeks[row].start > System.currentTimeMillis() / 1000 - 20 * 86400) {
                row++;
            }
            picker.recyclerView.findViewHolderForAdapterPosition(row).itemView.performClick();
            String range = "(" + com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate(weeks[row].start, "AR") + " - "
                    + com.ixtefen.android.appkit.tools.helper.TimeHelper.formatDate(weeks[row].end, "AR") + ")|$8,55|";
            String shown = shownOnceAll(released, "|Release amount " + range, "|Linen Tea Towel|");
            assertTrue(shown, shown.contains("|Release amount " + range) && shown.contains("|Linen Tea Towel|") && !shown.contains("Ceramic Mug"));
            shown = shownOnceAll(org.robolectric.Robolectric.buildActivity(com.dalveren.app.ui.income.MyIncomeActivity_.class).setup().get(),
                    "|Released amount|" + range);
            assertTrue(shown, shown.contains("|Released amount|" + range));
        } finally {
            restartStandIn(SEED);
        }
    }

    /** A copy of the seed with the given change, in a file that goes when the JVM ends. */
    private static File seedCopy(java.util.function.Consumer<com.google.gson.JsonObject> change) throws Exception {
        com.google.gson.JsonObject copy = com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(SEED.toPath()), "UTF-8")).getAsJsonObject();
        change.accept(copy);
        File file = File.createTempFile("seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), copy.toString().getBytes("UTF-8"));
        return file;
    }

    /** The stand-in starts again on its ports with the given seed, and the app links to it afresh. */
    private static void restartStandIn(File seed) throws Exception {
        NetworkManager.getInstance().release();
        int tcpPort = standIn.tcpPort();
        int httpPort = standIn.httpPort();
        standIn.stop();
        for (int attempt = 0; ; attempt++) { // a port closed a moment ago may still be taken
            try {
                standIn = ServerStandIn.start(tcpPort, httpPort, seed, new PrintStream(log, true));
                break;
            } catch (java.net.BindException taken) {
                if (attempt == 50) {
                    throw taken;
                }
                Thread.sleep(100);
            }
        }
        NetworkManager.getInstance().reconnect(true);
    }

    /** My Customers' row opens the customer's orders: the seller's orders of that buyer, fetched from the server, each under the buyer's name. */
    @Test
    public void customerOrdersPageListsTheBuyersOrders() throws Exception {
        signIn("seller@example.com", 1002);
        android.app.Activity orders = org.robolectric.Robolectric.buildActivity(com.dalveren.app.ui.customer.order.CustomerOrdersActivity_.class,
                new android.content.Intent(ShopeeApplication.get(), com.dalveren.app.ui.customer.order.CustomerOrdersActivity_.class)
                        .putExtra("userId", 1001L).putExtra("shopId", 2002L).putExtra("title", "Buyer One")).setup().get();
        String shown = shownOnceAll(orders, "Linen Tea Towel", "Ceramic Mug", "|buyerone|");
        assertTrue(shown, shown.contains("Linen Tea Towel") && shown.contains("Ceramic Mug") && shown.contains("|buyerone|"));
    }

    /**
     * A picture from the album, on the image search's upload screen, is shown, goes to the file server, and its search
     * result goes back to the search.
     */
    @Test
    public void imageSearchUploadsAnAlbumPicture() throws Exception {
        buyer();
        com.bumptech.glide.Glide.tearDown(); // a new process: Robolectric keeps the image loader of earlier tests' applications
        File picture = new File(ShopeeApplication.get().getCacheDir(), "album.png");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.app.Activity upload = org.robolectric.Robolectric.buildActivity(com.dalveren.app.ui.image.SearchPreviewActivity_.class,
                new android.content.Intent(ShopeeApplication.get(), com.dalveren.app.ui.image.SearchPreviewActivity_.class)
                        .putExtra("imageUri", "file://" + picture.getPath()).putExtra("doUpload", true).putExtra("isFromCamera", false)).setup().get();
        android.widget.ImageView preview = upload.findViewById(com.dalveren.ar.R.id.preview);
        for (int i = 0; i < 100 && preview.getDrawable() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(preview.getDrawable() != null);
        for (int i = 0; i < 200 && !upload.isFinishing(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertEquals(log.toString().substring(Math.max(0, log.size() - 3000)), android.app.Activity.RESULT_OK,
                org.robolectric.Shadows.shadowOf(upload).getResultCode());
        assertTrue(log.toString(), log.toString().contains("stand-in: file upload "));
    }

    /** The chat friends page (type 5) opens with its own empty label and footer. */
    @Test
    public void chatFriendsPageOpensWithItsLabelAndFooter() throws Exception {
        buyer();
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(com.dalveren.app.ui.follow.following.recommend.RecommendFriendsActivity_.class,
                com.dalveren.app.ui.follow.following.recommend.RecommendFriendsActivity_.intent(ShopeeApplication.get()).friendsType(5).friendCount(3).get()).setup().get();
        assertEquals(page.getString(com.dalveren.ar.R.string.sp_no_beetalk_friends),
                ((android.widget.TextView) page.findViewById(com.dalveren.ar.R.id.empty_view_label)).getText().toString());
        assertEquals(page.getString(com.dalveren.ar.R.string.sp_beetalk_friends_shopee, "3"),
                ((android.widget.TextView) page.findViewById(com.dalveren.ar.R.id.bottom_text_view)).getText().toString());
    }

    /** The contact friends page lists the synced phone contacts that are users, as the server matched them. */
    @Test
    public void contactFriendsPageListsTheMatchedContacts() throws Exception {
        buyer().contactApi().addPhoneContacts(new AddPhoneContactListRequest(Arrays.asList(new ContactMeta("0819876543", "My Seller")))).execute();
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(com.dalveren.app.ui.follow.following.recommend.RecommendFriendsActivity_.class,
                com.dalveren.app.ui.follow.following.recommend.RecommendFriendsActivity_.intent(ShopeeApplication.get()).friendsType(4).friendCount(0).get()).setup().get();
        String shown = shownOnceAll(page, "My Seller");
        assertTrue(shown, shown.contains("My Seller"));
        assertEquals(android.view.View.GONE, page.findViewById(com.dalveren.ar.R.id.empty_view_label).getVisibility());
        assertEquals("Follow all", ((android.widget.TextView) page.findViewById(com.dalveren.ar.R.id.follow_all_button)).getText().toString());

        // Follow all: the server follows the matched contacts, and the page loads its list again, which ends its loading
        page.findViewById(com.dalveren.ar.R.id.follow_all_button).performClick();
        com.dalveren.app.ui.follow.following.recommend.BaseRecommendFriendsView view = null;
        for (android.view.View v = page.findViewById(com.dalveren.ar.R.id.follow_all_button); view == null; v = (android.view.View) v.getParent()) {
            view = v instanceof com.dalveren.app.ui.follow.following.recommend.BaseRecommendFriendsView ? (com.dalveren.app.ui.follow.following.recommend.BaseRecommendFriendsView) v : null;
        }
        for (int i = 0; i < 100 && !view.loadingOverlay.dismissed; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(log.toString(), log.toString().contains("POST api/v4/user/follow_all") && view.loadingOverlay.dismissed);
    }

    /** The privacy page's "Share data with affiliates" row asks first, and its OK sends the consent to the server. */
    @Test
    public void sharingDataWithAffiliatesAsksThenSendsTheConsent() throws Exception {
        buyer();
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(com.dalveren.app.ui.setting.privacy.PrivacyActivity_.class).setup().get();
        page.findViewById(com.dalveren.ar.R.id.share_data_affiliates).performClick();
        com.dalveren.materialdialogs.MaterialDialog asked = (com.dalveren.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        asked.getActionButton(com.dalveren.materialdialogs.DialogAction.POSITIVE).performClick();
        for (int i = 0; i < 100 && !log.toString().contains("set_pdpa_consent"); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        assertTrue(log.toString(), log.toString().contains("set_pdpa_consent"));
    }

    /** The screen's texts once all the given ones show, or after ten seconds. */
    private static String shownOnceAll(android.app.Activity screen, String... wanted) throws Exception {
        String shown = "";
        for (int i = 0; i < 100 && !Arrays.stream(wanted).allMatch(shown::contains); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            android.view.View root = screen.getWindow().getDecorView();
            root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shown = texts(root);
        }
        return shown;
    }

    private static String texts(android.view.View view) {
        StringBuilder texts = new StringBuilder(view instanceof android.widget.TextView ? ((android.widget.TextView) view).getText() + "|" : "");
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** The ringtone list, and each ringtone's sound downloaded from its URL, as the sound sync does. */
    @Test
    public void ringtonesListedAndDownloaded() throws Exception {
        NotificationSoundApi api = buyer().retrofit().create(NotificationSoundApi.class);
        List<NotificationSoundResponse.NotificationSound> sounds = api.getRingtoneConfigurations().execute().body().getData();
        assertEquals("chime", sounds.get(0).getRingtoneName());
        assertEquals("Campana", sounds.get(1).getDisplayNames().get(1).getDisplayName());
        assertEquals(4044, api.getUrl(sounds.get(1).getUrl()).execute().body().bytes().length);
    }

    /** A ringtone picked on the ringtone page, once the sync has downloaded the list, gets the channel its pushes post on, with its sound. */
    @Test
    public void pickedRingtoneGetsItsNotificationChannel() throws Exception {
        UserComponent session = buyer();
        com.dalveren.app.network.http.data.FeatureToggle sync = new com.dalveren.app.network.http.data.FeatureToggle();
        sync.name = "10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90";
        sync.toggle = true;
        session.featureToggleManager().setFeatureToggles(Collections.singletonList(sync));
        // Robolectric gives each test new folders; androidx's FileProvider keeps the roots it read first
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        new NotificationSoundSyncInteractor(session.eventBus(), session.notiSoundConfigStore(), session.notificationSoundApi(), session.timeUtil(),
                session.featureToggleManager(), session.shopeeApplication(), session.getNotificationSoundStore(), session.fileStorage()).execute();
        android.app.NotificationManager channels = (android.app.NotificationManager) ShopeeApplication.get().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        for (int i = 0; i < 100 && channels.getNotificationChannel(NotificationChannelHelper.soundChannelId("1")) == null; i++) {
            Thread.sleep(100);
        }
        android.app.Activity page = org.robolectric.Robolectric.buildActivity(NotificationSoundsActivity_.class).create().start().resume().get();
        for (android.view.View row : page.getWindow().getDecorView().getTouchables()) {
            if (row instanceof SettingCheckItemView && "Bell".equals(((SettingCheckItemView) row).textView.getText().toString())) {
                row.performClick();
            }
        }
        android.app.NotificationChannel bell = channels.getNotificationChannel(NotificationChannelHelper.soundChannelId("2"));
        assertTrue(String.valueOf(channels.getNotificationChannels()),
                bell != null && bell.getSound().getPath().endsWith(session.notiSoundConfigStore().getConfigs().get(1).getFilePath()));
    }

    /** The cart count that the action bar shows follows an add-to-cart of a seed shop's item. */
    @Test
    public void cartCountFollowsAddToCart() throws Exception {
        UserComponent session = buyer();
        assertEquals(Integer.valueOf(0), session.cartApi().addToCart(new AddToCartRequest(2002, 7001, 2, 0, "seed")).execute().body().errorCode);
        session.cartApi().addToCart(new AddToCartRequest(2003, 7004, 1, 0, "seed")).execute();
        session.getCartCountInteractor().post2(new GetCartCountInteractor.GetCartCountParams());
        for (int i = 0; i < 100 && session.getMeCounter().getCartCount() != 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(2, session.getMeCounter().getCartCount());
        assertEquals(Integer.valueOf(2), session.cartApi().getShopOrder(new GetAllCartOrdersRequest(2002)).execute().body()
                .getData().getShopOrders().get(0).getItemInfos().get(0).getQuantity());
    }

    /** My Customers' search: the buyers of the seller's shop's orders that match the keyword. */
    @Test
    public void myCustomersSearch() throws Exception {
        SearchMyCustomerApi api = signIn("seller@example.com", 1002).retrofit().create(SearchMyCustomerApi.class);
        List<String> names = new ArrayList<>();
        for (UserBrief user : api.searchMyCustomer("", 0, 20, false).execute().body().getUser()) {
            names.add(user.username);
        }
        assertEquals(Arrays.asList("buyerone", "resetme"), names);
        assertEquals("resetme", api.searchMyCustomer("reset", 0, 20, false).execute().body().getUser().get(0).username);
    }

    private static List<Long> ids(List<Order> orders) {
        List<Long> ids = new ArrayList<>();
        for (Order order : orders) {
            ids.add(order.getOrderId());
        }
        return ids;
    }

    /** The chat order picker's list: the buyer's orders with the shop, newest first. */
    @Test
    public void chatOrderPickerListsOrdersWithTheShop() throws Exception {
        UserComponent session = buyer();
        assertEquals(Arrays.asList(9002L, 9001L), ids(session.orderApi().listBuyerTypeOrderList(null, null,
                new GetBuyerOrderListRequest(6, 20, 0, 2002, false)).execute().body().getData().getOrders()));
    }

    /** My Customers: a customer's orders, as the seller sees them. */
    @Test
    public void customerOrdersForTheSeller() throws Exception {
        UserComponent session = signIn("seller@example.com", 1002);
        assertEquals(Arrays.asList(9002L, 9001L), ids(session.orderApi().listSellerTypeOrderList(null, null,
                new GetSellerOrderListRequest(0, 20, 0, 1001, false)).execute().body().getData().getOrders()));
    }

    /** The friends settings keep what is set; a synced phone contact is matched to its account. */
    @Test
    public void friendsSettingsAndContactSync() throws Exception {
        UserComponent session = buyer();
        PhoneContactFriendService.Companion.getINSTANCE().updateFriendsPrivacySettings(new UpdateFriendPrivacySettingRequest(true, false));
        assertEquals(true, PhoneContactFriendService.Companion.getINSTANCE().getFriendsPrivacySettings().data.getAddContactFriend());
        // the privacy page's phone row, shown with the friends' contact list (on in the seed)
        FriendsManager.instance.getFriendsModule().setPrivacySettingsApi(new SetPrivacySettingRequest("ON", null));
        assertEquals("ON", FriendsManager.instance.getFriendsModule().getPrivacySettingsApi(1001).data.getPhonePrivacy());
        assertEquals(Long.valueOf(1002), session.contactApi().addPhoneContacts(new AddPhoneContactListRequest(Arrays.asList(
                new ContactMeta("0819876543", "Seller"), new ContactMeta("0800000000", "Nobody")))).execute().body()
                .getData().getShopeeContacts().get(0).getUserId());
    }

    /** The native home's loader takes its layout and each component's data from the stand-in. */
    @Test
    public void nativeHomeLoadsLayoutAndData() throws Exception {
        buyer();
        BlockingQueue<List<String>> loaded = new ArrayBlockingQueue<>(2);
        new HomepageLoader(new HomeDataCallback() {
            @Override
            public void onIdsLoaded(Map<Integer, ? extends List<String>> refreshMap) {
            }

            @Override
            public void onDataLoaded(List<String> componentIds, JSONObject componentData, String jsonString, List<ErrorInfo> errors) {
                loaded.add(componentIds);
            }
        }).onLocationResult(new LocationInfo2(null, Collections.emptyList()));
        assertEquals(Arrays.asList("landing_page_banners", "categories", "flash_sales"), loaded.poll(20, TimeUnit.SECONDS));
    }

    /**
     * The A/B test layers that a sign-in fetches are kept for the user: the manager of the app's next start reads the
     * home's item card group from them (a manager reads its store once, and this start's may read it before the answer).
     */
    @Test
    public void signInFetchesTheAbTestLayers() throws Exception {
        ABTestManager session = buyer().getABTestManager();
        session.fetchConfig();
        assertEquals("org_card_bar", new ABTestManager(null, null, session.getDataStore(), null, null, null).getConfigValue2("prm.itemcard_1"));
    }

    /** A picked image goes to the file server as the chat's upload task sends it, and the image host serves it back. */
    @Test
    public void uploadedImageIsServedBack() throws Exception {
        File image = new File(BBPathManager.AppManagerLocator.getImageFilePath("picked", 0));
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[10000]);
        assertEquals(FileEntry.FileEntryType.MediaUploadSuccessState.INSTANCE, new ImageFileUploadTask("picked", null, 0).getUploadState());
        assertEquals(10000, new URL(AppConstants.imageUrl() + "picked").openStream().readAllBytes().length);
    }
}
