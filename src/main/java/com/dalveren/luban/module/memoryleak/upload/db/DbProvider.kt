package com.dalveren.luban.module.memoryleak.upload.db

import android.database.sqlite.SQLiteDatabase
import com.dalveren.luban.common.utils.context.AppContextHolder

/** Opens the upload task database; null before the SDK has a context or when it can't be opened. */
object DbProvider {

    @JvmStatic
    fun getDatabase(): SQLiteDatabase? {
        val context = AppContextHolder.context ?: return null
        return runCatching { UploadDbHelper(context, null).writableDatabase }.getOrNull()
    }
}
