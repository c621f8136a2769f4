package com.dalveren.app.util;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.domain.interactor.SendOtpV4Interactor;
import com.dalveren.app.network.http.api.OtpApi;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventListener;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class AppEventBusTest {
    @Test
    public void a_failed_otp_send_reaches_the_otp_screens_listener_until_it_unregisters() {
        // the server can't be reached: the call fails as an offline one does
        OtpApi offline = (OtpApi) Proxy.newProxyInstance(OtpApi.class.getClassLoader(), new Class<?>[] {OtpApi.class},
                (api, method, args) -> Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class},
                        (call, m, a) -> {
                            throw new IOException("offline");
                        }));
        SendOtpV4Interactor send = new SendOtpV4Interactor(new EventBus(), offline);
        send.setVcodeType(1);
        send.setChannel(1);
        List<BusEvent> heard = new ArrayList<>();
        EventListener otpScreen = heard::add;
        // the name and bus that the OTP screen (ui/auth2/otp/OtpPresenter2) registers its listener under
        com.ixtefen.android.appkit.eventbus.EventBus.register("SEND_V_CODE_FAIL", otpScreen,
                com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        try {
            send.execute();
            assertEquals(1, heard.size());
            assertEquals(-1, ((ResponseCommonData) heard.get(0).data).errorCode);
        } finally {
            com.ixtefen.android.appkit.eventbus.EventBus.unregister("SEND_V_CODE_FAIL", otpScreen,
                    com.ixtefen.android.appkit.eventbus.EventBus.BusType.NETWORK_BUS);
        }
        send.execute();
        assertEquals(1, heard.size());
    }
}
