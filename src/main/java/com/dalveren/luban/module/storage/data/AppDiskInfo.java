/*
 * Holds an app's apk, data, cache and total byte counts as a mutable value compared field by
 * field, with -1 standing for any count masked out by the five-argument constructor.
 */
package com.dalveren.luban.module.storage.data;

public final class AppDiskInfo {

    public AppDiskInfo(long apkBytes, long dataBytes, long cacheBytes, long totalBytes) {
        this.apkBytes = apkBytes;
        this.dataBytes = dataBytes;
        this.cacheBytes = cacheBytes;
        this.totalBytes = totalBytes;
    }

    /**
     * 15 sets all four mask bits, so a default instance has every count at -1, not 0.
     */
    public AppDiskInfo() {
        this(0L, 0L, 0L, 0L, 15);
    }

    // Each set bit in i replaces the matching argument with -1.
    public AppDiskInfo(long apkBytes, long dataBytes, long cacheBytes, long totalBytes, int i) {
        // Example: i = 6 sets bits 2 and 4, so dataBytes and cacheBytes become -1 while apkBytes
        // and totalBytes keep their arguments.
        this((i & 1) != 0 ? -1 : apkBytes, (i & 2) != 0 ? -1 : dataBytes, (i & 4) != 0 ? -1 : cacheBytes, (i & 8) != 0 ? -1 : totalBytes);
    }

    public long apkBytes;
    public long cacheBytes;
    public long dataBytes;
    public long totalBytes;

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AppDiskInfo) {
                AppDiskInfo info = (AppDiskInfo) other;
                if (apkBytes == info.apkBytes && dataBytes == info.dataBytes && cacheBytes == info.cacheBytes
                        && totalBytes == info.totalBytes) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds in the same four fields that equals compares, so equal instances always hash
        // alike.
        return ((Long.hashCode(apkBytes) * 31 + Long.hashCode(dataBytes)) * 31 + Long.hashCode(cacheBytes)) * 31
                + Long.hashCode(totalBytes);
    }

    @Override
    public String toString() {
        return "AppDiskInfo(apkBytes=" + apkBytes + ", dataBytes=" + dataBytes + ", cacheByte=" + cacheBytes
                + ", totalBytes=" + totalBytes + ")";
    }
}
