/*
 * Loads a native library, named through StringGuard.decrypt, during zygote preload; a load failure
 * is only printed.
 */
package com.dalveren.sdk.spspdt.utils;

import android.app.ZygotePreload;
import android.content.pm.ApplicationInfo;

import com.dalveren.sdk.spspdt.StringGuard;

public class SpspdtZygotePreload implements ZygotePreload {
    @Override
    public void doPreload(ApplicationInfo appInfo) {
        try {
            System.loadLibrary(StringGuard.decrypt("433F1C1F54441D2B09", "0Ooo000Oo"));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
