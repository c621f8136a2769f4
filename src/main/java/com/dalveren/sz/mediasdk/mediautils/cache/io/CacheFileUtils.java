/*
 * Static helpers for the media cache's plain files. They read a file fully into bytes, optionally
 * deserializing those bytes through CacheIoUtils, and write a byte array into a directory created
 * on demand. They also delete single files or whole trees, and check that a resolved path stays
 * inside a target directory before unzip writes to it. readBytes and writeBytes address the same
 * file by a rootDir/fileName pair, and getObject builds on readBytes. writeBytes relies on
 * createDir and, on an I/O failure, on deleteFile, while writeRecordTxt stores an md5 and a
 * timestamp in a record.txt under the resource's cache directory.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaCacheDirs;
import com.dalveren.sz.mediasdk.mediautils.cache.io.action.MediaWriteAction;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CacheFileUtils {

    public static final String TAG = "c";

    /**
     * zip 文件解压时防止恶意解压缩文件造成文件穿透的问题
     *
     * @param targetFile        需要检测的文件
     * @param destDirParentPath 真实的解压目标上级 path
     * @return true 文件合法安全
     */
    public static boolean isPathSafe(File targetFile, String destDirParentPath) {
        // A null or empty parent path fails the check outright, and unzip treats a failed check as
        // an entry to skip.
        if (TextUtils.isEmpty(destDirParentPath)) {
            MediaUtils.logDebug(TAG, "check unzip canonicalPath: empty");
            return false;
        } else {
            String destDirCanonicalPath = "";
            String outputFileCanonicalPath = "";
            // Canonical paths resolve '..' segments and symbolic links, so an entry name such as
            // 'a/../../x' is judged by where it really lands, not by how it is spelled.
            try {
                //规范path防止文件穿透问题
                destDirCanonicalPath = new File(destDirParentPath).getCanonicalPath();
                outputFileCanonicalPath = targetFile.getCanonicalPath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // 必须是目标目录本身或其子路径，避免同名前缀的兄弟目录通过校验
            boolean ret = outputFileCanonicalPath.equals(destDirCanonicalPath)
                    || outputFileCanonicalPath.startsWith(destDirCanonicalPath + File.separator);
            MediaUtils.logDebug(TAG, " ensureZipPathSafety destDirCanonicalPath = " + destDirCanonicalPath
                    + " outputFileCanonicalPath = " + outputFileCanonicalPath
                    + " ret = " + ret);
            // Worked example: with dest /c/u, output /c/u/a/f passes via the separator prefix and
            // /c/u itself passes via equals, while /c/u2/f fails because it does not start with
            // '/c/u/'.
            return ret;
        }
    }

    /**
     * 删除磁盘目录下的文件或文件夹
     *
     * @param file 需要删除的路径文件
     * @return 是否删除成功
     */
    public static synchronized boolean deleteFile(File file) {
        // The method is synchronized on the CacheFileUtils class, so concurrent deletions run one
        // at a time; the recursive calls below re-enter the same lock.
        MediaUtils.logDebug(TAG, "delete file: " +
                (file == null ? "null file" : file.getPath()));

        // A null or missing file counts as already deleted, so the caller and the recursive walk
        // both see true.
        if (file == null || !file.exists()) {
            MediaUtils.logDebug(TAG, "delete file: file not exist");
            return true;
        }

        // Children are removed depth-first before the directory itself, because File.delete only
        // removes empty directories; the first child that fails stops the walk and its false is
        // returned.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File file1 : files) {
                boolean ret = deleteFile(file1);
                if (!ret) {
                    return ret;
                }
            }
        }
        return file.delete();
    }

    /**
     * 获取文件数据
     *
     * @param rootDir  文件所属目录
     * @param fileName 文件名
     * @return 获取到的字节数组，若文件不存在，则返回 null
     */
    public static byte[] readBytes(String rootDir, String fileName) {
        MediaUtils.logDebug(TAG, "get: rootDir: " + rootDir + " fileName: " + fileName);
        // A missing file yields null rather than an empty array, which lets getObject tell
        // 'nothing cached' apart from an empty file.
        File file = new File(rootDir, fileName);
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // The file is copied in 4096-byte chunks into an in-memory buffer, so the whole
                // content is held in memory; an IOException mid-read is logged and falls through
                // to the null return.
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return out.toByteArray();
            } catch (IOException e) {
                MediaUtils.logError(TAG, "get: io exception", e);
                e.printStackTrace();
            } finally {
                // The input stream is closed on both the success and the error path; a failure to
                // close is only printed.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取序列化文件数据
     *
     * @param rootDir  文件所属目录
     * @param fileName 文件名
     * @return 获取到的对象数据，若文件不存在，则返回 null
     */
    public static Object getObject(String rootDir, String fileName) {
        MediaUtils.logDebug(TAG, "get object: rootDir: " + rootDir + " fileName: " + fileName);
        byte[] data = readBytes(rootDir, fileName);

        // An absent or unreadable file short-circuits to null before any deserialization is
        // attempted.
        if (data == null) {
            MediaUtils.logDebug(TAG, "get object: data == null");
            return null;
        }

        return CacheIoUtils.toObject(data);
    }

    /**
     * 创建指定的 dir path
     *
     * @param path 文件夹 path
     */
    public static void createDir(String path) {
        File file = new File(path);
        // mkdirs creates every missing parent as well; its result is not checked here.
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 将数据写入文件
     *
     * @param data     原始文件数据
     * @param rootDir  文件所属目录
     * @param fileName 文件名
     * @return 写入结果
     */
    public static boolean writeBytes(byte[] data, String rootDir, String fileName) {
        MediaUtils.logDebug(TAG, "put data: length of data " + (data == null ? "null data" : data.length) +
                " rootPath: " + rootDir + " fileName: " + fileName);
        // The directory is created before the null check, so even a rejected null write leaves
        // rootDir on disk.
        createDir(rootDir);

        if (data == null) {
            MediaUtils.logDebug(TAG, "put data: data == null");
            return false;
        }

        File file = new File(rootDir, fileName);

        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so the call replaces the content rather
            // than appending to it.
            if (!file.exists()) {
                file.createNewFile();
            }
            out = new BufferedOutputStream(new FileOutputStream(file));
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            MediaUtils.logError(TAG, "put data: io exception", e);
            // On a write error the partial file is removed, so a later readBytes returns null
            // instead of truncated bytes.
            deleteFile(file); // 删除文件
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void writeRecordTxt(MediaWriteAction mediaWriteAction) {
        // The record content is the md5, a semicolon and the current epoch milliseconds; for md5
        // 'abc' it reads 'abc;' followed by the millisecond count.
        String fileName = mediaWriteAction.md5 + ";" + System.currentTimeMillis();

        // The type directory comes from the MediaCacheDirs singleton, and record.txt goes into the
        // subdirectory that CacheIoUtils.buildCacheFileName forms from it, the uuid and index 0.
        String newPath = MediaCacheDirs.SingletonHolder.instance.resolveTypeDir(mediaWriteAction.resType);
        String recordTxtPath = CacheIoUtils.buildCacheFileName(newPath, mediaWriteAction.uuid, 0) + File.separator + "record.txt";
        MediaUtils.logInfo("write", "writeRecordTxt: textFilePath = " + recordTxtPath);
        CacheIoUtils.writeTxt(recordTxtPath, fileName);

    }
}
