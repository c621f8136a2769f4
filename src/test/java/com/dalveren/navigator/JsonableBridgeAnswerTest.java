package com.dalveren.navigator;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.util.luna.LunaResponse;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.google.gson.JsonObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A protocol answer (a navigator Jsonable) handed back to the page through a bridge response. */
@RunWith(RobolectricTestRunner.class)
public class JsonableBridgeAnswerTest {

    @Test
    public void protocol_answer_is_sent_as_the_bridge_response_data() {
        DataResponse<LunaResponse> response = DataResponse.success(new LunaResponse("dark"));

        JsonObject json = response.toJsonObject();

        assertEquals(0, json.get("error").getAsInt());
        assertEquals("", json.get("errorMessage").getAsString());
        assertEquals("dark", json.getAsJsonObject("data").get("value").getAsString());
        assertEquals(new LunaResponse("dark"), response.getData());
    }
}
