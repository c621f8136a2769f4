package com.dalveren.luban.module.memoryleak.upload.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalveren.luban.common.utils.context.AppContextHolder;
import com.dalveren.luban.common.utils.file.ZipUtil;
import com.dalveren.luban.common.utils.lru.LruCacheWithExpireTime;
import com.dalveren.luban.upload.data.UploadTaskInfo;
import java.io.File;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploadTaskTableTest {
    private static UploadTaskInfo part(int index) {
        UploadTaskInfo task = new UploadTaskInfo();
        task.setFileKey("heap-1");
        task.setFilePath("/data/heap.hprof.zip");
        task.setFileSize(3000);
        task.setPartCount(2);
        task.setPartIndex(index);
        task.setPartSize(1500);
        task.setPartStartPos(index * 1500L);
        return task;
    }

    @Test
    public void a_heap_dump_upload_resumes_from_the_parts_left_in_the_task_table() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        // as KoomUploadCoroutine stores the parts of a file it starts to upload
        for (int i = 0; i < 2; i++) {
            TaskInfoTable.INSTANCE.getDb().insert("task_info", null, TaskInfoTable.INSTANCE.toContentValues(part(i)));
        }
        UploadTaskInfo sent = part(0);
        sent.setCompleted(true);
        TaskInfoUpdater.INSTANCE.update(sent);

        List<UploadTaskInfo> parts = TaskInfoTable.INSTANCE.queryByFileKey("heap-1");
        assertEquals(2, parts.size());
        assertTrue(parts.get(0).isCompleted());
        assertFalse(parts.get(1).isCompleted());
        assertEquals(1500L, parts.get(1).getPartStartPos());
        assertEquals(1, TaskInfoTable.INSTANCE.queryByWhere("is_completed=?", new String[] {"0"}).size());

        TaskInfoTable.INSTANCE.deleteByFileKey("heap-1");
        assertTrue(TaskInfoTable.INSTANCE.queryAll().isEmpty());
    }

    @Test
    public void the_request_cache_evicts_the_least_recently_used_entry_and_drops_expired_ones() throws Exception {
        LruCacheWithExpireTime<Integer, String> cache = new LruCacheWithExpireTime<>(2);
        cache.put(1, "a", 0);
        cache.put(2, "b", 0);
        cache.get(1);
        cache.put(3, "c", 0);
        assertNull("2 was used least recently", cache.get(2));
        assertEquals("a", cache.get(1));
        cache.put(1, "again", 0);
        assertEquals("a present key keeps its value", "a", cache.get(1));

        cache.remove(1);
        cache.put(4, "d", 50);
        assertEquals("d", cache.get(4));
        for (int i = 0; i < 40 && cache.get(4) != null; i++) Thread.sleep(50);
        assertNull(cache.get(4));
        assertEquals("c", cache.get(3));
    }

    @Test
    public void zipping_into_a_missing_folder_returns_false() {
        String output = new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing/out.zip").getPath();
        assertFalse(ZipUtil.INSTANCE.zipFiles(Collections.<String>emptyList(), output, false));
    }
}
