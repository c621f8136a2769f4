package com.dalveren.app.ui.auth.phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.api.Status;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** SMS-OTP login: the code of an OTP SMS that the retriever delivers reaches the OTP screens' bus. */
@RunWith(RobolectricTestRunner.class)
public class SmsOtpReceiverTest {

    private static Intent retrieved(String message) {
        return new Intent(SmsOtpReceiver.SMS_RETRIEVED_ACTION)
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status.RESULT_SUCCESS)
                .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", message);
    }

    @Test
    public void retrieved_otp_sms_posts_its_code_on_otp_received() {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> codes = new ArrayList<>();
        EventListener screen = event -> codes.add(event.data);
        EventBus.register("OTP_RECEIVED", screen, EventBus.BusType.NETWORK_BUS);
        try {
            // OtpPageView registers the receiver when the OTP page is shown.
            SmsOtpReceiver.register(context);
            // Play services hold the retriever's SEND permission, which the receiver asks of its senders.
            String playServices = "com.google.android.gms.auth.api.phone.permission.SEND";
            context.sendBroadcast(retrieved("<#> Your verification code is 482913. Do not share it. FA+9qCX9VSu"), playServices);
            context.sendBroadcast(retrieved("<#> Welcome back!"), playServices);
            context.sendBroadcast(new Intent(SmsOtpReceiver.SMS_RETRIEVED_ACTION)
                    .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status.RESULT_TIMEOUT), playServices);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList("482913"), codes);
        } finally {
            EventBus.unregister("OTP_RECEIVED", screen, EventBus.BusType.NETWORK_BUS);
        }
    }
}
