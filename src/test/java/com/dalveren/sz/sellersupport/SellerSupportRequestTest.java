package com.dalveren.sz.sellersupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkData;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkRequestExecutor;
import com.dalveren.sz.sellersupport.chat.network.executor.RequestCallback;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Seller-support chat cards load their data off the main thread and get the outcome back on it. */
@RunWith(RobolectricTestRunner.class)
public class SellerSupportRequestTest {

    /** Answers a voucher claim by its code: "OK" succeeds, "GONE" is a server error, others give no result. */
    static class ClaimVoucher extends NetworkRequestExecutor<String, String> {
        @Override
        public NetworkData<String> requestData(String code, RequestCallback<String> callback) {
            if ("OK".equals(code)) return new NetworkData<String>("claimed " + code, "");
            if ("GONE".equals(code)) return new NetworkData<String>(4001, "voucher fully redeemed");
            return null;
        }
    }

    private static List<String> run(String code) throws InterruptedException {
        List<String> outcome = new ArrayList<>();
        new ClaimVoucher().execute(code, new RequestCallback<String>() {
            @Override
            public void onSuccess(String result) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                outcome.add("ok:" + result);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                outcome.add(errCode + ":" + errMsg);
            }
        });
        for (int i = 0; i < 200 && outcome.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void claim_outcomes_reach_the_card_on_the_main_thread() throws Exception {
        assertEquals("[ok:claimed OK]", run("OK").toString());
        assertEquals("[4001:voucher fully redeemed]", run("GONE").toString());
        assertEquals("[-99:no result]", run("XYZ").toString());
    }
}
