// Stand-in for ExoPlayer 2's cached content index (not served by any registry reachable here): the cached resources by
// key (a_4), each with a number naming its files, its spans and its metadata, kept in an index file in the cache
// folder.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.TreeSet;

public final class CachedContentIndex {

    /** One cached resource. */
    public static final class Content {
        public final int id;
        public final String key;
        public final TreeSet<CacheSpan> spans = new TreeSet<>();
        public final o metadata = new o();
        public boolean locked;

        public Content(int id, String key) {
            this.id = id;
            this.key = key;
        }
    }

    public final Map<String, Content> a_4 = new HashMap<>();
    public final Map<Integer, Content> byId = new HashMap<>();
    public final File indexFile;

    public CachedContentIndex(File indexFile) {
        this.indexFile = indexFile;
    }

    public Content getOrAdd(String key) {
        Content content = a_4.get(key);
        if (content == null) {
            int id = 0;
            while (byId.containsKey(id)) {
                id++;
            }
            content = new Content(id, key);
            a_4.put(key, content);
            byId.put(id, content);
        }
        return content;
    }

    public void remove(String key) {
        Content content = a_4.remove(key);
        if (content != null) {
            byId.remove(content.id);
        }
    }

    /** Reads the keys and metadata; lines are "key.ID", "meta.ID.NAME". */
    public void load() {
        if (!indexFile.exists()) {
            return;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(indexFile)) {
            properties.load(in);
        } catch (IOException e) {
            return;
        }
        for (String name : properties.stringPropertyNames()) {
            if (name.startsWith("key.")) {
                int id = Integer.parseInt(name.substring(4));
                Content content = new Content(id, properties.getProperty(name));
                a_4.put(content.key, content);
                byId.put(id, content);
            }
        }
        for (String name : properties.stringPropertyNames()) {
            if (name.startsWith("meta.")) {
                int dot = name.indexOf('.', 5);
                Content content = byId.get(Integer.parseInt(name.substring(5, dot)));
                if (content != null) {
                    content.metadata.values.put(name.substring(dot + 1), properties.getProperty(name));
                }
            }
        }
    }

    public void store() throws Cache.CacheException {
        Properties properties = new Properties();
        for (Content content : a_4.values()) {
            properties.setProperty("key." + content.id, content.key);
            for (Map.Entry<String, String> value : content.metadata.values.entrySet()) {
                properties.setProperty("meta." + content.id + "." + value.getKey(), value.getValue());
            }
        }
        File temp = new File(indexFile.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            properties.store(out, null);
        } catch (IOException e) {
            throw new Cache.CacheException(e);
        }
        if (!temp.renameTo(indexFile)) {
            throw new Cache.CacheException("Could not write " + indexFile);
        }
    }
}
