/*
 * Indexes cached media resources kept in several per-type directories, tracking each one's byte
 * size and modification time in an access-ordered map, and mirrors changes into a journal file
 * under the cache root. The shared instance must be initialized first; initialize recreates the
 * journal and queues a trim. Commits add entries and grow the running size, removals delete files
 * and shrink it, and trims evict from the map head until the size fits. Rebuilds and trims run one
 * at a time on a single-worker executor.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.record;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootManager;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.DiskLruCacheFactory;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaCacheDirs;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DiskLruRecordCache {

    public static final String TAG = "b";

    public File journalFile;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile DiskLruRecordCache instance;

    public SSZMediaCacheConfig config;

    /**
     * Appending writer over journalFile; each write is flushed at once, and rebuildJournal closes
     * and replaces it.
     */
    public Writer journalWriter;

    /**
     * In access order, get and put move a key to the tail, so the head is the least recently used
     * entry or, right after a rebuild, the oldest file. Read and changed under the instance lock.
     */
    public final LinkedHashMap<String, CacheEntry> lruEntries;

    /**
     * No core threads, one worker and an unbounded queue: rebuild and trim tasks run one at a time
     * in submission order. requestTrim also locks on this object.
     */
    public final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 60L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<>());

    /**
     * 1 while a CleanUpCallable is queued or running; set by requestTrim and cleared by the
     * callable's notify methods.
     */
    public volatile int trimming = 0;

    /**
     * Counts REMOVE lines since the last rebuild; handleCommit weighs it against the entry count,
     * and rebuildJournal resets it to 0.
     */
    public int redundantOpCount;

    /**
     * Total bytes of all indexed entries, recomputed from disk by rebuildJournal.
     */
    public long size = 0;

    /**
     * Type code to directory for types 101 to 106; rebuildJournal scans only these.
     */
    public HashMap<Integer, String> dirPaths;

    public CleanUpCallable cleanUpCallable;

    public final Callable<Void> rebuildCallable = () -> {
        rebuildJournal(this);
        return null;
    };

    public DiskLruRecordCache() {
        lruEntries = new LinkedHashMap<>(0, 0.75F, true);
    }

    /**
     * Must run before commits, removals or touches, which use journalWriter. The previous journal
     * is deleted rather than replayed, so the index stays empty until the queued trim rebuilds it
     * from disk.
     */
    public void initialize(Context context, SSZMediaCacheConfig config)
            throws IOException {
        this.config = config;

        context = context.getApplicationContext();

        dirPaths = new HashMap<>();

        dirPaths.put(103,
                MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(103));
        dirPaths.put(101,
                MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(101));
        dirPaths.put(104,
                MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(104));
        dirPaths.put(102,
                MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(102));
        dirPaths.put(105,
                MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(105));
        dirPaths.put(106,
                MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(106));

        String rootDir = CacheRootManager.getInstance().getRootDirectory().getAbsolutePath();

        journalFile = new File(rootDir, "journal");

        if(!journalFile.getParentFile().exists()){
            journalFile.getParentFile().mkdirs();
        }

        if(journalFile.exists()) {
            if(journalFile.delete()) {
                MediaUtils.logDebug(TAG, "File delete Success.");
            } else {
                MediaUtils.logDebug(TAG,"File delete Failed.");
            }
        }
        journalFile.createNewFile();

        journalWriter = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(journalFile, true), DiskLruUtil.CHARSET));

        //每次启动的时候都把缓存空间降低到默认的阈值以下，以保证后续可以缓存一定的资源
        requestTrim(getCleanupThreshold() * 1024 * 1024 * (config == null ? 0.5f : config.getCleanupFactor()), false, null);
    }

    /**
     * Threshold in megabytes; callers multiply by 1024 * 1024 to compare with size. Without a
     * config it is 80, i.e. 83886080 bytes.
     */
    public float getCleanupThreshold() {
        if (config != null) {
            return config.getCacheCleanupThreshold();
        }
        return 80f;
    }


    /**
     * Non-static inner class, so static code creates it as cache.new CacheEntry(); fileSize is in
     * bytes.
     */
    public final class CacheEntry {
        public int resType;
        public String key;
        public long lastModified;
        public long fileSize;
    }


    /**
     * Every caller passes index 0, so key "abc" maps to "abc.0" in its type directory.
     */
    public final String buildFileName(String key, int index) {
        return key + '.' + index;
    }

    /**
     * Returns false without journaling when the key is unknown. Otherwise it calls remove on the
     * type's DiskLruCacheFactory helper, deletes key.0 as a file or whole directory, subtracts its
     * size and journals REMOVE. Reentrant, since trimToSize calls it while holding the lock.
     */
    public final synchronized boolean remove(String key) throws IOException {
        CacheEntry entry = lruEntries.get(key);
        if (entry == null) {
            MediaUtils.logDebug(TAG, "remove: not exist");
            return false;
        }

        MediaUtils.logDebug(TAG, "remove: remove key = " + key + " resType = " + entry.resType);
        DiskLruCacheFactory.getInstance().getCacheHelper(entry.resType).remove(key, false);

        String dirPath = MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(entry.resType);
        File fileKey = new File(dirPath, buildFileName(entry.key, 0));
        if(fileKey.exists()) {
            if (fileKey.isFile()){
                if (fileKey.delete()) {
                    MediaUtils.logDebug(TAG, "File delete Success.");
                } else {
                    MediaUtils.logDebug(TAG,"File delete Failed.");
                }
            } else {
                CacheFileUtils.deleteFile(fileKey);
            }
        }

        long fileSize = entry.fileSize;
        size -= fileSize;
        MediaUtils.logDebug(TAG, "remove: file key = " + key + " fileSize = " + fileSize);
        MediaUtils.logDebug(TAG, "remove: size = " + size);

        entry.fileSize = 0;
        redundantOpCount++;
        // REMOVE lines carry time 0, e.g. "REMOVE 101 abc 2048 0" for a 2048-byte entry of type
        // 101.
        journalWriter.append(buildJournalLine("REMOVE", entry.resType, fileSize, key, 0));
        journalWriter.flush();
        lruEntries.remove(key);

        return true;
    }

    /**
     * Indexes key.0 after it is written: a file counts its length, a directory its total size. The
     * entry goes to the LRU tail, and journal write errors are only printed.
     */
    public void handleCommit(int resType, String key) {
        synchronized (DiskLruRecordCache.this) {
            String resDir = MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(resType);
            File resFile = new File(resDir, buildFileName(key, 0));
            long fileSize = resFile.isFile() ? resFile.length() : CacheIoUtils.getDirectorySize(resFile);
            long lastModify = resFile.lastModified();

            MediaUtils.logDebug(TAG, "handleCommitRes: resType = " + resType + " key = " + key + " fileSize = " + fileSize + " lastModify = " + lastModify);

            CacheEntry newEntry = new CacheEntry();
            newEntry.resType = resType;
            newEntry.key = key;
            newEntry.lastModified = lastModify;
            newEntry.fileSize = fileSize;

            // Replacing a key swaps sizes: size 500, old entry 200 and new file 300 give 500 - 200
            // + 300 = 600.
            CacheEntry oldEntry = lruEntries.put(key, newEntry);
            if (oldEntry != null) {
                size -= oldEntry.fileSize;
            }
            //更新缓存大小
            size += fileSize;
            MediaUtils.logDebug(TAG, " handleCommitRes cur cache size = " + size);
            //保存索引
            try {
                journalWriter.write(buildJournalLine("CLEAN", resType, fileSize, key, lastModify));
                journalWriter.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Needs at least 1000 REMOVE lines and no fewer than the live entries: 1200 against
            // 800 entries rebuilds, 1200 against 1500 does not.
            boolean needRebuild = redundantOpCount >= 1000 &&
                    redundantOpCount >= lruEntries.size();
            if (needRebuild) {
                executor.submit(rebuildCallable);
            }
        }
    }

    public static DiskLruRecordCache getInstance() {
        if (instance == null) {
            synchronized (DiskLruRecordCache.class) {
                if (instance == null) {
                    instance = new DiskLruRecordCache();
                }
            }
        }
        return instance;
    }

    /**
     * maxSize, in bytes, only bounds the loop; the configured threshold decides whether to start
     * unless force is set. With threshold 80 and maxSize 41943040, a size of 90 MB evicts head
     * entries down to at most 40 MB, while 70 MB returns at once.
     */
    public static void trimToSize(DiskLruRecordCache cache, float maxSize, boolean force) throws IOException {
        synchronized (cache) {

            MediaUtils.logDebug(TAG, " trimToSize cur size = " + cache.size + " max size = " + ((cache.getCleanupThreshold() * 1024 * 1024)) + " in MB = " + cache.getCleanupThreshold());
            MediaUtils.logDebug(TAG, " trimToSize force = " + force + " maxSize = " + maxSize);
            //未达到最大缓存容量
            if (cache.size < cache.getCleanupThreshold() * 1024 * 1024 && !force) {
                MediaUtils.logDebug(TAG, "trimToSize: 未达到最大缓存容量");
                return;
            }

            //清理最古老的文件
            while (cache.size > maxSize) {
                // remove takes the head key out of the map, so each pass evicts the next least
                // recently used entry.
                Map.Entry<String, CacheEntry> toEvict = cache.lruEntries.entrySet().iterator().next();
                MediaUtils.logDebug(TAG, " trimToSize: 清理文件: key = " + toEvict.getKey());
                cache.remove(toEvict.getKey());
            }
        }
    }


    /**
     * Rebuilds index and journal from disk: each non-journal item in each type directory becomes
     * an entry keyed by its name up to the first dot, so "abc.0" gives "abc". Entries are inserted
     * oldest modification time first, making the oldest the first to evict; journal lines follow
     * scan order. The shared writer is then reopened in append mode.
     */
    public static void rebuildJournal(DiskLruRecordCache cache) throws IOException {
        synchronized (cache) {
            MediaUtils.logDebug(TAG, "rebuildJournal");
            // Opened without append, truncating the journal before the new CLEAN lines.
            Writer newJournalWriter = new BufferedWriter(
                    new OutputStreamWriter(new FileOutputStream(cache.journalFile), DiskLruUtil.CHARSET));
            List<CacheEntry> toRebuild = new ArrayList<>();
            cache.size = 0;
            cache.lruEntries.clear();
            for (Map.Entry<Integer, String> dir : cache.dirPaths.entrySet()) {
                String dirPath = dir.getValue();
                int resType = dir.getKey();
                if (TextUtils.isEmpty(dirPath)) {
                    continue;
                }
                File dirFile = new File(dirPath);
                if (!dirFile.exists()) {
                    continue;
                }

                File[] files = dirFile.listFiles();
                for (File itemFile : files) {
                    String fileName = itemFile.getName();
                    if (!fileName.equals("journal")) {
                        long lastModifyTime = itemFile.lastModified();
                        long fileSize = itemFile.isFile() ? CacheIoUtils.getFileSize(itemFile) : CacheIoUtils.getDirectorySize(itemFile);
                        cache.size += fileSize;
                        MediaUtils.logDebug(TAG, "buildJournalCallable: itemFile = " + itemFile.getName() + " size = " + fileSize);

                        CacheEntry newEntry = cache.new CacheEntry();
                        newEntry.key = fileName.substring(0, fileName.indexOf('.'));
                        newEntry.lastModified = lastModifyTime;
                        newEntry.fileSize = fileSize;
                        newEntry.resType = resType;

                        toRebuild.add(newEntry);

                        String journalLine = cache.buildJournalLine("CLEAN", resType, fileSize, fileName.substring(0, fileName.indexOf('.')), lastModifyTime);
                        newJournalWriter.write(journalLine);
                    }
                }
            }
            newJournalWriter.close();
            Collections.sort(toRebuild, new Comparator<CacheEntry>() {
                @Override
                public int compare(CacheEntry o1, CacheEntry o2) {
                    if (o1.lastModified < o2.lastModified)
                        return -1;
                    else if (o1.lastModified > o2.lastModified)
                        return 1;
                    else
                        return 0;
                }
            });

            for (CacheEntry entry2Rebuild : toRebuild) {
                cache.lruEntries.put(entry2Rebuild.key, entry2Rebuild);
            }
            if (cache.journalWriter != null) {
                cache.journalWriter.close();
            }
            cache.journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(cache.journalFile, true),
                    DiskLruUtil.CHARSET));
            cache.redundantOpCount = 0;
        }
    }

    //更新缓存内对应文件的最后一次访问时间，使其处于LRU结尾
    public void touch(String key) {
        // The lookup in the access-ordered map moves the key to the tail, and setting the file
        // time to now keeps it late after a rebuild too. Unknown keys are ignored.
        if (lruEntries == null) {
            return;
        }
        CacheEntry entry;
        synchronized (this) {
            entry = lruEntries.get(key);
        }
        if (entry == null) {
            return;
        }

        String cacheDir = MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(entry.resType);
        File resFile = new File(cacheDir, buildFileName(key, 0));
        resFile.setLastModified(System.currentTimeMillis());
        MediaUtils.logDebug(TAG, " updateTime: 更新文件最后修改时间 key = " + key);
    }

    /**
     * Writes op, resType, key, fileSize, time, unlike the parameter order: ("CLEAN", 101, 2048,
     * "abc", 1700) gives "CLEAN 101 abc 2048 1700" and a newline.
     */
    public final String buildJournalLine(String op, int resType, long fileSize, String key, long fileLastModify) {
        StringBuilder line = new StringBuilder();
        line.append(op).append(" ");
        line.append(resType).append(" ");
        line.append(key).append(" ");
        line.append(fileSize).append(" ");
        line.append(fileLastModify).append("\n");
        return line.toString();
    }


    /**
     * One shared callable serves all requests. While a trim is pending, a new request does not
     * submit again; it only overwrites maxSize and force and adds its callback if given and not
     * already present. The list is never cleared, so each registered callback hears every later trim
     * result.
     */
    public void requestTrim(float maxSize, boolean force, TrimCallback callback) {
        // A queued callable that has not yet reached trimToSize uses the maxSize and force written
        // here, since all requests share one instance.
        synchronized (executor) {
            if (cleanUpCallable == null) {
                cleanUpCallable = new CleanUpCallable(this);
            }
            cleanUpCallable.maxSize = maxSize;
            if (cleanUpCallable.callbacks == null) {
                cleanUpCallable.callbacks = new CopyOnWriteArrayList<>();
            }
            if (callback != null && !cleanUpCallable.callbacks.contains(callback)) {
                cleanUpCallable.callbacks.add(callback);
            }

            cleanUpCallable.force = force;

            if (trimming == 0) {
                MediaUtils.logDebug(TAG, " trimToSize idel start trim to size");
                trimming = 1;

                executor.submit(cleanUpCallable);
            } else {
                MediaUtils.logDebug(TAG, " trimToSize trimming return");
            }
        }

    }

    /**
     * Holds the cache weakly and reports failure if it is gone. Each run rebuilds from disk so
     * size matches the directories, then trims, then clears trimming and calls every registered
     * callback.
     */
    public static class CleanUpCallable implements Callable {

        public float maxSize;
        public WeakReference<DiskLruRecordCache> cacheRef;
        public List<TrimCallback> callbacks;
        public boolean force;


        public CleanUpCallable(DiskLruRecordCache cache)
        {
            cacheRef = new WeakReference<>(cache);
        }

        /**
         * trimming is cleared before callbacks run, so a callback can call requestTrim and get a
         * fresh submission.
         */
        public final void notifyFailure() {
            MediaUtils.logDebug(TAG, " trimToSize callback all failed");
            if (cacheRef.get() != null) {
                cacheRef.get().trimming = 0;
            }
            if (callbacks != null) {
                for (TrimCallback callback : callbacks) {
                    callback.onFailed();
                }
            }
        }

        public final void notifySuccess() {
            MediaUtils.logDebug(TAG, " trimToSize callback all success");
            if (cacheRef.get() != null) {
                cacheRef.get().trimming = 0;
            }
            if (callbacks != null) {
                for (TrimCallback callback : callbacks) {
                    callback.onSuccess();
                }
            }
        }

        @Override
        public Object call() throws Exception {
            DiskLruRecordCache outer = cacheRef.get();
            if (outer != null) {
                try {
                    DiskLruRecordCache.rebuildJournal(outer);
                    // 进行一次清理动作
                    DiskLruRecordCache.trimToSize(outer, maxSize, force);
                    notifySuccess();
                } catch (IOException e) {
                    notifyFailure();
                }
            } else {
                MediaUtils.logWarning(TAG, " CleanUpCallableImpl outer = null clean failed");
                notifyFailure();
            }
            return null;
        }
    }
}
