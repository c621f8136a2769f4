package com.dalveren.sz.mediasdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The take page's record countdown, started as TakeCameraCallback starts it. */
@RunWith(RobolectricTestRunner.class)
public class RecordCountDownTest {

    @Test
    public void countdown_shows_three_two_one_then_hides_and_stops_counting() {
        SSZMediaCountDownTextView countDown = new SSZMediaCountDownTextView(RuntimeEnvironment.getApplication(), null);
        countDown.counting = true;
        countDown.setVisibility(View.VISIBLE);
        countDown.count = 3;
        countDown.handler.removeCallbacksAndMessages(null);
        countDown.startCountDown();

        assertEquals("3", countDown.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("2", countDown.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("1", countDown.getText().toString());
        assertEquals(View.VISIBLE, countDown.getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, countDown.getVisibility());
        assertFalse(countDown.counting);
    }
}
