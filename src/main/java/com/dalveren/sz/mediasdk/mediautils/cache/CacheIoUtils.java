/*
 * Static helpers for the media cache. They close streams while logging errors, check whether files
 * exist and size files and directory trees. They also read and write text files, turn keys into
 * MD5 hex names and convert objects to and from bytes with Java serialisation. Most helpers catch
 * I/O errors, log them and return a fallback value instead of throwing: 0, an empty string or
 * null.
 */
package com.dalveren.sz.mediasdk.mediautils.cache;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class CacheIoUtils {

    public final static String TAG = "c";

    /**
     * Null entries are skipped, and each close runs in its own try, so one IOException does not
     * stop the rest from closing.
     */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables.length > 0) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        MediaUtils.logError(TAG, " closeIO: ", e);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 判断文件是否存在
     *
     * @param rootPath 父目录
     * @param fileName 文件名
     * @return boolean
     */
    public static boolean fileExists(String rootPath, String fileName) {
        // A null or empty part gives false without touching the disk.
        if (TextUtils.isEmpty(rootPath) || TextUtils.isEmpty(fileName)) {
            return false;
        }
        File file = new File(rootPath, fileName);
        return file.exists();
    }

    /**
     * The parts are joined directly, so rootPath must end with a separator; "/c/" with type 2
     * gives "/c/" + 32 hex chars + ".2".
     */
    public static String buildCacheFileName(String rootPath, String key, int type) {
        return rootPath + CacheIoUtils.toMd5Key(key) + "." + type;
    }

    /**
     * 获取文件大小
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                //流中可读取的字节数，不准确，参考源码
                size = fis.available();
            } catch (IOException e) {
                MediaUtils.logError(TAG, " getFileSize ", e);
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        MediaUtils.logError(TAG, " getFileSize ", e);
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 递归计算文件夹大小
     */
    public static long getDirectorySize(File dir) {
        long res = 0;
        // listFiles gives null when dir is not a readable directory, which yields 0; otherwise
        // subfolders recurse and files add their sizes, so a 10-byte file plus a subfolder holding
        // a 5-byte file gives 15.
        File[] files = dir.listFiles();
        if (files == null) {
            return 0;
        }
        for (int i = 0; i < files.length; i++) {
            res += files[i].isDirectory() ? getDirectorySize(files[i]) :
                    getFileSize(files[i]);
        }
        return res;
    }

    /**
     * readLine strips line ends, so lines are joined with no separator: "a\nb" reads as "ab". A
     * missing path, a directory or a read failure gives whatever was read so far, at least "".
     */
    public static String readTxt(String localPath) {
        StringBuilder value = new StringBuilder();
        File file = new File(localPath);
        if (file.isFile() && file.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(localPath));
                String lineTxt;
                while ((lineTxt = br.readLine()) != null) {
                    value.append(lineTxt);
                }
            } catch (FileNotFoundException e) {
                MediaUtils.logError(TAG, " readTxt: FileNotFoundException ", e);
                e.printStackTrace();
            } catch (IOException e) {
                MediaUtils.logError(TAG, " readTxt: IOException ", e);
                e.printStackTrace();
            } finally {
                closeQuietly(br);
            }
        }
        return value.toString();
    }

    /**
     * FileWriter replaces the whole file rather than appending; if the parent directory is
     * missing, createNewFile throws and the outer catch swallows it, so nothing is written.
     */
    public static void writeTxt(String localPath, String content) {
        File file = new File(localPath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(localPath));
                bw.write(content);
                bw.flush();
            } catch (IOException e) {
                MediaUtils.logError(TAG, " writeTxt: IOException ", e);
                e.printStackTrace();
            } finally {
                closeQuietly(bw);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 由MD5加密，并不是绝对唯一（MD5会出现的情况）
     */
    public static String toMd5Key(String key) {
        String cacheKey;
        // A null or empty key returns "" with a warning and is never hashed.
        if (TextUtils.isEmpty(key)) {
            MediaUtils.logWarning(TAG, " toMd5Key：" + " key is empty");
            return "";
        }
        try {
            MessageDigest mDigest = MessageDigest.getInstance("MD5");
            mDigest.update(key.getBytes());
            byte[] bytes = mDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF maps negative bytes to 0–255, and single-digit values get a
                // leading '0', so the 16-byte digest always gives 32 hex chars: byte 0x0A gives
                // "0a", byte -1 gives "ff".
                String hex = Integer.toHexString(0xFF & bytes[i]);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            cacheKey = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            MediaUtils.logInfo(TAG, " toMd5Key: failed: msg = " + e.getMessage());
            // The fallback is the decimal String.hashCode, which can be negative, such as "-123",
            // and collides more often than MD5.
            cacheKey = String.valueOf(key.hashCode());
        }
        return cacheKey;
    }

    /**
     * Returns null when serialisation fails, for example when the object or a field is not
     * Serializable, since NotSerializableException is an IOException.
     */
    public static byte[] toByteArray(Object object) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            bytes = bos.toByteArray();
            oos.close();
            bos.close();
        } catch (IOException ex) {
            MediaUtils.logError(TAG, " toByteArray: ", ex);
            ex.printStackTrace();
        }
        return bytes;
    }

    /**
     * Returns null on a read or missing-class error; callers cast the result to the type they
     * expect.
     */
    public static Object toObject(byte[] bytes) {
        Object obj = null;
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bis);
            obj = ois.readObject();
            ois.close();
            bis.close();
        } catch (IOException ex) {
            MediaUtils.logError(TAG, " toObject: ", ex);
            ex.printStackTrace();
        } catch (ClassNotFoundException ex) {
            MediaUtils.logError(TAG, " toObject: ", ex);
            ex.printStackTrace();
        }
        return obj;
    }
}
