package com.dalveren.diskusagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.dalveren.core.context.ComponentContext;
import com.dalveren.core.datastore.MemoryDataStore;
import com.dalveren.diskusagemanager.config.CleanupConfig;
import com.dalveren.diskusagemanager.data.CleanupReason;
import com.dalveren.diskusagemanager.data.FileItem;
import com.dalveren.diskusagemanager.data.StorageInfo2;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DiskUsageManagerTest {
    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    private final Context context = RuntimeEnvironment.getApplication();
    private MemoryDataStore store;
    private DiskUsageManager manager;

    @Before
    public void setUp() {
        MemoryDataStore.install();
        // as DiskUsageHelper.getOrCreateManager builds it from the app's disk usage settings
        manager = new DiskUsageManagerImpl(new ComponentContext("app", "app", new HashMap<>()),
                new CleanupConfig(0.8, 300L * 1024 * 1024, DAY, true, null));
        store = MemoryDataStore.STORES.get("diskusage_manager_storage_info_store");
    }

    private static class Feature implements DiskUsageManager.DiskCleanUpCallback {
        final List<CleanupReason> cleaned = Collections.synchronizedList(new ArrayList<>());
        final boolean active;
        Feature(boolean active) { this.active = active; }
        @Override public String getName() { return active ? "active" : "images"; }
        @Override public List<String> getDirectories() { return Collections.singletonList("/data/" + getName()); }
        @Override public boolean shouldCleanActively() { return active; }
        @Override public void cleanup(CleanupReason reason) { cleaned.add(reason); }
    }

    private void waitFor(String what, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
        assertTrue(what, done.getAsBoolean());
    }

    @Test
    public void a_nearly_full_disk_makes_every_registered_feature_clean_up() throws Exception {
        Feature images = new Feature(false);
        manager.registerFileCleanUpEvent(context, images);
        manager.setStorageInfo(new StorageInfo2(0, 0, 0, 90, 10, 100,
                Collections.singletonList(new FileItem(500, 500, true, 0, "/data/images"))));
        waitFor("storage info stored", () -> store.contains("storage_info"));

        manager.cleanUp(context);

        waitFor("pass finished", () -> store.contains("last_cleanup_time"));
        assertEquals(Collections.singletonList(CleanupReason.StorageLimitExceeded.INSTANCE), images.cleaned);
        assertFalse("the snapshot is used once", store.contains("storage_info"));
    }

    @Test
    public void with_room_on_the_disk_only_features_that_ask_for_it_are_cleaned() throws Exception {
        Feature images = new Feature(false);
        Feature active = new Feature(true);
        manager.registerFileCleanUpEvent(context, images);
        manager.registerFileCleanUpEvent(context, active);

        manager.cleanUp(context);

        waitFor("pass finished", () -> store.contains("last_cleanup_time"));
        assertTrue(images.cleaned.isEmpty());
        assertEquals(Collections.singletonList(CleanupReason.ActiveCleanup.INSTANCE), active.cleaned);
    }

    @Test
    public void a_full_cleanup_runs_at_most_once_a_day() {
        CleanupScheduleChecker checker = new CleanupScheduleChecker();
        long now = System.currentTimeMillis();
        assertTrue("never run", checker.shouldRunCleanup(0L, DAY, false));
        assertFalse(checker.shouldRunCleanup(now - DAY / 2, DAY, false));
        assertTrue(checker.shouldRunCleanup(now - 2 * DAY, DAY, false));
        assertTrue("forced", checker.shouldRunCleanup(now - DAY / 2, DAY, true));
    }
}
