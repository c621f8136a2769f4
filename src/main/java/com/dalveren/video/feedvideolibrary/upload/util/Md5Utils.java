package com.dalveren.video.feedvideolibrary.upload.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * MD5 of an uploaded file, reported with the upload result.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    /**
     * The lower-case hex MD5 of file; status[0] says whether hashing succeeded. On failure the
     * returned text is the error message instead.
     */
    public static String getFileMd5(File file, boolean[] status) {
        status[0] = false;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            status[0] = true;
            return hex.toString();
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }
}
