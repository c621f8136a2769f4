package com.dalveren.app.ui.myaccount;

import static com.dalveren.app.ui.auth2.SignInJobsTest.acceptAnyPhoneNumber;
import static com.dalveren.app.ui.auth2.SignInJobsTest.openFromLauncher;
import static com.dalveren.app.ui.auth2.SignInJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.store.UserLoginStore;
import com.dalveren.app.data.store.order.OrderDetailStore;
import com.dalveren.app.data.store.order.OrderIdCacheStore;
import com.dalveren.app.data.viewmodel.UserLoginData;
import com.dalveren.app.domain.interactor.UpdateNickNameInteractor;
import com.dalveren.app.domain.interactor.FetchOrderListForShopInteractor;
import com.dalveren.app.network.NetworkManager;
import com.dalveren.app.ui.product.add.FacebookPageInfo;
import com.dalveren.app.ui.subaccount.AgentChatJobsTest;
import com.dalveren.app.ui.switchaccount.SwitchAccountActivity_;
import com.dalveren.app.ui.wallet.ConfirmActiveWalletActivity_;
import com.dalveren.ar.R;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;
import com.dalveren.pluginaccount.apprl.routes.EditProfileRoute;
import com.dalveren.pluginaccount.apprl.routes.EditUsernameProxyRoute;
import com.dalveren.pluginaccount.apprl.routes.EditUsernameRoute;
import com.dalveren.pluginaccount.ui.editprofile.EditProfileActivity;
import com.dalveren.pluginaccount.ui.editprofile.EditUsernameProxyActivity;
import com.dalveren.pluginaccount.ui.editprofile.bio.EditProfileBioActivity;
import com.dalveren.pluginaccount.ui.editprofile.username.EditUsernameActivity;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.accountfacade.data.popdata.PasswordCheckPopData;
import com.dalveren.pluginaccount.ui.changepassword.checkpassword.CheckPasswordActivity;
import com.dalveren.pluginaccount.ui.changepassword.setnewpassword.SetNewPasswordActivity;
import com.dalveren.navigator.NavigationConstants;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account screens of a logged-in user open their pages and send what the user entered. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class AccountJobsTest {

    @Before
    public void logIn() {
        UserInfo user = new UserInfo();
        user.setUserId(1001);
        user.setToken("token-1001");
        user.setUsername("buyerone");
        user.setEmail("buyer.one@example.com");
        ShopeeApplication.get().onUserChanged(user);
        ShadowLooper.idleMainLooper();
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void the_switch_account_row_opens_the_switch_account_page() throws Exception {
        Activity settings = openFromLauncher("n/ACCOUNT_SETTINGS", "{}");
        assertTrue(((TextView) settings.findViewById(R.id.btnSwitchAccount)).getText().length() > 0);

        settings.findViewById(R.id.btnSwitchAccount).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(SwitchAccountActivity_.class.getName(),
                Shadows.shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void email_verify_opens_with_the_masked_address() throws Exception {
        Activity verify = openFromLauncher("n/EMAIL_VERIFY", "{\"email\":\"buyer.one@example.com\"}");

        String text = ((TextView) verify.findViewById(com.facebook.R.id.content)).getText().toString();
        assertTrue(text, text.contains("bu*****@example.com"));
    }

    @Test
    public void the_plugin_mail_setting_opens_the_email_page_with_the_logged_in_email() throws Exception {
        Activity mailSetting = openFromLauncher("n/PLUGIN_MAIL_SETTING_PAGE", "{}");

        Intent emailSet = Shadows.shadowOf(mailSetting).getNextStartedActivity();
        assertEquals(EmailSetActivity_.class.getName(), emailSet.getComponent().getClassName());
        assertEquals("buyer.one@example.com", emailSet.getStringExtra("email"));
    }

    @Test
    public void the_plugin_edit_profile_page_shows_its_item_titles() throws Exception {
        Activity editProfile = openFromLauncher("n/PLUGIN_EDIT_PROFILE_PAGE", "{}");

        TextView bioTitle = editProfile.findViewById(R.id.bio_item).findViewById(R.id.pa_item_title);
        assertEquals(editProfile.getString(R.string.pluginaccount_label_bio), bioTitle.getText().toString());
    }

    /**
     * The seller's edit profile page, opened by its route's intent, asks for the shop and its owner and shows the stand-in's
     * answer in its rows (no launcher: its home would fetch the notification bubble that a later class's home fetches).
     */
    @Test
    public void the_plugin_edit_profile_page_shows_the_sellers_name_username_and_bio() throws Exception {
        try {
            signInAtTheStandIn("seller@example.com", 1002L);
            Activity editProfile = AgentChatJobsTest.open(new EditProfileRoute(), "n/PLUGIN_EDIT_PROFILE_PAGE", "{}", EditProfileActivity.class);

            assertTrue(AgentChatJobsTest.shows(editProfile, "Handmade mugs and tea towels"));
            assertEquals("Seller One", row(editProfile, R.id.nick_name_item));
            assertEquals("sellerone", row(editProfile, R.id.user_name_item));
        } finally {
            AgentChatJobsTest.stopStandIn();
        }
    }

    /** The edit profile page, recreated (as on a rotation), still shows the username it loaded. */
    @Test
    public void the_plugin_edit_profile_page_keeps_the_username_when_recreated() throws Exception {
        try {
            signInAtTheStandIn("seller@example.com", 1002L);
            ActivityController<EditProfileActivity> page = AgentChatJobsTest.start(new EditProfileRoute(), "n/PLUGIN_EDIT_PROFILE_PAGE", "{}", EditProfileActivity.class);
            assertTrue(AgentChatJobsTest.shows(page.get(), "sellerone"));

            page.recreate();

            assertEquals("sellerone", row(page.get(), R.id.user_name_item));
        } finally {
            AgentChatJobsTest.stopStandIn();
        }
    }

    /**
     * Starts the servers' stand-in and signs the seed's account in there (the caller stops it: AgentChatJobsTest.stopStandIn);
     * the app, started before it, takes its TCP address as its stored server.
     */
    public static void signInAtTheStandIn(String email, long userId) throws Exception {
        AgentChatJobsTest.startStandIn();
        ShopeeApplication.get().component.serverUrlManager().serverConfig.setConnectionURL("127.0.0.1:" + System.getProperty("shopeenetwork.tcp.port"));
        NetworkManager.getInstance().reconnect(true);
        ShopeeApplication.get().onUserChanged(new UserInfo());
        assertEquals(userId, AgentChatJobsTest.signIn(email));
    }

    /** The user's username changed on the username page, which closes once the change is saved. */
    private static void changeTheUsername(String from, String username) throws Exception {
        Activity page = AgentChatJobsTest.open(new EditUsernameRoute(), "n/PLUGIN_EDIT_USERNAME_PAGE", "{\"username\":\"" + from + "\"}", EditUsernameActivity.class);
        ((TextView) page.findViewById(R.id.edittext)).setText(username);
        page.findViewById(R.id.sp_action).performClick();
        for (int i = 0; i < 50 && !page.isFinishing(); i++, Thread.sleep(100)) {
            ShadowLooper.idleMainLooper();
        }
    }

    /** The username page opened again after a change tells, in the app's words, how long until the next change. */
    @Test
    public void the_username_page_opened_again_after_a_change_tells_when_to_try_again() throws Exception {
        try {
            signInAtTheStandIn("seller@example.com", 1002L);
            changeTheUsername("sellerone", "seller_two");

            AgentChatJobsTest.open(new EditUsernameProxyRoute(), "n/EDIT_USERNAME_PAGE", "{\"username\":\"seller_two\"}", EditUsernameProxyActivity.class);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
            for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
            }
            assertEquals("You can change your username once every 30 days. Please try again in 30 days.", ShadowToast.getTextOfLatestToast());
        } finally {
            AgentChatJobsTest.stopStandIn();
        }
    }

    /** After a username change the edit profile page still loads the seller's profile, with the new username. */
    @Test
    public void the_plugin_edit_profile_page_after_a_username_change_shows_the_new_username() throws Exception {
        try {
            signInAtTheStandIn("seller@example.com", 1002L);
            changeTheUsername("sellerone", "seller_two");
            Activity editProfile = AgentChatJobsTest.open(new EditProfileRoute(), "n/PLUGIN_EDIT_PROFILE_PAGE", "{}", EditProfileActivity.class);

            assertTrue(AgentChatJobsTest.shows(editProfile, "seller_two"));
            assertEquals("Seller One", row(editProfile, R.id.nick_name_item));
        } finally {
            AgentChatJobsTest.stopStandIn();
        }
    }

    /** After the buyer's username change the Purchases tab of the buyer's order picker still fetches the buyer's orders with the shop. */
    @Test
    public void the_buyers_orders_are_listed_after_a_username_change() throws Exception {
        try {
            signInAtTheStandIn("buyer@example.com", 1001L);
            changeTheUsername("buyerone", "buyer_two");
            UserComponent app = ShopeeApplication.get().appComponent;
            OrderIdCacheStore orderIds = new OrderIdCacheStore();
            new FetchOrderListForShopInteractor(app.getEventBus(), app.orderApi(), new OrderDetailStore(), orderIds, app.chatApi())
                    .post2(new FetchOrderListForShopInteractor.FetchOrderListForShopData(2002L, 0, 20));
            for (int i = 0; i < 50 && orderIds.mPref.getString("s_2002", "[]").equals("[]"); i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
            }

            assertEquals("[9002,9001]", orderIds.mPref.getString("s_2002", "[]"));
        } finally {
            AgentChatJobsTest.stopStandIn();
        }
    }

    /** A username typed on the page that the profile's Username row opens is saved with the profile: the page opened again shows it. */
    @Test
    public void the_plugin_edit_profile_page_saves_a_new_username() throws Exception {
        try {
            signInAtTheStandIn("seller@example.com", 1002L);
            Activity editProfile = AgentChatJobsTest.open(new EditProfileRoute(), "n/PLUGIN_EDIT_PROFILE_PAGE", "{}", EditProfileActivity.class);
            assertTrue(AgentChatJobsTest.shows(editProfile, "sellerone"));
            editProfile.findViewById(R.id.user_name_item).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
            Intent usernamePage = Shadows.shadowOf(editProfile).getNextStartedActivity();
            Activity username = Robolectric.buildActivity(EditProfileBioActivity.class, usernamePage).setup().get();
            ((TextView) username.findViewById(R.id.edittext)).setText("seller_two");
            username.findViewById(R.id.sp_action).performClick();
            Shadows.shadowOf(editProfile).receiveResult(usernamePage, Shadows.shadowOf(username).getResultCode(), Shadows.shadowOf(username).getResultIntent());
            editProfile.findViewById(R.id.sp_action).performClick();
            for (int i = 0; i < 50 && !editProfile.isFinishing(); i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
            }

            Activity again = AgentChatJobsTest.open(new EditProfileRoute(), "n/PLUGIN_EDIT_PROFILE_PAGE", "{}", EditProfileActivity.class);
            assertTrue(AgentChatJobsTest.shows(again, "seller_two"));
        } finally {
            AgentChatJobsTest.stopStandIn();
        }
    }

    /** The username page tells its rule under the name, and a name of digits only turns the rule red. */
    @Test
    public void the_username_page_shows_its_rule_in_red_for_a_name_of_digits() {
        Activity username = AgentChatJobsTest.open(new EditUsernameRoute(), "n/PLUGIN_EDIT_USERNAME_PAGE", "{\"username\":\"buyerone\"}", EditUsernameActivity.class);
        ((TextView) username.findViewById(R.id.edittext)).setText("1234");
        username.findViewById(R.id.sp_action).performClick();
        TextView rule = username.findViewById(R.id.hint);
        assertEquals("Use 5 to 30 letters, numbers, underscores or periods. You can change your username only once.", rule.getText().toString());
        assertEquals(username.getColor(R.color.pa_red_light), rule.getCurrentTextColor());
    }

    private static String row(Activity screen, int item) {
        return ((TextView) screen.findViewById(item).findViewById(R.id.pa_item_content)).getText().toString();
    }

    @Test
    public void the_wallet_prompt_shows_its_custom_view_dialog() {
        Robolectric.buildActivity(ConfirmActiveWalletActivity_.class).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog);
        assertTrue(dialog.isShowing());
    }

    /** The check page, opened for the change's flow, hands its passed check back to the flow, which opens the new password's page. */
    @Test
    public void the_change_password_flow_takes_the_password_checks_result() throws Exception {
        UserInfo user = new UserInfo();
        user.setUserId(1001);
        user.setToken("token-1001");
        user.setPhone("0812345678");
        user.setHasPassword(true);
        ShopeeApplication.get().onUserChanged(user);
        Activity flow = openFromLauncher("n/CHANGE_PASSWORD_PAGE", "{}");
        Intent check = Shadows.shadowOf(flow).getNextStartedActivity();
        assertEquals(CheckPasswordActivity.class.getName(), check.getComponent().getClassName());
        assertFalse(flow.isFinishing());

        Shadows.shadowOf(flow).receiveResult(check, Activity.RESULT_OK, new Intent().putExtra(NavigationConstants.PUSH_DATA_KEY,
                new PasswordCheckPopData(1772, "Secret123x").toJsonObject().toString()));

        assertEquals(SetNewPasswordActivity.class.getName(), Shadows.shadowOf(flow).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void add_phone_hands_the_checked_number_back() throws Exception {
        acceptAnyPhoneNumber();
        Activity addPhone = openFromLauncher("n/UPDATE_PHONE", "{}");
        type(addPhone, R.id.edtPhoneNumber, "0812345678");

        addPhone.findViewById(R.id.btnNext).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(addPhone).getResultCode());
        assertEquals("0812345678", Shadows.shadowOf(addPhone).getResultIntent().getStringExtra("phone_number"));
    }

    @Test
    public void a_username_change_that_fails_without_an_answer_shows_the_error() throws Exception {
        Activity username = openFromLauncher("n/PLUGIN_EDIT_USERNAME_PAGE", "{\"username\":\"buyerone\"}");
        ((TextView) username.findViewById(R.id.edittext)).setText("buyer_two");

        username.findViewById(R.id.sp_action).performClick();
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(username.getString(R.string.pluginaccount_editable_username_error_unavailable),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saving_a_new_nickname_sends_the_update() throws Exception {
        Activity nickname = openFromLauncher("n/EDIT_PROFILE_NICKNAME", "{}");
        List<BusEvent> results = new ArrayList<>();
        EventListener result = results::add;
        EventBus.register("USER_UPDATE_NICK_NAME_RESULT", result, EventBus.BusType.NETWORK_BUS);
        ((TextView) nickname.findViewById(com.facebook.R.id.text)).setText("Buyer Two");
        ArrayList<View> save = new ArrayList<>();
        nickname.getWindow().getDecorView().findViewsWithText(save, "ACTION_BAR_DONE", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

        save.get(0).performClick();
        for (int i = 0; i < 50 && results.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        EventBus.unregister("USER_UPDATE_NICK_NAME_RESULT", result, EventBus.BusType.NETWORK_BUS);

        // the update went out; with no server here it ends as a failure
        assertEquals(1, results.size());
    }

    @Test
    public void a_nickname_result_is_shown_once_by_the_editor_that_is_open() throws Exception {
        openFromLauncher("n/EDIT_PROFILE_NICKNAME", "{}");
        OpenScreens.end();
        openFromLauncher("n/EDIT_PROFILE_NICKNAME", "{}");
        int shown = ShadowToast.shownToastCount();

        EventBus.post("USER_UPDATE_NICK_NAME_RESULT", new BusEvent(
                new UpdateNickNameInteractor.UpdateNickNameResult.Failure(null, "Nickname taken")), EventBus.BusType.NETWORK_BUS);
        ShadowLooper.idleMainLooper();

        // the editor left before is off the bus
        assertEquals(shown + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void the_facebook_page_picker_lists_the_loaded_pages() throws Exception {
        Activity picker = openFromLauncher("n/FACEBOOK_PAGE", "{}");
        FacebookPageInfo page = new FacebookPageInfo();
        page.id = "301";
        page.name = "Corner Shop";

        EventBus.post("FACEBOOK_PAGE_LIST_LOADED", new BusEvent(Collections.singletonList(page)), EventBus.BusType.NETWORK_BUS);
        ShadowLooper.idleMainLooper();

        // the "no page" row and the loaded page
        assertEquals(2, ((ListView) picker.findViewById(R.id.page_list)).getAdapter().getCount());
    }

    /** A removal the server confirms takes the account off the switch account page and off the stored logins. */
    @Test
    public void a_confirmed_removal_takes_the_account_off_the_switch_account_page() throws Exception {
        UserLoginStore logins = new UserLoginStore(ShopeeApplication.get().getSharedPreferences("userLoginData", Context.MODE_PRIVATE));
        logins.saveLoginData(new UserLoginData(1002L, "token-1002", true));
        Activity switchAccount = openFromLauncher("n/SWITCH_ACCOUNT", "{}");
        RecyclerView list = switchAccount.findViewById(R.id.rv_accounts);
        int rows = list.getAdapter().getItemCount();

        EventBus.post("REMOVE_ACCOUNT_SUCCESS", new BusEvent(1002L), EventBus.BusType.NETWORK_BUS);
        ShadowLooper.idleMainLooper();

        assertEquals(rows - 1, list.getAdapter().getItemCount());
        assertNull(logins.getUserLoginData(1002L));
    }
}
