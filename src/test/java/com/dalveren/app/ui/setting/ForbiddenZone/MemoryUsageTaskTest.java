package com.dalveren.app.ui.setting.ForbiddenZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dalveren.app.util.device.memory.JournalWriter;
import com.dalveren.ar.R;
import com.google.gson.JsonParser;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemoryUsageTaskTest {

    @After
    public void clearMonitor() {
        ForbiddenZoneHelper.INSTANCE.setCurrentView(null);
    }

    @Test
    public void the_memory_monitor_shows_java_native_and_free_memory_in_its_text_view() {
        FrameLayout monitor = new FrameLayout(RuntimeEnvironment.getApplication());
        TextView info = new TextView(monitor.getContext());
        info.setId(R.id.text_info);
        monitor.addView(info);
        ForbiddenZoneHelper.INSTANCE.setCurrentView(monitor);
        ForbiddenZoneHelper.INSTANCE.setSizeCount(Integer.MAX_VALUE);

        new MemoryUsageTask().run();
        shadowOf(Looper.getMainLooper()).idle();

        String text = info.getText().toString();
        assertTrue(text, text.matches("Java: \\d+\\.\\d MB\nNative: -?\\d+\\.\\d MB\nRuntime Free: \\d+\\.\\d MB"));
    }

    @Test
    public void a_journal_line_carries_the_max_heap_as_maxDH() throws Exception {
        File journal = new File(RuntimeEnvironment.getApplication().getFilesDir(), "ramUsage/journal");
        journal.delete();
        new JournalWriter.JournalWriteTask(1).run();
        String line = Files.readAllLines(journal.toPath()).get(0);
        assertEquals(Runtime.getRuntime().maxMemory() / (1024 * 1024),
                JsonParser.parseString(line).getAsJsonObject().get("maxDH").getAsLong());
    }
}
