/*
 * Immutable value holding the upload rules: a Wi‑Fi-only flag, a retry interval, a maximum file
 * size and a maximum local storage duration. The five-argument constructor fills in defaults
 * chosen by a bit mask, the no-argument one takes every default, and equals, hashCode and toString
 * cover all four fields.
 */
package com.dalveren.luban.upload;

public final class UploadConfig {
    public final long maxLocalStorageDuration;
    public final long uploadFileMaxSize;
    public final int uploadRetryInterval;
    public final boolean uploadOnlyWifi;

    /**
     * Parameter names differ from the fields: resumeUploadInterval becomes uploadRetryInterval and
     * maxStorageInterval becomes maxLocalStorageDuration.
     */
    public UploadConfig(boolean uploadOnlyWifi, int resumeUploadInterval, long uploadFileMaxSize, long maxStorageInterval) {
        this.uploadOnlyWifi = uploadOnlyWifi;
        this.uploadRetryInterval = resumeUploadInterval;
        this.uploadFileMaxSize = uploadFileMaxSize;
        this.maxLocalStorageDuration = maxStorageInterval;
    }

    // Each bit set in mask replaces the matching argument with its default value.
    public UploadConfig(boolean z, int i, long j, long j2, int mask) {
        // Bits 1, 2, 4 and 8 map to the four arguments in order; for example mask 6 keeps z and j2
        // but sets the interval to 300000 and the size to 100.
        boolean z2 = (mask & 1) != 0 ? true : z;
        i = (mask & 2) != 0 ? 300000 : i;
        j = (mask & 4) != 0 ? 100L : j;
        j2 = (mask & 8) != 0 ? 604800000L : j2;
        this.uploadOnlyWifi = z2;
        this.uploadRetryInterval = i;
        this.uploadFileMaxSize = j;
        this.maxLocalStorageDuration = j2;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadConfig)) {
            return false;
        }
        UploadConfig uploadConfig = (UploadConfig) obj;
        return this.uploadOnlyWifi == uploadConfig.uploadOnlyWifi && this.uploadRetryInterval == uploadConfig.uploadRetryInterval && this.uploadFileMaxSize == uploadConfig.uploadFileMaxSize && this.maxLocalStorageDuration == uploadConfig.maxLocalStorageDuration;
    }

    @Override // java.lang.Object
    public int hashCode() {
        boolean z = this.uploadOnlyWifi;
        int i2 = z ? 1 : 0;
        // Combines the fields with a multiply-by-31 chain, the flag counting as 1 or 0, so configs
        // that are equal under equals hash alike.
        return ((i2 * 31 + this.uploadRetryInterval) * 31 + Long.hashCode(this.uploadFileMaxSize)) * 31 + Long.hashCode(this.maxLocalStorageDuration);
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("UploadConfig(uploadOnlyWifi=");
        sb.append(this.uploadOnlyWifi);
        sb.append(", uploadRetryInterval=");
        sb.append(this.uploadRetryInterval);
        sb.append(", uploadFileMaxSize=");
        sb.append(this.uploadFileMaxSize);
        sb.append(", maxLocalStorageDuration=");
        sb.append(this.maxLocalStorageDuration);
        sb.append(")");
        return sb.toString();
    }

    public UploadConfig() {
        this(false, 0, 0L, 0L, 15);
    }
}
