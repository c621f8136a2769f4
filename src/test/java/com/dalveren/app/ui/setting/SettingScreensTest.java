package com.dalveren.app.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.network.request.NotificationSettingRequest;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerActivity_;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerView;
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.TagListActivity;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.setting.cell.SettingCellView;
import com.dalveren.app.ui.setting.notification2.NotificationActivity2_;
import com.dalveren.app.ui.setting.notification2.NotificationSettingLayout;
import com.dalveren.app.ui.setting.privacy.PrivacyActivity_;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.protocol.action.SetUserInfo;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The settings screens as a signed-in user opens them: titles, toggles, About, fonts. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class SettingScreensTest {

    @Before
    public void signIn() {
        Context app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().nativeLibraryDir = app.getDir("lib", Context.MODE_PRIVATE).getPath();
        UserInfo user = new UserInfo();
        user.setUserId(424242L);
        user.setToken("tok-424242");
        ShopeeApplication.get().onUserChanged(user);
        ShadowLooper.idleMainLooper();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void aNotificationToggleSendsItsFlagOnCommand67() throws Exception {
        Activity screen = open(NotificationActivity2_.class);
        SettingCellView chat = screen.findViewById(R.id.chat_notification);
        assertEquals("Chats", chat.textPrimary.getText().toString());
        chat.performClick();

        android.view.ViewParent layout = chat.getParent();
        while (!(layout instanceof NotificationSettingLayout)) {
            layout = layout.getParent();
        }
        NotificationSettingRequest request = ((NotificationSettingLayout) layout).presenter.userRequest;
        assertEquals(67, request.getRequestType());
        SetUserInfo message = (SetUserInfo) request.buildMessage();
        assertEquals(request.getId().getValueString(), message.requestid);
        assertEquals(chat.isChecked(), (message.pn_option & 2L) != 0);
    }

    /**
     * The texts the runs found reading as their resource names (the seller's wallet notifications, the signed-out
     * notifications tab, a web page's error, the music page, the media picker, the password and username pages, the
     * OTP page, the chat list's preview, the edit-name hint, the username change error, the seller's box 24, the
     * privacy page's invisible row) read as words, with the count, channel or name the code passes in its slot; a
     * plural with the count its caller gives as both quantity and argument.
     */
    @Test
    public void screenTextsReadAsWordsNotAsTheirResourceNames() {
        Context app = RuntimeEnvironment.getApplication();
        Object[][] texts = {
            {R.string.sp_noti_seller_wallet, "Wallet updates"},
            {R.string.sp_already_a_user_me, "Already have an account? Log in to see your notifications"},
            {R.string.sp_web_error_message, "Something went wrong while loading this page. Please try again."},
            {R.string.media_sdk_btn_usemusic, "Use"},
            {R.string.media_sdk_music_allmusic, "All music"},
            {R.string.media_sdk_btn_name_next, "Next"},
            {R.string.media_sdk_pick_edit_select_number, "1 of 2", 1, 2},
            {R.string.pluginaccount_current_passsword, "Current password"},
            {R.string.pluginaccount_verify_password_incorrect_error, "Incorrect password. Please try again."},
            {R.string.pluginaccount_editable_username_change_message,
                "Use 5 to 30 letters, numbers, underscores or periods. You can change your username only once."},
            {R.string.sp_label_enter_v_code, "Enter verification code"},
            {R.string.sp_label_resend_countdown, "You can resend the code in 59 seconds", "59"},
            {R.string.sp_label_verification_code_sent_by_channel, "A verification code has been sent to your phone by SMS",
                app.getString(R.string.sp_label_sms)},
            {R.string.sp_x_sent_link, "buyerone sent a link", "buyerone"},
            {R.plurals.sp_hint_for_edit_name_plurals, "Your name can be up to 30 characters long", 30},
            {R.plurals.pluginaccount_username_change_error_plurals, "You can change your username once every 30 days.", 30},
            {R.plurals.pluginaccount_username_change_error_try_again_plurals, "Please try again in 1 day.", 1},
            {R.string.sp_noti_seller_shopee_updates, "Dalveren updates"},
            {R.string.sp_label_invisible_to_shopee_friends,
                "Hide your account from people who have your phone number in their contacts"},
        };
        for (Object[] text : texts) {
            Object[] args = java.util.Arrays.copyOfRange(text, 2, text.length);
            int id = (Integer) text[0];
            assertEquals(app.getResources().getResourceEntryName(id), text[1],
                    app.getResources().getResourceTypeName(id).equals("plurals")
                            ? app.getResources().getQuantityString(id, (Integer) args[0], args)
                            : args.length == 0 ? app.getString(id) : app.getString(id, args));
        }
    }

    /** A second toggle starts from the flags the screen shows: order updates, switched off first, stay off. */
    @Test
    public void aSecondToggleKeepsTheFlagsAlreadySet() throws Exception {
        Activity screen = open(NotificationActivity2_.class);
        SettingCellView chat = screen.findViewById(R.id.chat_notification);
        android.view.ViewParent layout = chat.getParent();
        while (!(layout instanceof NotificationSettingLayout)) {
            layout = layout.getParent();
        }
        ((NotificationSettingLayout) layout).userInfo.setPnOption(~4L);
        chat.performClick();
        SetUserInfo message = (SetUserInfo) ((NotificationSettingLayout) layout).presenter.userRequest.buildMessage();
        assertEquals(0L, message.pn_option & 4L);
    }

    /** The screen a job started, from the screen or from the application. */
    private static android.content.Intent started(Activity screen) {
        android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        return next != null ? next : org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutsInfoIconOpensTheDeviceInfo() {
        Activity screen = open(AboutActivity.class);
        com.ixtefen.android.appkit.eventbus.EventBus.sendEvent("ACTION_BAR_INFO", new com.ixtefen.android.appkit.eventbus.BusEvent(null),
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.UI_BUS);
        ShadowLooper.idleMainLooper();
        assertEquals(com.dalveren.app.ui.setting.deviceinfo.DeviceInfoActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void theVideoRouteHandsItsUrlToThePlayer() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        com.google.gson.JsonObject params = new com.google.gson.JsonObject();
        params.addProperty("videoURL", "https://cdn.example/v.mp4");
        android.content.Intent intent = new com.dalveren.app.apprl.routes.VideoRoute().getLaunchIntent(caller, null, params, false);
        assertEquals("https://cdn.example/v.mp4", intent.getStringExtra("videoURL"));
    }

    /** The React side's crop: the cropped image comes back to the caller with its size. */
    @Test
    public void aCropAnswersTheReactCaller() throws Exception {
        java.io.File png = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "crop.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        android.content.Intent request = new android.content.Intent(RuntimeEnvironment.getApplication(),
                com.dalveren.app.react.util.image.MediaControllerActivity.class).setAction("CROP_IMAGE")
                .putExtra("requestJson", "{\"source\":\"" + png.getPath() + "\",\"aspectRatio\":{\"width\":4,\"height\":3}}");
        Activity controller = Robolectric.buildActivity(com.dalveren.app.react.util.image.MediaControllerActivity.class, request).setup().get();
        android.content.Intent crop = org.robolectric.Shadows.shadowOf(controller).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(controller).receiveResult(crop, Activity.RESULT_OK,
                new android.content.Intent().putExtra("image", android.net.Uri.fromFile(png).toString()));
        for (int i = 0; i < 50 && !controller.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        android.content.Intent answer = org.robolectric.Shadows.shadowOf(controller).getResultIntent();
        assertEquals(0, answer.getIntExtra("EXTRA_ERROR_CODE", 1));
        assertTrue(answer.getStringExtra("EXTRA_DATA"), answer.getStringExtra("EXTRA_DATA").contains("\"width\":40"));
    }

    /** The search page as the home opens it (no extras) shows the product tab with the searched keywords. */
    @Test
    public void searchFromTheHomeShowsTheKeywordHistory() {
        ShopeeApplication.get().appSession.getSearchKeywordsStore()
                .addProductHistory(com.dalveren.app.data.viewmodel.SearchProductItem.from("blue jeans", 0), 8);
        Activity screen = open(com.dalveren.app.ui.product.newsearch.SearchTabActivity_.class);
        android.view.View root = screen.getWindow().getDecorView();
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertNotNull(org.robolectric.shadows.ShadowView.innerText(root), findText(root, "blue jeans"));
    }

    private static android.view.View findText(android.view.View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.view.View found = findText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void privacyRowsShowTheirTitles() {
        Activity screen = open(PrivacyActivity_.class);
        SettingCellView likes = screen.findViewById(R.id.private_likes);
        assertEquals("Private likes", likes.textPrimary.getText().toString());
    }

    /** Private likes, saved when the seller leaves the privacy page, read back on for the reopened page (the shop and user from the stand-in). */
    @Test
    public void thePrivacyPageReadsBackWhatLeavingItSaved() throws Exception {
        try {
            com.dalveren.app.ui.myaccount.AccountJobsTest.signInAtTheStandIn("seller@example.com", 1002L);
            ActivityController<PrivacyActivity_> first = Robolectric.buildActivity(PrivacyActivity_.class).setup();
            first.get().findViewById(R.id.private_likes).performClick();
            first.pause().stop().destroy();

            SettingCellView likes = open(PrivacyActivity_.class).findViewById(R.id.private_likes);
            for (int i = 0; i < 100 && !likes.isChecked(); i++, Thread.sleep(100)) {
                ShadowLooper.idleMainLooper();
            }
            assertTrue(likes.isChecked());
        } finally {
            com.dalveren.app.ui.subaccount.AgentChatJobsTest.stopStandIn();
        }
    }

    @Test
    public void aboutShowsTheVersionAndOffersClearCache() {
        Activity screen = open(AboutActivity.class);
        TextView version = screen.findViewById(R.id.appVersionTextView);
        // no bundle manifest here: the version stands alone, with no ".null" after it
        assertEquals("v" + AppUtils.getAppVersion(), version.getText().toString());
        assertTrue(screen.findViewById(R.id.clearCacheTextView).hasOnClickListeners());
    }

    @Test
    public void aFontRowShowsItsPreview() {
        FontSelectionActivity_ screen = open(FontSelectionActivity_.class);
        screen.findViewById(R.id.font_padauk).performClick();
        TextView demo = screen.findViewById(R.id.font_demo);
        assertNotNull(demo);
        assertEquals("Padauk", demo.getText().toString());
        screen.findViewById(R.id.button_cancel).performClick();
        assertNull(screen.findViewById(R.id.font_demo));
    }

    @Test
    public void theLogTagPageListsTheLoggersTagsAndOpensOne() {
        Activity screen = open(TagListActivity.class);
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerView);
        android.view.View first = list.getChildAt(0);
        assertEquals("PERFORMANCE", ((FzLoggerView.FzLoggerItemView) first).getCellView().textPrimary.getText().toString());
        // A tap on the row, as the touch reaches it (the row's cell must leave the tap to the row).
        float x = first.getWidth() / 2f, y = first.getHeight() / 2f;
        first.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        first.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 10, android.view.MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        android.content.Intent opened = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(FzLoggerActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("PERFORMANCE", opened.getStringExtra("tag"));
    }
}
