/*
 * Deletes stale job entries from the business cache and runs as a Callable that returns true
 * whenever it completes. It takes the root path and the cache config from the controller's
 * pathHelper, then treats every child of the root as one business folder. A business named in the
 * config's business map keeps its mapped number of entries, taken in FileTimeComparator order. The
 * rest of that business's entries are deleted in that order until one is found within the job
 * clean cycle. A business not in the map has each entry checked on its own, and every entry older
 * than the cycle is deleted.
 */
package com.dalveren.sz.mediasdk.mediautils.cache.controller;

import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.cache.config.SSZMediaCacheConfig;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.BusinessCachePaths;
import com.dalveren.sz.mediasdk.mediautils.cache.helper.FileTimeComparator;
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class BusinessFileCleaner implements Callable<Object> {
    /**
     * Only its pathHelper is read, which supplies both the business root path and the config
     * holding the business map and the clean cycle.
     */
    public final MediaCacheController controller;

    public BusinessFileCleaner(MediaCacheController controller) {
        this.controller = controller;
    }

    @Override
    public Object call() throws Exception {
        MediaUtils.logInfo(
                "SSZMediaCacheCommonCont",
                " checkMediaCache: 检查清理业务资源文件"
        );
        BusinessCachePaths pathHelper = controller.pathHelper;
        SSZMediaCacheConfig config = pathHelper.config;
        String businessRootPath = pathHelper.generatePath();
        // An empty root path or a missing config skips all cleaning, and the call still returns
        // true.
        if (!TextUtils.isEmpty(businessRootPath) && config != null) {
            MediaUtils.logInfo(
                    "SSZMediaCacheCycleClean",
                    "cleanBusinessFile: businessRootPath = " + businessRootPath
            );
            File file = new File(businessRootPath);
            if (!file.exists()
                || !file.isDirectory()) {
                MediaUtils.logInfo(
                        "SSZMediaCacheCycleClean",
                        "cleanBusinessFile: cannot clean file, file exists? "
                            + file.exists()
                            + " is directory? "
                            + file.isDirectory()
                );
                // A root that is absent or not a directory is treated as nothing to clean, so the
                // result is true, not an error.
                return true;
            }
            File[] files = file.listFiles();
            for (File item : files) {
                Map<String, Integer> map = config.getBusinessConfig().getBusinessMap();
                String fileName = item.getName();
                MediaUtils.logInfo(
                        "SSZMediaCacheCycleClean",
                        "dealClean: fileName = " + fileName
                );
                // The child's name is the lookup key, so a business folder gets the retain rule
                // only if it is named exactly as its key in the business map.
                if (map.containsKey(item.getName())) {
                    int retainNum = map.get(item.getName());
                    MediaUtils.logInfo(
                            "SSZMediaCacheCycleClean",
                            "dealClean: 文件过期 记录在配置文件中 保留数量 retainNum = " + retainNum
                    );
                    File[] jobFiles = item.listFiles();
                    // listFiles gives null for a child that is a plain file, so stray files at the
                    // business level are skipped rather than deleted.
                    if (jobFiles == null || jobFiles.length == 0) {
                        MediaUtils.logInfo(
                                "SSZMediaCacheCycleClean",
                                "dealClean: 没有job文件 return"
                        );
                        continue;
                    } 
                    List<File> jobList = new ArrayList<>(Arrays.asList(jobFiles));
                    Collections.sort(jobList, new FileTimeComparator());
                    long currentTimeStamp = System.currentTimeMillis();
                    // Starting at retainNum leaves the first retainNum entries in sorted order
                    // untouched whatever their age; if retainNum is at least the entry count, the
                    // loop does not run and nothing is deleted.
                    for (int i = retainNum; i < jobList.size(); i++) {
                        File jobFile = jobList.get(i); 
                        long jobLastModify = jobFile.lastModified();
                        MediaUtils.logInfo(
                                "SSZMediaCacheCycleClean",
                                "cleanBusinessFile: item = " 
                                + jobFile.getName()
                                + " lastModified = "
                                + jobLastModify
                        );
                        long timeOffset = currentTimeStamp - jobLastModify;
                        MediaUtils.logInfo(
                                "SSZMediaCacheCycleClean",
                                "cleanBusinessFile: timeOffset = " + timeOffset
                        );
                        // Integer division truncates to whole days of 86,400,000 ms, so an entry
                        // modified 47 hours ago gives dayOffset 1; a modification time in the
                        // future gives a dayOffset of zero or below, which passes the check below
                        // whenever the cycle is zero or more.
                        int dayOffset = (int) (timeOffset / (1000 * 3600 * 24));
                        MediaUtils.logInfo(
                                "SSZMediaCacheCycleClean",
                                "cleanBusinessFile: dayOffset = " + dayOffset
                        );
                        // The bound is inclusive: with a cycle of 7, an entry 7 days and 23 hours
                        // old has dayOffset 7 and is kept; it is deleted only from 8 full days.
                        if (dayOffset <= config.getBusinessConfig().getJobCleanCycle()) {
                            MediaUtils.logInfo(
                                    "SSZMediaCacheCycleClean",
                                    "dealClean: 找到第一个没有过期的job文件 直接跳出"
                            );
                            // Stopping here keeps this entry and every later one in the sorted
                            // list, even any that are older than the cycle.
                            break;
                        }
                        CacheFileUtils.deleteFile(jobFile);
                    }
                } else {
                    MediaUtils.logInfo(
                            "SSZMediaCacheCycleClean",
                            "dealClean: 并且没有记录在配置文件中 找到过期文件夹即删除"
                    ); 
                    // With no retain count there is no sorting, and each entry is judged by its
                    // own age.
                    File[] jobFiles = item.listFiles();
                    if (jobFiles == null || jobFiles.length == 0) {
                        MediaUtils.logInfo(
                                "SSZMediaCacheCycleClean",
                                "dealClean: 没有job文件 return"
                        );
                        continue;
                    }
                    long currentTimeStamp = System.currentTimeMillis();
                    for (File jobFile : jobFiles) {
                        long jobLastModify = jobFile.lastModified();
                        MediaUtils.logInfo(
                                "SSZMediaCacheCycleClean",
                                "cleanBusinessFile: item = "
                                + jobFile.getName()
                                + " lastModified = "
                                + jobLastModify
                        );
                        long timeOffset = currentTimeStamp - jobLastModify;
                        MediaUtils.logInfo(
                                "SSZMediaCacheCycleClean",
                                "cleanBusinessFile: timeOffset = " + timeOffset
                        );
                        int dayOffset = (int) (timeOffset / (1000 * 3600 * 24));
                        MediaUtils.logInfo(
                                "SSZMediaCacheCycleClean",
                                "cleanBusinessFile: dayOffset = " + dayOffset
                        );
                        // Unlike the mapped branch, a fresh entry only skips itself and checking
                        // goes on with the next one.
                        if (dayOffset <= config.getBusinessConfig().getJobCleanCycle()) {
                            continue;
                        }
                        CacheFileUtils.deleteFile(jobFile);
                    }
                }
            }
        }

        return true;
    }
}
