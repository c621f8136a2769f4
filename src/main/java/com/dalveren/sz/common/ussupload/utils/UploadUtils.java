package com.dalveren.sz.common.ussupload.utils;

/**
 * Small helpers of the upload library.
 */
public class UploadUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
