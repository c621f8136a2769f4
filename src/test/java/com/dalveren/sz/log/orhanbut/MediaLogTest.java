package com.dalveren.sz.log.orhanbut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.sz.sztrackingkit.setting.EventDbConverter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import okio.ByteString;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media SDK's file log and its tracking events' local store. */
@RunWith(RobolectricTestRunner.class)
public class MediaLogTest {
    private static String readLogs(File dir) throws Exception {
        StringBuilder all = new StringBuilder();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) all.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        return all.toString();
    }

    @Test
    public void media_log_lines_reach_the_folder_the_log_uploader_collects() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        FileLogger logger = new FileLogger(context, false);
        logger.info("upload %s started", "clip-7");
        logger.tag("Editor").log("filter applied");

        File dir = new File(LogPaths.getLogPath(context));
        String logs = "";
        for (int i = 0; i < 100 && !(logs.contains("filter applied") && logs.contains("upload clip-7 started")); i++) {
            Thread.sleep(50);
            logs = readLogs(dir);
        }
        assertTrue(logs, logs.contains("upload clip-7 started"));
        assertTrue("a tagged line carries its tag: " + logs, logs.contains("SZ-Editor") && logs.contains("filter applied"));
    }

    private static Event event(int id, String body) {
        Header header = new Header.Builder().id(id).scene_id(3).timestamp(1000L + id).device_id("dev").build();
        return new Event.Builder().header(header).body(ByteString.encodeUtf8(body)).build();
    }

    @Test
    public void tracking_events_come_back_from_their_stored_rows_in_order_and_bad_rows_are_skipped() {
        EventDbConverter converter = new EventDbConverter();
        SZTrackingDBModel first = converter.toDbModel(event(1, "play"));
        SZTrackingDBModel second = converter.toDbModel(event(2, "pause"));
        assertEquals(Integer.valueOf(2), second.eventId);
        assertEquals(Long.valueOf(1002L), second.timestamp);
        SZTrackingDBModel broken = converter.toDbModel(event(3, "seek"));
        broken.header = "not base64 %%";

        EventList batch = converter.toMessage(Arrays.asList(first, broken, second));
        assertEquals(Arrays.asList(event(1, "play"), event(2, "pause")), batch.events);
        assertNull("an event without a body is not stored", converter.toDbModel(new Event.Builder().header(event(4, "x").header).build()));
    }
}
