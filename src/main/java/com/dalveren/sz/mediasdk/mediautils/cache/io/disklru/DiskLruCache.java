package com.dalveren.sz.mediasdk.mediautils.cache.io.disklru;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The media cache's journaled LRU store on disk. Each entry holds valueCount values; value i of an
 * entry is the file or directory "key.i" in the cache directory (a resource may be a single file
 * or an unzipped folder). A stream opened by index is written to "key.i.tmp" and moved in place
 * on commit. The journal keeps the entries and their sizes across starts; when the size passes
 * maxSize, the least recently used entries are dropped until it is under maxSize * trimRatio.
 */
public final class DiskLruCache implements Closeable {

    static final String JOURNAL_FILE = "journal";
    static final String JOURNAL_FILE_TMP = "journal.tmp";
    static final String MAGIC = "libcore.io.DiskLruCache";
    static final String VERSION_1 = "1";
    private static final Pattern LEGAL_KEY_PATTERN = Pattern.compile("[a-zA-Z0-9_-]{1,120}");

    public final File directory;
    private final File journalFile;
    private final File journalFileTmp;
    private final long appVersion;
    private final int valueCount;
    private final long maxSize;
    private final float trimRatio;
    private long size;

    public Writer journalWriter;
    public final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, long appVersion, int valueCount, long maxSize, float trimRatio) {
        this.directory = directory;
        this.appVersion = appVersion;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.trimRatio = trimRatio;
        this.journalFile = new File(directory, JOURNAL_FILE);
        this.journalFileTmp = new File(directory, JOURNAL_FILE_TMP);
    }

    /**
     * Opens the cache in directory. With readJournal the entries of the existing journal are kept
     * (a journal of another appVersion or valueCount is dropped with the cache's files); with
     * trimOnOpen the cache is trimmed to its size right away.
     */
    public static DiskLruCache open(File directory, long appVersion, int valueCount, long maxSize,
                                    boolean readJournal, float trimRatio, boolean trimOnOpen) throws IOException {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        directory.mkdirs();
        DiskLruCache cache = new DiskLruCache(directory, appVersion, valueCount, maxSize, trimRatio);
        if (readJournal && cache.journalFile.exists()) {
            try {
                cache.readJournal();
            } catch (IOException e) {
                cache.lruEntries.clear();
                cache.size = 0;
                File[] files = directory.listFiles();
                if (files != null) {
                    for (File file : files) {
                        DiskLruUtil.deleteRecursively(file);
                    }
                }
            }
        }
        cache.rebuildJournal();
        if (trimOnOpen) {
            cache.trimToSize();
        }
        return cache;
    }

    private void readJournal() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(journalFile), DiskLruUtil.CHARSET));
        try {
            if (!MAGIC.equals(reader.readLine()) || !VERSION_1.equals(reader.readLine())
                    || !String.valueOf(appVersion).equals(reader.readLine())
                    || !String.valueOf(valueCount).equals(reader.readLine())
                    || !"".equals(reader.readLine())) {
                throw new IOException("unexpected journal header");
            }
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split(" ");
                if (parts.length < 2) {
                    continue;
                }
                String key = parts[1];
                if ("REMOVE".equals(parts[0])) {
                    lruEntries.remove(key);
                    continue;
                }
                Entry entry = lruEntries.get(key);
                if (entry == null) {
                    entry = new Entry(key);
                    lruEntries.put(key, entry);
                }
                if ("CLEAN".equals(parts[0]) && parts.length == 2 + valueCount) {
                    entry.readable = true;
                    entry.currentEditor = null;
                    for (int i = 0; i < valueCount; i++) {
                        entry.lengths[i] = Long.parseLong(parts[2 + i]);
                    }
                } else if ("DIRTY".equals(parts[0])) {
                    entry.currentEditor = new Editor(entry);
                }
            }
        } finally {
            CacheIoUtils.closeQuietly(reader);
        }
        // An edit that never finished leaves nothing usable behind.
        size = 0;
        for (Iterator<Entry> it = lruEntries.values().iterator(); it.hasNext(); ) {
            Entry entry = it.next();
            if (entry.currentEditor == null && entry.readable) {
                for (int i = 0; i < valueCount; i++) {
                    size += entry.lengths[i];
                }
            } else {
                entry.currentEditor = null;
                for (int i = 0; i < valueCount; i++) {
                    DiskLruUtil.deleteRecursively(entry.getCleanFile(i));
                    DiskLruUtil.deleteRecursively(entry.getDirtyFile(i));
                }
                it.remove();
            }
        }
    }

    private synchronized void rebuildJournal() throws IOException {
        if (journalWriter != null) {
            journalWriter.close();
        }
        Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFileTmp), DiskLruUtil.CHARSET));
        try {
            writer.write(MAGIC + "\n" + VERSION_1 + "\n" + appVersion + "\n" + valueCount + "\n\n");
            for (Entry entry : lruEntries.values()) {
                if (entry.currentEditor != null) {
                    writer.write("DIRTY " + entry.key + "\n");
                } else {
                    writer.write("CLEAN " + entry.key + entry.getLengths() + "\n");
                }
            }
        } finally {
            writer.close();
        }
        if (journalFile.exists() && !journalFile.delete()) {
            throw new IOException("cannot replace journal");
        }
        if (!journalFileTmp.renameTo(journalFile)) {
            throw new IOException("cannot rename journal");
        }
        journalWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(journalFile, true), DiskLruUtil.CHARSET));
    }

    public void validateKey(String key) {
        if (key == null || !LEGAL_KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match [a-zA-Z0-9_-]{1,120}: \"" + key + "\"");
        }
    }

    /**
     * The edit in progress of the entry of uuid (hashed to its key), or null.
     */
    public synchronized Editor getCurrentEditor(String uuid) {
        Entry entry = lruEntries.get(CacheIoUtils.toMd5Key(uuid));
        return entry == null ? null : entry.currentEditor;
    }

    /**
     * The path of value index of the entry of uuid (hashed to its key); empty when there is none.
     */
    public synchronized String getFilePath(String uuid, int index) {
        Entry entry = lruEntries.get(CacheIoUtils.toMd5Key(uuid));
        return entry == null ? "" : entry.getCleanFile(index).getAbsolutePath();
    }

    public synchronized long size() {
        return size;
    }

    /**
     * Drops the entry of key (already hashed) with its files; false when it is unknown or being
     * edited.
     */
    public synchronized boolean remove(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null || entry.currentEditor != null) {
            return false;
        }
        for (int i = 0; i < valueCount; i++) {
            DiskLruUtil.deleteRecursively(entry.getCleanFile(i));
            size -= entry.lengths[i];
            entry.lengths[i] = 0;
        }
        journalWriter.write("REMOVE " + key + "\n");
        journalWriter.flush();
        lruEntries.remove(key);
        return true;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        if (entry.currentEditor != editor) {
            throw new IllegalStateException("editor is not the entry's current edit");
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            File clean = entry.getCleanFile(i);
            if (success) {
                if (dirty.exists()) {
                    DiskLruUtil.deleteRecursively(clean);
                    if (!dirty.renameTo(clean)) {
                        success = false;
                    }
                }
            } else {
                DiskLruUtil.deleteRecursively(dirty);
            }
        }
        entry.currentEditor = null;
        if (success) {
            for (int i = 0; i < valueCount; i++) {
                long newLength = DiskLruUtil.sizeOf(entry.getCleanFile(i));
                size = size - entry.lengths[i] + newLength;
                entry.lengths[i] = newLength;
            }
            entry.readable = true;
            journalWriter.write("CLEAN " + entry.key + entry.getLengths() + "\n");
        } else if (entry.readable) {
            journalWriter.write("CLEAN " + entry.key + entry.getLengths() + "\n");
        } else {
            for (int i = 0; i < valueCount; i++) {
                DiskLruUtil.deleteRecursively(entry.getCleanFile(i));
            }
            lruEntries.remove(entry.key);
            journalWriter.write("REMOVE " + entry.key + "\n");
        }
        journalWriter.flush();
        trimToSize();
    }

    /**
     * Drops the least recently used entries that are not being edited once the size passes
     * maxSize, down to maxSize * trimRatio (maxSize itself for a ratio outside (0, 1]).
     */
    public synchronized void trimToSize() throws IOException {
        if (size <= maxSize) {
            return;
        }
        long target = trimRatio > 0 && trimRatio <= 1 ? (long) (maxSize * trimRatio) : maxSize;
        for (String key : new ArrayList<>(lruEntries.keySet())) {
            if (size <= target) {
                break;
            }
            remove(key);
        }
    }

    private void checkNotClosed() {
        if (journalWriter == null) {
            throw new IllegalStateException("cache is closed");
        }
    }

    @Override
    public synchronized void close() throws IOException {
        if (journalWriter == null) {
            return;
        }
        for (Entry entry : new ArrayList<>(lruEntries.values())) {
            if (entry.currentEditor != null) {
                entry.currentEditor.abort();
            }
        }
        journalWriter.close();
        journalWriter = null;
    }

    /**
     * The edit of one entry: its values are written through it and published by commit.
     */
    public final class Editor {

        private final Entry entry;

        public Editor(Entry entry) {
            this.entry = entry;
        }

        /**
         * The directory of value index, created if needed, to write the value's files into.
         */
        public String getPath(int index) {
            File dir = entry.getCleanFile(index);
            dir.mkdirs();
            return dir.getAbsolutePath();
        }

        /**
         * A stream to value index, published on commit.
         */
        public OutputStream newOutputStream(int index) throws IOException {
            directory.mkdirs();
            return new FileOutputStream(entry.getDirtyFile(index));
        }

        /**
         * A stream to a file inside the entry's directory (see getPath).
         */
        public OutputStream newOutputStream(File file) throws IOException {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            return new FileOutputStream(file);
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }
    }

    /**
     * One key of the cache: its values' sizes and its edit in progress.
     */
    public final class Entry {

        public final String key;
        private final long[] lengths;
        private boolean readable;
        public Editor currentEditor;

        public Entry(String key) {
            this.key = key;
            this.lengths = new long[valueCount];
        }

        String getLengths() {
            StringBuilder result = new StringBuilder();
            for (long length : lengths) {
                result.append(' ').append(length);
            }
            return result.toString();
        }

        public File getCleanFile(int index) {
            return new File(directory, key + "." + index);
        }

        public File getDirtyFile(int index) {
            return new File(directory, key + "." + index + ".tmp");
        }
    }
}
