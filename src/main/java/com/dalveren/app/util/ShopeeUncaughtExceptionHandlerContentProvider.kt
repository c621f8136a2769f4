/*
 * Content provider whose onCreate records a launch step and installs
 * CrashReportingExceptionHandler as the process-wide default handler; its data methods are stubs.
 */
package com.dalveren.app.util

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.dalveren.alpha.alphastart.aspect.AlphaLaunchTracker

class ShopeeUncaughtExceptionHandlerContentProvider : ContentProvider() {
    /**
     * The handler object is built before it is set as the default, so its field captures the
     * previously installed default handler and still forwards each crash to it.
     */
    override fun onCreate(): Boolean {
        AlphaLaunchTracker.track(
            "Launch_Provider",
            "com/dalveren/app/util/ShopeeUncaughtExceptionHandlerContentProvider#onCreate"
        )
        //Start uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(
            CrashReportingExceptionHandler()
        )
        return true
    }

    override fun query(
        uri: Uri,
        strings: Array<String>?,
        s: String?,
        strings1: Array<String>?,
        s1: String?
    ): Cursor? {
        // No data is exposed: queries return null and writes report zero rows.
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, contentValues: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, s: String?, strings: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        contentValues: ContentValues?,
        s: String?,
        strings: Array<String>?
    ): Int {
        return 0
    }
}
