package com.dalveren.app.domain.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.data.viewmodel.chat.ChatDateHeaderMessage;
import com.dalveren.app.data.viewmodel.chat.ChatMessage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateHeaderInserterTest {
    private static ChatMessage sentAt(int time) {
        ChatMessage message = new ChatMessage();
        message.setTime(time);
        return message;
    }

    @Test
    public void a_chat_history_gets_one_date_header_per_day_run() {
        int day1 = 1_700_050_000; // about noon UTC, so a minute later is the same day anywhere
        ChatMessage a = sentAt(day1);
        ChatMessage b = sentAt(day1 + 60);
        ChatMessage pending = sentAt(0); // not sent yet: no date, so no header of its own
        ChatMessage c = sentAt(day1 + 2 * 86400);
        List<ChatMessage> history = new ArrayList<>(Arrays.asList(a, b, pending, c));

        new DateHeaderInserter().insertDateHeaders(history);

        // Each header follows the last message of its day, carrying that message's time.
        assertEquals(6, history.size());
        assertSame(a, history.get(0));
        assertSame(b, history.get(1));
        assertTrue(history.get(2) instanceof ChatDateHeaderMessage);
        assertEquals("date_header_" + b.getTime(), history.get(2).getGeneratedId());
        assertSame(pending, history.get(3));
        assertSame(c, history.get(4));
        assertTrue(history.get(5) instanceof ChatDateHeaderMessage);
        assertEquals(c.getTime(), history.get(5).getTime());
    }
}
