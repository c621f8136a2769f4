package com.dalveren.app.ui.home.native_home;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletBarMappingRulesTest {
    private static JSONObject endpoint(String items) throws Exception {
        return new JSONObject("{\"data\":{\"background\":{\"items\":" + items + "}}}");
    }

    private static String item(String banner, long start, long end, String display) {
        return "{\"banner_image\":\"" + banner + "\",\"start\":" + start + ",\"end\":" + end
                + (display == null ? "" : ",\"display\":" + display) + "}";
    }

    @Test
    public void wallet_bar_shows_the_first_current_mobile_banner_of_endpoint5() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        JSONObject data = new JSONObject()
                .put("endpoint2", endpoint("[" + item("group.png", now - 60, now + 60, null) + "]"))
                .put("endpoint5", endpoint("[" + item("expired.png", now - 120, now - 60, null) + ","
                        + item("desktop.png", now - 60, now + 60, "{\"desktop\":true}") + ","
                        + item("mobile.png", now - 60, now + 60, "{\"mobile\":true}") + "]"));
        assertEquals("mobile.png", new WalletBarMappingRules().getBgImageUrl(data));
        assertEquals(3, new WalletBarMappingRules().getCustomBg(data).length());
    }

    @Test
    public void wallet_bar_falls_back_to_endpoint2_and_to_no_banner() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        WalletBarMappingRules rules = new WalletBarMappingRules();
        JSONObject group = new JSONObject().put("endpoint2", endpoint("[" + item("group.png", now, now, null) + "]"));
        assertEquals("group.png", rules.getBgImageUrl(group));
        JSONObject noEnd = new JSONObject().put("endpoint5", new JSONObject("{\"data\":{\"background\":{\"items\":[{\"banner_image\":\"x\",\"start\":0}]}}}"));
        assertEquals("", rules.getBgImageUrl(noEnd));
        assertEquals("", rules.getBgImageUrl(new JSONObject()));
        assertEquals(0, rules.getCustomBg(new JSONObject()).length());
    }
}
