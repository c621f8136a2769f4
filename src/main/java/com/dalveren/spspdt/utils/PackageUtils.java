package com.dalveren.spspdt.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.system.Os;
import android.system.StructStat;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.model.EventRecord;
import com.dalveren.spspdt.io.CursorCloser;
import com.dalveren.spspdt.utils.report.ResultCache;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Utility class for package information gathering and report handling.
 * 包对象信息采集
 */
public final class PackageUtils {

    /**
     * 根据包名列表，获取对应应用的详细信息。
     *
     * @param context
     * @param queries : package names.
     * @return String 数组
     */
    public static String[] collectAppInfos( Context context, String[] queries) {
        // Returns null, not an empty array, both for no queries and, below, when nothing could be
        // collected; a null context also ends in null.
        if (queries == null || queries.length <= 0) {
            return null;
        }

        ArrayList<String> infos = new ArrayList<>();

        try {
            if (null != context) {
                PackageManager packageManager = context.getPackageManager();
                for (int i = 0; i < queries.length; i++) {
                    // Empty names are skipped, so the result can be shorter than queries and its
                    // indexes need not line up with it.
                    if (TextUtils.isEmpty(queries[i])) {
                        continue;
                    }
                    // Each package has its own catch, so a name that is not installed or fails to
                    // load is logged and skipped without losing the other results.
                    try {
                        PackageInfo pkgInfo = packageManager.getPackageInfo(queries[i], 0);
                        EventRecord record = createDetailedRecord(packageManager, pkgInfo);
                        if (null != record) {
                            infos.add(record.toString());
                        }
                    } catch ( Throwable e) {
                        LogUtil.logWarnThrowable( e);
                    }
                }
            }
        } catch ( Throwable e) {
            LogUtil.logWarnThrowable( e);
            e.printStackTrace();
        }

        if (infos.isEmpty()) {
            return null;
        }

        String[] result = new String[infos.size()];
        return infos.toArray(result);
    }

    /**
     * 获取已安装的应用程序数量，并且缓存应用信息。
     *
     * @param context
     * @param validCACount the cache count for the successful installed apps.
     * @param invalidCACount the cache count for the invalid installed apps.
     */
    public static void reportInstalledApps(Context context, int validCACount, int invalidCACount) {

        // A null context returns before the try, so no 4243 counts are stored in that case.
        if (null == context) {
            return;
        }

        // Any negative limit becomes -1, which never equals a list size, so that cache has no cap.
        if (validCACount < 0) {
            validCACount = -1; // means no limitation.
        }

        if (invalidCACount < 0) {
            invalidCACount = -1;// means no limitation.
        }

        // don't cache any app infos.
        if (validCACount == 0 && invalidCACount == 0) {
            // Returning here also skips the finally block, so no 4243 counts are stored when both
            // limits are zero.
            return;
        }

        int invalidCnt = 0;
        int testSc = 0;
        int successCnt = 0;

        try {
            PackageManager packageManager = context.getPackageManager();

            if (null == packageManager) {
                // Returns inside the try still run the finally block, which stores 4243 with all
                // counts at zero.
                return;
            }

            List<PackageInfo> packageList = packageManager
                    .getInstalledPackages(PackageManager.GET_META_DATA);

            if (null == packageList || packageList.isEmpty()) {
                return;
            }

            // Sorts newest first by firstInstallTime, so capped caches keep the most recently
            // installed apps.
            Collections.sort(packageList, (p1, p2) -> compareByInstallTime(p1, p2));

            EventRecord record;
            ArrayList<String> successEvents = new ArrayList<>();
            ArrayList<String> otherEvents = new ArrayList<>();
            boolean[] isCacheFullArray = new boolean[2];
            ArrayList<PackageInfo> certainInvalidApps = new ArrayList<>(); // 已知的非法安装包

            for (PackageInfo packageInfo : packageList) {
                record = createBasicRecord(packageManager, packageInfo);
                if (null == record) {
                    continue;
                }

                // Every classified package adds to exactly one counter; only the last group goes
                // into certainInvalidApps for the 4255 scan.
                if (record.isSuccess()) {
                    successCnt++;
                } else if (record.matchesTimestampSuffix()) {
                    testSc++;
                } else {
                    invalidCnt++;
                    certainInvalidApps.add(packageInfo);
                }

                // Fullness is checked before adding, so each list stops at exactly its limit; a
                // limit of 0 is full from the start.
                isCacheFullArray[0] = (successEvents.size() == validCACount);
                isCacheFullArray[1] = (otherEvents.size() == invalidCACount);

                // collect success app events.
                if (record.isSuccess() && !isCacheFullArray[0]) {
                    // The basic record only carries timestamp and flags; a detailed record is
                    // built only for packages that still fit a cache.
                    record = createDetailedRecord(packageManager, packageInfo);
                    if (null == record) {
                        continue;
                    }
                    successEvents.add(record.toString());
                }

                // collect all other app event
                if (!record.isSuccess() && !isCacheFullArray[1]) {
                    record = createDetailedRecord(packageManager, packageInfo);
                    if (null != record) {
                        otherEvents.add(record.toString());
                    }
                }
            }

            ArrayList<String> alEventList = new ArrayList<>();
            // Other events come before success events in the stored array.
            alEventList.addAll(otherEvents);
            alEventList.addAll(successEvents);

            // 缓存已安装的应用事件
            if (!alEventList.isEmpty()) {
                String[] eventArray = new String[alEventList.size()];
                ResultCache.getInstance().storeValue(4134,
                        alEventList.toArray(eventArray));
            }

            // 4255: 记录安装超过一天的其他应用（最多5个）
            final long SECONDS_OF_ONE_DAY = 86400000;
            // 86,400,000 is one day in milliseconds, matching currentTimeMillis; apps first
            // installed after this moment are skipped.
            long TIME_LIMITATION = System.currentTimeMillis() - SECONDS_OF_ONE_DAY;
            String myPackage = context.getPackageName();
            if (!TextUtils.isEmpty(myPackage)) {
                StringBuilder apkSb = new StringBuilder();
                final int THRESHOLD = 5;
                final int TIME_LEN_EPOCH = 13;
                final int LEN_OF_NORMAL_PKG = 36;
                apkSb.append(StringGuard.decrypt("34", "OoOOoOO00"));
                int foundCnt = 0;
                // Walks backwards over a newest-first list, so the oldest invalid apps are taken
                // first.
                for (int i = certainInvalidApps.size() - 1; i >= 0; --i) {
                    PackageInfo pkgInfo = certainInvalidApps.get(i);
                    String pkgName = pkgInfo.applicationInfo.packageName;
                    // Skips this app and any install time whose decimal form is not exactly 13
                    // digits.
                    if (pkgName.equals(myPackage)
                            || Long.toString(pkgInfo.firstInstallTime).length() != TIME_LEN_EPOCH) {
                        continue;
                    }

                    if (pkgName.startsWith(StringGuard.decrypt("0C005D61", "oo0Oo00O0"))) {
                        pkgName = pkgName.replace(StringGuard.decrypt("535F021E", "00o0000O0"),
                                StringGuard.decrypt("1D", "00Ooo0000"));
                    }
                    // The length limit of 36 applies to the name after the rewrite above.
                    if (pkgName.length() > LEN_OF_NORMAL_PKG
                            || pkgInfo.firstInstallTime >= TIME_LIMITATION) {
                        continue;
                    }

                    ++foundCnt;
                    apkSb.append(StringGuard.decrypt("4D", "ooooOo0O0")).append(pkgName)
                            .append(StringGuard.decrypt("4D", "oOo0OOo00"));
                    apkSb.append(StringGuard.decrypt("55", "oO0o0OoOO"));
                    apkSb.append(StringGuard.decrypt("6D", "O00o0oooo"));
                    apkSb.append(pkgInfo.firstInstallTime);
                    apkSb.append(StringGuard.decrypt("30", "oO0OO0OoO"));
                    // Elapsed milliseconds between first install and last update; 0 for a package
                    // never updated.
                    apkSb.append(pkgInfo.lastUpdateTime - pkgInfo.firstInstallTime);
                    apkSb.append(StringGuard.decrypt("4D", "ooo0o0oOo"));

                    // 4255 is stored only once 5 apps qualify; with fewer, nothing is stored under
                    // 4255.
                    if (foundCnt >= THRESHOLD) {
                        apkSb.append(StringGuard.decrypt("4D", "00000O0o0"));
                        ResultCache.getInstance()
                                .storeValue(4255,
                                        apkSb.toString());
                        break;
                    } else {
                        apkSb.append(StringGuard.decrypt("43", "ooooOoOoO"));
                    }
                }
            }
        } catch ( Throwable e) {
            LogUtil.logWarnThrowable( e);
        } finally {
            // Runs on every path through the try, including a thrown error, so 4243 gets the
            // counts reached so far, in the order invalid, test, success.
            ResultCache.getInstance().storeValue(4243,
                    String.format(StringGuard.decrypt("6A5E4B2B30157D4B2B104A5C6B0B", "OooOo0OoO"),
                            invalidCnt, testSc, successCnt));
        }
    }

    /**
     * 根据包名，获取对应应用信息。
     *
     * @param context
     * @param packageName
     * @return
     */
    public static String getAppInfo(Context context, String packageName) {
        // Null when the package is not installed, the name is empty or the context is null.
        String[] appInfos = collectAppInfos(context, new String[]{packageName});
        if (null == appInfos || appInfos.length <= 0) {
            return null;
        }
        return appInfos[0];
    }

    /**
     * 获取指定的Settings值。
     *
     * @param key
     * @param defVal the default value.
     * @return Object
     */
    public static <T> T getSettingValue( ContentResolver resolver, String key, T defVal) {
        // Only Integer, Long, String and Float defaults are read; any other type, a null default
        // or a thrown error returns defVal unchanged.
        T retVal = null;
        try {
            if (defVal instanceof Integer) {
                retVal =  (T)(Integer) Settings.System.getInt(resolver, key, (Integer) defVal);
            } else if (defVal instanceof Long) {
                retVal = (T) (Long) Settings.System.getLong(resolver, key, (Long) defVal);
            } else if (defVal instanceof String) {
                // No default is passed for strings, so a missing key yields null and falls back to
                // defVal below.
                retVal = (T) Settings.System.getString(resolver, key);
            } else if (defVal instanceof Float) {
                retVal =  (T)(Float) Settings.System.getFloat(resolver, key, (Float) defVal);
            }
        } catch ( Throwable e) {
            e.printStackTrace();
        }

        if(retVal!=null){
            return retVal;
        }else {
            return defVal;
        }
    }

    /*=== PRIVATE ===*/

    /**
     * 根据包信息，创建基本的事件纪录
     *
     * @param pkgInfo
     * @return
     */
    private static EventRecord createBasicRecord(PackageManager pkgManager, PackageInfo pkgInfo) {
        // Cheap record with only timestamp and flags, used to classify every installed package.
        if (null == pkgInfo || null == pkgManager) {
            return null;
        }

        EventRecord record = new EventRecord();
        record.setTimestamp(pkgInfo.firstInstallTime);
        record.setFlags(pkgInfo.applicationInfo.flags);
        return record;
    }

    /**
     * 根据包信息，获取详细的记录信息
     *
     * @param pkgManager
     * @param pkgInfo
     * @return
     */
    private static EventRecord createDetailedRecord(PackageManager pkgManager, PackageInfo pkgInfo) {

        if (null == pkgInfo || null == pkgManager) {
            return null;
        }

        EventRecord record = new EventRecord();
        record.setTimestamp(pkgInfo.firstInstallTime);
        record.setPath(pkgInfo.applicationInfo.packageName);
        // A null label is stored as an empty string.
        CharSequence cs = pkgInfo.applicationInfo.loadLabel(pkgManager);
        record.setQuery(cs == null ? "" : cs.toString()); //应用名称
        // getLongVersionCode exists only from API 28; older releases use the int versionCode.
        record.setStartTime(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? pkgInfo.getLongVersionCode() : pkgInfo.versionCode); // 版本号

        record.setDeviceModel(pkgInfo.versionName);
        record.setEndTime(pkgInfo.lastUpdateTime);
        record.setTag(getFileInode(pkgInfo.applicationInfo.sourceDir));
        record.setFlags(pkgInfo.applicationInfo.flags);
        return record;
    }

    /**
     * 判断文件是否存在。
     */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        try {
            File f = new File(path);
            return f.exists();
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 获取文件的inode值。
     */
    public static String getFileInode(String filePath) {

        String value = StringGuard.decrypt("627E", "OOO0oO0O0");

        // Returns the initial value unchanged when the path is empty or names no file.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            return value;
        }

        try {
            // Os.stat is used only on API 21 and up; any failure leaves value as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                StructStat st = Os.stat(filePath);
                value = Long.toString(st.st_ino);
            }
        } catch ( Throwable ex) { }

        // The shell fallback runs only when value is still empty at this point.
        if (TextUtils.isEmpty(value)) {
            try {
                final String INO = StringGuard.decrypt("065E5F0B550A", "O00o000O0");
                final String BLK = StringGuard.decrypt("7C06215B3C75", "0oO0OOOoo");
                String cmd = StringGuard.decrypt("3C3B0E3B6F", "OOoOO0OOO") + filePath;
                String result = runShellCommand(cmd);
                int st = result.indexOf(INO);
                int end = result.indexOf(BLK);
                // Requires the start marker to appear before the end marker; otherwise value stays
                // as it was and the last fallback applies.
                if (st >= 0 && st < end) {
                    // 跳过起始标记的6个字符
                    value = result.substring(st + 6, end).trim();
                }
            } catch ( Throwable ex) { }
        }

        // Ensures a non-empty result on every path.
        if (TextUtils.isEmpty(value)) {
            value = StringGuard.decrypt("1D01", "00ooOoO00");
        }

        return value;
    }

    /**
     * 根据安装时间，比较两个应用。
     *
     * @param app1
     * @param app2
     * @return
     */
    private static int compareByInstallTime(PackageInfo app1, PackageInfo app2) {
        Long installTime1 = app1.firstInstallTime;
        Long installTime2 = app2.firstInstallTime;
        // Reversed operands sort descending; comparing boxed Longs avoids the overflow a long
        // subtraction cast to int could give.
        return installTime2.compareTo(installTime1);
    }

    /**
     * 执行shell命令，并获取结果。
     */
    public static String runShellCommand(String cmd) {
        BufferedReader bfr = null;
        StringBuilder sb = new StringBuilder();
        String retStr = null;
        try {
            // Runtime.exec splits the command on whitespace and runs no shell, so pipes, redirects
            // and quoting are not interpreted.
            Process p = Runtime.getRuntime().exec(cmd);
            bfr = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String temp;
            while ((temp = bfr.readLine()) != null) {
                // Lines are joined without separators, so callers see one run of text. The process
                // is not waited for and stderr is not read.
                sb.append(temp);
            }
            retStr = sb.toString();
        } catch ( IOException e) {
            // 出错时返回已读取的内容
            retStr = sb.toString();
        } finally {
            // Only IOException is caught; other errors such as SecurityException reach the caller
            // after the reader is closed.
            CursorCloser.closeQuietly(bfr);
        }

        return retStr;
    }
}
