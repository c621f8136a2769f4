package com.dalveren.design.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.widget.TextView;
import com.dalveren.ar.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastMessageTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // as the app's TrackingInitTask does
        ToastManager.INSTANCE.init(app, ToastViewType.DIALOG);
        ToastManager.INSTANCE.clearQueue();
    }

    private static String text(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.msgTv)).getText().toString();
    }

    @Test
    public void a_message_shows_as_a_toast_over_the_current_screen() {
        Robolectric.buildActivity(Activity.class).setup();
        new ToastMessage("Saved").show();
        TextView msg = ShadowToast.getLatestToast().getView().findViewById(R.id.msgTv);
        assertEquals("Saved", msg.getText().toString());
    }

    @Test
    public void with_notifications_off_messages_show_in_the_app_one_after_another() {
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        Robolectric.buildActivity(Activity.class).setup();
        new ToastMessage("first").show();
        new ToastMessage("second").show();
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("first", text(shown));
        assertTrue(shown.isShowing());

        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(shown.isShowing());
        assertEquals("second", text(ShadowDialog.getLatestDialog()));
        ShadowLooper.idleMainLooper(2100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
