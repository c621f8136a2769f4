package com.dalveren.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import com.dalveren.addon.datapoint.proto.DataPointProvider;
import com.dalveren.app.OpenScreens;
import com.dalveren.app.ShadowMMKV;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.datapoint.sources.ContactDataPoint;
import com.dalveren.app.ui.home.LauncherRoutesTest;
import com.dalveren.app.ui.setting.privacy.friendSetting.FriendsSettingsActivity_;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend;
import com.dalveren.friends.relation.shopee_friend_relation.db.database.FriendDatabaseHelperDelayedJob;
import com.dalveren.friends.relation.shopee_friend_relation.db.store.ShopeeFriendStore;
import com.dalveren.friendcommon.external.decouple_api.PrivacySettingsApi;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import kotlin.Unit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The friends module starts with the app, its settings page and the contact data point do their jobs. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mmkv", shadows = ShadowMMKV.class)
public class FriendsJobsTest {

    /** A phone book with one contact. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"7", "0812-345-678", "Buyer Two"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void endScreens() {
        OpenScreens.end();
    }

    @Test
    public void the_friends_module_is_initialised_when_the_app_starts() throws InterruptedException {
        LauncherRoutesTest.launcher();
        for (int i = 0; i < 30 && !FriendsModule.hasInit(); i++) {
            Thread.sleep(100);
        }
        assertTrue(FriendsModule.hasInit());
    }

    @Test
    public void friends_settings_opened_from_react_native_knows_it() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        ServiceRouter.INSTANCE.get(PrivacySettingsApi.class).gotoFriendsSettings(host, false, true);

        FriendsSettingsActivity_ page = Robolectric.buildActivity(FriendsSettingsActivity_.class,
                Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(page.isEntryFromPopup);
    }

    @Test
    public void the_contact_data_point_uploads_the_phone_book_and_reports_it() throws InterruptedException {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        List<Object> collected = new ArrayList<>();

        ShopeeApplication.get().component.getDataPointModule().provider.collect("contact",
                new DataPointProvider.CollectListener() {
                    @Override
                    public void onComplete(Object data) {
                        collected.add(data);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        collected.add(errorMessage);
                    }
                });
        for (int i = 0; i < 30 && collected.isEmpty(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(Integer.valueOf(1), ((ContactDataPoint) collected.get(0)).getBatchSize());
    }

    /** The friend relation database opens (Room, off the main thread as the stores run) and keeps the friends given it. */
    @Test
    public void the_friend_store_keeps_the_friends_it_is_given() throws Exception {
        ShopeeFriendStore store = new ShopeeFriendStore();
        List<Object> read = new ArrayList<>();
        Thread thread = new Thread(() -> {
            store.addOrUpdateShopeeFriends(Collections.singletonList(new ShopeeFriend(1002L, 1, "Seller Friend", "sellerone", true, null, 1)));
            read.add(store.getShopeeFriends());
            store.deleteShopeeFriends(Collections.singletonList(1002L));
            read.add(store.getShopeeFriends());
        });
        thread.start();
        thread.join(10000);

        assertEquals(Collections.singletonList(new ShopeeFriend(1002L, 1, "Seller Friend", "sellerone", true, null, 1)), read.get(0));
        assertEquals(Collections.emptyList(), read.get(1));
    }

    /** A contact migration queued as registration completes still runs. */
    @Test
    public void delayedDbJobPushedAfterRegistrationStillRuns() {
        FriendDatabaseHelperDelayedJob delayed = new FriendDatabaseHelperDelayedJob();
        delayed.doRegisterComplete();
        boolean[] ran = {false};
        delayed.push(() -> { ran[0] = true; return Unit.INSTANCE; });
        assertTrue(ran[0]);
    }
}
