package com.dalveren.app.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;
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
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    @Test
    public void privacyRowsShowTheirTitles() {
        Activity screen = open(PrivacyActivity_.class);
        SettingCellView likes = screen.findViewById(R.id.private_likes);
        assertEquals("Private likes", likes.textPrimary.getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndOffersClearCache() {
        Activity screen = open(AboutActivity.class);
        TextView version = screen.findViewById(R.id.appVersionTextView);
        assertTrue(version.getText().toString().startsWith("v" + AppUtils.getAppVersion() + "."));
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
