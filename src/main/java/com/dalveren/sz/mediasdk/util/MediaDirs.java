package com.dalveren.sz.mediasdk.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;

import java.io.File;

public class MediaDirs {

    public static String defaultFolder = "shopeeMedia";

    /**
     * Returns the "prd" subfolder of the resource's cache directory and creates it if absent. A
     * null or empty id gives "".
     */
    public static String getPrdDir(String resourceId) {
        String path = "";
        if (!TextUtils.isEmpty(resourceId)) {
            String sanitizeId = StickerUtils.getBusinessId(resourceId);

            File dir = new File(SSZMediaCacheManager.getInstance().controller.resourceBusinessPath(sanitizeId, resourceId));
            File prdDir = new File(dir, "prd");

            if (!prdDir.exists()) {
                prdDir.mkdirs();
            }
            // The path is returned whether or not mkdirs succeeded.
            path = prdDir.getPath();
        }
        return path;
    }

    /**
     * Same as getPrdDir, but for the "tmp" subfolder.
     */
    public static String getTmpDir(String resourceId) {
        String tmp_path = "";
        if (!TextUtils.isEmpty(resourceId)) {
            String sanitizeId = StickerUtils.getBusinessId(resourceId);
            File dir = new File(SSZMediaCacheManager.getInstance().controller.resourceBusinessPath(sanitizeId, resourceId));
            File tmpDir = new File(dir, "tmp");
            if (!tmpDir.exists()) {
                tmpDir.mkdirs();
            }
            tmp_path = tmpDir.getPath();
        }
        return tmp_path;
    }

    /**
     * Returns the job's own cache directory (the folder that holds its "prd" and "tmp" folders)
     * and creates it if absent. A null or empty id gives "".
     */
    public static String getJobDir(String jobId) {
        if (TextUtils.isEmpty(jobId)) {
            return "";
        }
        File dir = new File(SSZMediaCacheManager.getInstance().controller.resourceBusinessPath(StickerUtils.getBusinessId(jobId), jobId));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    /**
     * Returns the folder that holds the given file, or "" when the path has none.
     */
    public static String getParentPath(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String parent = new File(filePath).getParent();
        return parent == null ? "" : parent;
    }

    /**
     * Returns the app-specific external files directory for the given sub folder,
     * falling back to the internal files directory when external storage is unavailable.
     *
     * @param subFolderPath will create external directory file if dir doesn't exist
     */
    public static String getExternalDir(Context context, String subFolderPath) {
        // defaultFolder is public and mutable, so a null or empty value is reset before use.
        if (defaultFolder == null || defaultFolder.isEmpty()) {
            defaultFolder = "shopeeMedia";
        }
        File dir = null;
        if (!TextUtils.isEmpty(subFolderPath)) {
            dir = context.getExternalFilesDir(subFolderPath);
        } else {
            dir = context.getExternalFilesDir(defaultFolder);
        }
        // getExternalFilesDir returns null when shared storage is unavailable. In that case the
        // same folder name is used under internal storage.
        if (dir == null) {
            if (defaultFolder == null || defaultFolder.isEmpty()) {
                defaultFolder = "shopeeMedia";
            }
            if (!TextUtils.isEmpty(subFolderPath)) {
                dir = new File(context.getFilesDir(), subFolderPath);
            } else {
                dir = new File(context.getFilesDir(), defaultFolder);
            }
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        String path = dir.getPath();

        return path;
    }
}
