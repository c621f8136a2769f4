/*
 * Wraps a DiskLruCache opened in the constructor and drives writes into it. put streams an
 * InputStream into a named file in an entry's value-0 directory and can check the file's MD5. It
 * then commits, or, when needUnZip is set, leaves the editor open so unzip can expand the archive
 * in place, delete it and commit. Both paths obtain an editor the same way: they reuse the cache's
 * current editor for the key, or claim one through edit, which works on the cache's entries and
 * journal while holding the cache's monitor and also stores the editor in a shared field.
 * Streaming, checksum and extraction failures abort the editor, except in put when a callback
 * reports it handled the exception. getCachedPath and remove address entries by the MD5-derived
 * key.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.callback.WriteCallback;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruCache;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruCache.Editor;
import com.dalveren.sz.mediasdk.mediautils.cache.io.disklru.DiskLruCache.Entry;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Disk LRU cache 帮助类
 * 提供针对 cache 的读写逻辑封装
 */
public class DiskLruCacheHelper {

    public static final String TAG = "b";

    /**
     * 默认 50M 缓存
     */
    private static final long DISK_CACHE_SIZE_DEFAULT = 1024 * 1024 * 50L;

    /**
     * Stays null when DiskLruCache.open throws in the constructor; put, remove, unzip and
     * getCachedPath check for that and return false or an empty path.
     */
    public DiskLruCache diskLruCache;
    /**
     * Last editor produced by edit; it is set to null when edit finds the entry already being
     * edited, and edit returns it unchanged when diskLruCache is null.
     */
    public Editor editor = null;

    public DiskLruCacheHelper(String cacheDir, int valueCount, long diskCacheSize, float ratio, long appVersion) {
        // A non-positive size falls back to 1024*1024*50 = 52,428,800 bytes, and a non-positive
        // value count falls back to 1.
        if (diskCacheSize <= 0) {
            diskCacheSize = DISK_CACHE_SIZE_DEFAULT;
        }
        if (valueCount <= 0) {
            valueCount = 1;
        }

        MediaUtils.logInfo(TAG, " DiskLruCacheHelper getAppVersion = " + appVersion);
        // An IOException from open is only logged, which leaves diskLruCache null and turns the
        // cache operations into failures.
        try {
            diskLruCache = DiskLruCache.open(new File(cacheDir), appVersion, valueCount, diskCacheSize, true,
                    ratio, false);
        } catch (IOException e) {
            MediaUtils.logError(TAG, "fail to construct DiskLruCacheHelper", e);
            e.printStackTrace();
        }
    }

    public static boolean checkMd5(File file, String md5) {
        // A missing file or an empty expected md5 fails at once; otherwise the file is hashed in
        // 2048-byte chunks and compared ignoring case, so an upper-case expected value still
        // matches the lower-case digest.
        boolean ret = new File(file.getAbsolutePath()).exists() && !TextUtils.isEmpty(md5);
        if (ret) {
            String currentMd5 = "";
            try {
                File targetFile = new File(file.getAbsolutePath());
                if (targetFile.exists()) {
                    MessageDigest digest = MessageDigest.getInstance("MD5");

                    InputStream fileInputStream = new FileInputStream(targetFile);
                    try {
                        byte[] bytes = new byte[2048];

                        int len = 0;
                        while ((len = fileInputStream.read(bytes)) != -1) {
                            digest.update(bytes, 0, len);
                        }
                    } finally {
                        // Closing in finally releases the file even when a read throws midway.
                        fileInputStream.close();
                    }

                    currentMd5 = bytesToHex(digest.digest());
                }
            } catch (Exception e) {
                MediaUtils.logInfo(TAG, " ");
                e.printStackTrace();
            }
            MediaUtils.logInfo(TAG, "isValid: 获取文件md5 = " + currentMd5 + " 传入md5 = " + md5);
            // If hashing threw, currentMd5 is still empty and md5 is known to be non-empty here,
            // so the check fails.
            ret = md5.equalsIgnoreCase(currentMd5);
        }
        return ret;
    }

    /**
     * 转换byte到 16 进制字符
     *
     * @param bytes byte 数组
     * @return 16 进制字符
     */
    private static String bytesToHex(byte[] bytes) {
        // Each byte becomes two lower-case hex digits, high nibble first; byte -1 gives 'ff', 0x0A
        // gives '0a', and a 16-byte MD5 digest becomes 32 characters.
        final char[] hexArray = "0123456789abcdef".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        int v;
        int j = 0;
        for (int i = 0; i < bytes.length; i++) {
            v = bytes[i] & 0xFF;
            hexChars[j++] = hexArray[v >>> 4 & 0x0f];
            hexChars[j++] = hexArray[v & 0x0f];
        }
        return new String(hexChars);
    }

    public final void abortEditor(Editor editor) {
        MediaUtils.logInfo(TAG, "abort: editor != null? " + (editor != null));
        // A null editor is ignored and an IOException from abort is only logged, so callers can
        // invoke this on any failure path.
        if (editor == null) {
            return;
        }
        try {
            editor.abort();
        } catch (IOException e) {
            MediaUtils.logError(TAG, "abort: fail to abort", e);
            e.printStackTrace();
        }
    }

    public final Editor edit(String key) throws IOException {
        MediaUtils.logDebug(TAG, "edit: key: " + key + " diskLruCache != null? " + (diskLruCache != null));

        // The raw key, such as a uuid, is hashed via CacheIoUtils.toMd5Key, so the entry map and
        // the journal see only the derived key.
        key = CacheIoUtils.toMd5Key(key);

        if (diskLruCache != null) {
            Editor newEditor = null;
            // Holding the cache object's monitor makes the closed check, entry lookup and editor
            // assignment one step for every caller that locks the same object, so two threads
            // cannot both claim an editor for one entry.
            synchronized (diskLruCache) {
                MediaUtils.logInfo("DiskLruCache", "edit: key: " + key + " expectedSequenceNumber: -1");
                if (diskLruCache.journalWriter == null) {
                    throw new IllegalStateException("cache is closed");
                }
                diskLruCache.validateKey(key);
                Entry entry = diskLruCache.lruEntries.get(key);
                // A key seen for the first time gets a fresh Entry registered immediately, before
                // any data is written for it.
                if (entry == null) {
                    entry = diskLruCache.new Entry(key);
                    diskLruCache.lruEntries.put(key, entry);
                }
                // 已有正在编辑的 editor 时返回 null
                if (entry.currentEditor == null) {
                    newEditor = diskLruCache.new Editor(entry);
                    entry.currentEditor = newEditor;
                    // The DIRTY line is written and flushed before the editor is returned, so the
                    // journal records the entry as in progress.
                    diskLruCache.journalWriter.write("DIRTY " + key + "\n");
                    diskLruCache.journalWriter.flush();
                }
            }
            // The field is overwritten even with null, so it reflects only the latest edit call.
            editor = newEditor;
            return newEditor;
        }
        // Without a cache, whatever the editor field already holds is returned.
        return editor;
    }

    /**
     * 写入文件到 cache 内
     *
     * @param key uuid, 用 md5 生成完整的 key
     * @param name 文件名
     * @param in 文件的输入流
     * @param needUnZip 是否需要解压缩
     * @param md5 需要判断的md5
     * @param callback 写入的回调，提供写入进度等
     * @return 写入结果
     */
    public boolean put(String key, String name, InputStream in, boolean needUnZip, String md5,
                       WriteCallback callback) {
        MediaUtils.logInfo(TAG, "put String, String, InputStream, boolean, String, ISSZMediaWriteCallback: key: " + key +
                " fileName: " + name + " in != null? " + (in != null) + " needUnZip: " + needUnZip +
                " md5: " + md5 + " callback != null? " + (callback != null));

        // A null stream or a missing cache returns false without notifying the callback.
        if (in == null) {
            MediaUtils.logDebug(TAG, "put String, String, InputStream, boolean, String, ISSZMediaWriteCallback: in == null");
            return false;
        }
        if (diskLruCache == null) {
            MediaUtils.logDebug(TAG, "put String, String, InputStream, boolean, String, ISSZMediaWriteCallback: mDiskLruCache == null");
            return false;
        }

        Editor editor = null;
        OutputStream oos = null;
        try {
            // An editor already open for the key is reused; otherwise edit claims one, and edit
            // returns null when another editor holds the entry, which is reported as a failure.
            editor = diskLruCache.getCurrentEditor(key);
            if (editor == null) {
                editor = edit(key);
            }
            if (editor == null) {
                if (callback != null) {
                    callback.onWriteFailed();
                }
                MediaUtils.logDebug(TAG, "put String, String, InputStream, boolean, String, ISSZMediaWriteCallback: editor == null");
                return false;
            }

            // The payload is written to a file with the given name inside the entry's value-0
            // path.
            File cacheFile = new File(editor.getPath(0), name);
            if (!cacheFile.exists()) {
                cacheFile.createNewFile();
            }

            oos = editor.newOutputStream(cacheFile);
            byte[] buffer = new byte[1024];
            int length;
            // Each chunk's byte count, at most 1024, is reported to onProgress before it is
            // written, so the reported counts add up to the stream length when the copy completes.
            while ((length = in.read(buffer)) != -1) {
                if (callback != null) {
                    callback.onProgress(length);
                }
                oos.write(buffer, 0, length);
            }
            oos.flush();

            // 传入 md5 时校验写入文件的完整性
            MediaUtils.logInfo(TAG, "put: md5 = " + md5);
            // The check is skipped for a null or empty md5; a mismatch notifies the callback and
            // aborts the editor.
            if (!TextUtils.isEmpty(md5)) {
                boolean checkZipMd5 = checkMd5(cacheFile, md5);
                if (!checkZipMd5) {
                    if (callback != null) {
                        callback.onWriteFailed();
                    }
                    MediaUtils.logInfo(TAG, "put: 校验md5失败");
                    abortEditor(editor);
                    return false;
                }
                MediaUtils.logInfo(TAG, "put: 校验md5成功");
            }

            // For an archive the editor is left open, and unzip later picks it up through
            // getCurrentEditor, extracts the files, deletes the archive and commits.
            if (!needUnZip) {
                editor.commit();
            }
            return true;
        } catch (Exception e) {
            MediaUtils.logError(TAG, "fail to put String, String, InputStream, boolean, String, ISSZMediaWriteCallback", e);

            // With no callback the editor is always aborted; with one, handleException returning
            // true leaves the editor open and skips onWriteFailed.
            if (callback == null) {
                abortEditor(editor);
            } else {
                if (!callback.handleException(e)) {
                    MediaUtils.logWarning(TAG, " 下载器没有处理异常 不是由于暂停下载导致 写入失败");

                    abortEditor(editor);

                    callback.onWriteFailed();
                }
            }

            e.printStackTrace();
            return false;
        } finally {
            // Only the cache output stream is closed here; the input stream passed in is not
            // closed by this method.
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    MediaUtils.logInfo(TAG, " 关闭io失败");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 达到删除 cache 某文件内容的目的
     *
     * @param key   键
     * @param isMD5 是否使用 md5 生成 key
     * @return 删除结果
     */
    public boolean remove(String key, boolean isMD5) {
        try {
            MediaUtils.logWarning(TAG, "remove: key: " + key + " needMD5: " + isMD5);
            // Pass true for a raw uuid so the key matches the hashed form that edit stores; pass
            // false when the key is already hashed.
            if (isMD5) {
                key = CacheIoUtils.toMd5Key(key);
            }
            if (diskLruCache != null) {
                return diskLruCache.remove(key);
            } else {
                MediaUtils.logDebug(TAG, "remove: diskLruCache is null");
                return false;
            }
        } catch (IOException e) {
            MediaUtils.logError(TAG, "fail to remove", e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 解压文件
     *
     * @param uuid 文件 uuid
     * @param fileName 压缩文件名
     * @param callback 解压回调
     * @return 解压结果
     */
    public boolean unzip(String uuid, String fileName, WriteCallback callback) {
        MediaUtils.logInfo(TAG, "unzip: uuid: " + uuid + " fileName: " + fileName +
                " callback != null? " + (callback != null));
        if (diskLruCache == null) {
            MediaUtils.logDebug(TAG, "unzip: diskLruCache is null");
            return false;
        }

        Editor editor = null;
        try {
            // The editor that put left open for this uuid is picked up here; otherwise a new one
            // is claimed.
            editor = diskLruCache.getCurrentEditor(uuid);
            if (editor == null) {
                editor = edit(uuid);
            }

            // The archive is expected in the path the cache reports for value 0; an empty path or
            // a missing archive fails before anything is extracted.
            String parentDir = diskLruCache.getFilePath(uuid, 0);

            if (TextUtils.isEmpty(parentDir)) {
                MediaUtils.logDebug(TAG, "unzip: parentDir is empty");
                if (callback != null) {
                    callback.onWriteFailed();
                }
                return false;
            }
            File parentFile = new File(parentDir, fileName);
            if (!parentFile.exists()) {
                MediaUtils.logDebug(TAG, "unzip: source file not exist: parentDir: " + parentDir +
                        " fileName: " + fileName);
                if (callback != null) {
                    callback.onWriteFailed();
                }
                return false;
            }

            // All entries are extracted into parentDir, the same directory that holds the archive.
            ZipFile zip = new ZipFile(parentFile);
            Enumeration<?> zipEnum = zip.entries();
            while (zipEnum.hasMoreElements()) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    ZipEntry entry = (ZipEntry) zipEnum.nextElement();
                    // Directory entries only create folders, while file entries are copied with
                    // any missing parents created; each resolved path must pass isPathSafe against
                    // parentDir, and unsafe entries are skipped while extraction continues.
                    if (entry.isDirectory()) {//子目录
                        String currentParentFile = parentDir + File.separator + entry.getName();
                        // A trailing separator is stripped, so an entry 'img/' becomes parentDir +
                        // '/img'.
                        if (currentParentFile.endsWith(File.separator)) {
                            currentParentFile = currentParentFile
                                    .substring(0, currentParentFile.length() - 1);
                        }

                        File childFile = new File(currentParentFile);
                        //防止zip文件夹穿透问题，不安全的目录直接丢弃
                        if (!CacheFileUtils.isPathSafe(childFile, parentDir)) {
                            MediaUtils.logWarning(TAG, " unZip: wrong parent path drop file = " + childFile.getAbsolutePath());
                            continue;
                        }

                        //文件路径不存在则创建
                        childFile.mkdirs();

                        continue;
                    } else { //子文件
                        // The file path is built by string concatenation, so any '..' in the entry
                        // name is resolved only by the isPathSafe check that follows.
                        File tem = new File(parentDir + File.separator + entry.getName());
                        //防止zip文件穿透问题，不安全的文件直接丢弃
                        if (!CacheFileUtils.isPathSafe(tem, parentDir)) {
                            MediaUtils.logWarning(TAG, " unZip: wrong parent path drop file = " + tem.getAbsolutePath());
                            continue;
                        }
                        //判断父路径是否存在 不存在则创建
                        if (!tem.getParentFile().exists()) {
                            tem.getParentFile().mkdirs();
                        }

                        //文件不存在创建文件
                        tem.createNewFile();

                        in = zip.getInputStream(entry);
                        out = new FileOutputStream(tem);
                        byte[] buffer = new byte[1024];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }
                    }
                } catch (Exception e) {
                    // One failing entry ends the whole unzip: the callback is notified, the editor
                    // aborted, the archive closed and false returned.
                    MediaUtils.logError(TAG, "unzip: fail to unzip file", e);
                    if (callback != null) {
                        callback.onWriteFailed();
                    }

                    abortEditor(editor);
                    e.printStackTrace();

                    CacheIoUtils.closeQuietly(zip);
                    return false;
                } finally {
                    // Each entry's streams are closed in finally, whether its copy succeeded or
                    // threw.
                    CacheIoUtils.closeQuietly(in, out);
                }
            }

            try {
                // The archive is closed before it is deleted below.
                CacheIoUtils.closeQuietly(zip);
            } catch (Exception ignored) {}

            try {
                // The archive is deleted once extraction finishes; a failed delete is only logged,
                // and the editor is still committed.
                String filePath = diskLruCache.getFilePath(uuid, 0) + File.separator + fileName;
                File file = new File(filePath);
                if (file.delete()) {
                    MediaUtils.logInfo(TAG, "File delete Success.");
                } else {
                    MediaUtils.logInfo(TAG, "File delete Failed.");
                }
                editor.commit();
            } catch (IOException e1) {
                MediaUtils.logError(TAG, "unzip: fail to delete file", e1);
                abortEditor(editor);
                e1.printStackTrace();

                return false;
            }

            return true;
        } catch (IOException e) {
            // Catches IOExceptions outside the per-entry loop, such as opening the archive, and
            // reports them like an extraction failure.
            MediaUtils.logError(TAG, "unzip: fail to prepare zip file", e);
            if (callback != null) {
                callback.onWriteFailed();
            }

            abortEditor(editor);
            e.printStackTrace();

            return false;
        }
    }

    /**
     * 获取缓存 path
     * @param resType int 资源类型
     * @param uuid 资源对应的 uuid
     * @return 缓存的 path, 没有缓存返回空
     */
    public String getCachedPath(int resType, String uuid) {
        // Returns an empty string, not null, when the cache is missing or the uuid has no entry.
        String path = "";
        MediaUtils.logInfo(TAG, "use resource: resType: " + resType + " uuid: " + uuid +
                " diskLruCache != null? " + (diskLruCache != null));
        if (diskLruCache != null) {
            synchronized (diskLruCache) {
                // The uuid is hashed the same way edit hashes its key, so a uuid passed to put or
                // unzip finds the same entry here.
                String key = CacheIoUtils.toMd5Key(uuid);

                Entry entry = diskLruCache.lruEntries.get(key);

                if (entry != null) {
                    // The path is returned as is; this method does not check that the file exists.
                    File file = entry.getCleanFile(0);
                    path = file.getAbsolutePath();
                }
            }
        }
        return path;
    }
}
