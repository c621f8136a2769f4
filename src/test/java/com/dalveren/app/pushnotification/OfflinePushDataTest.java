package com.dalveren.app.pushnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflinePushDataTest {
    @Test
    public void a_received_push_message_is_read_into_the_notification_it_shows() {
        // the data map of an FCM message as ShopeeFcmMessageService hands it on: all values text
        Map<String, String> data = new HashMap<>();
        data.put("content", "{\"content\":\"Your order has shipped\",\"imgid\":\"img1\",\"pn_avatar_img_id\":\"ava1\"}");
        data.put("title", "Order update");
        data.put("apprl", "/order/123");
        data.put("pn_type", "2");
        data.put("create_time_nano", "1700000000");
        data.put("thread_id", "t-9");
        data.put("delete_request", "true");
        List<Exception> errors = new ArrayList<>();

        OfflinePushData push = OfflinePushData.parseMap(data, "New notification", e -> {
            errors.add(e);
            return kotlin.Unit.INSTANCE;
        });

        assertTrue(errors.isEmpty());
        assertEquals("Your order has shipped", push.getContent());
        assertEquals("img1", push.getImageUrl());
        assertEquals("ava1", push.getAvatarUrl());
        assertEquals("Order update", push.getTitle());
        assertEquals("/order/123", push.getApprl());
        assertEquals("", push.getParameter());
        assertEquals(2, push.getPnType());
        assertEquals(Long.valueOf(1700000000L), push.getChatCreateTime());
        assertEquals("t-9", push.getThreadId());
        assertTrue(push.getDeleteRequest());

        // without a content the default text is shown
        assertEquals("New notification",
                OfflinePushData.parseMap(new HashMap<>(), "New notification", e -> kotlin.Unit.INSTANCE).getContent());
    }
}
