/*
 * Maps numeric resource types to cache directory paths through one shared instance reached via
 * SingletonHolder. resolveTypeDir picks the base directory, and getSubDirName appends the folder
 * name for the type. The context field starts out null, so it must be assigned before
 * resolveTypeDir is called for type 103.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.io.action;

import android.content.Context;

import com.dalveren.sz.mediasdk.mediautils.cache.helper.CacheRootManager;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 *
 * 缓存管理类
 */
public class MediaCacheDirs {

    /**
     * Filled with 1001, 103 and 1002 by the constructor; nothing in this class reads it.
     */
    public Set<Integer> validTypes;

    public Context context;

    private MediaCacheDirs() {
        validTypes = new HashSet<>();
        validTypes.add(1001);
        validTypes.add(103);
        validTypes.add(1002);
    }

    public static class SingletonHolder {

        public static MediaCacheDirs instance = new MediaCacheDirs();
    }

    /**
     * Type 103 is placed under the app's internal cache directory, so it dereferences context.
     * Every other type is placed under CacheRootManager's root. For example, type 104 gives root +
     * separator + "musics" + separator.
     */
    public String resolveTypeDir(int resType) {
        // 贴纸存放在应用内部缓存目录
        if (resType == 103) {
            return context.getApplicationContext().getCacheDir() + File.separator + getSubDirName(resType);
        } else {
            return CacheRootManager.getInstance().getRootDirectory().getAbsolutePath() + File.separator + getSubDirName(resType);
        }
    }

    /**
     * Each name already ends with a separator. Type 1001 and any unlisted type return an empty
     * string, so resolveTypeDir then yields just the base directory plus a separator.
     */
    public final String getSubDirName(int type) {
        String subDir = "";
        switch (type) {
            case 101:
                subDir = "templates" + File.separator;
                break;
            case 102:
                subDir = "magics" + File.separator;
                break;
            case 103:
                subDir = "stickers" + File.separator;
                break;
            case 104:
                subDir = "musics" + File.separator;
                break;
            case 105:
                subDir = "model" + File.separator;
                break;
            case 106:
                subDir = "effects" + File.separator;
                break;
            case 107:
                subDir = "thumb" + File.separator;
                break;
            case 1002:
                subDir = "data" + File.separator;
                break;
            default:
                subDir = "";
        }
        return subDir;
    }
}
