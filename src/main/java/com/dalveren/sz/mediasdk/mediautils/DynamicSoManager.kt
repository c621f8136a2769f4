/*
 * Checks a downloaded native library folder against an expected version through its record.txt,
 * and asks the dynamic features provider to load a module. isRecordMatch depends on readRecordId,
 * so any malformed or missing record reads as a mismatch.
 */
package com.dalveren.sz.mediasdk.mediautils

import android.content.Context
import android.text.TextUtils
import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils
import com.dalveren.sz.mediasdk.mediautils.dynamicso.DynamicSoListener
import com.dalveren.sz.mediasdk.mediautils.dynamicso.InstallCallback
import java.io.File
import java.util.Collections

object DynamicSoManager {
    @JvmField
    var appContext: Context? = null

    /**
     * f 目录下 record.txt 记录的版本与 dm 一致为true，否则为false
     */
    @JvmStatic
    fun isRecordMatch(dm: String, f: String): Boolean{
        val version = readRecordId(f)
        // The match ignores case, and an empty record never matches, even when dm is empty too.
        return !TextUtils.isEmpty(version) && version.equals(dm, true)
    }

    /**
     * 读取 dynamicPath 目录下 record.txt 的内容，按 ; 分成两段时返回第一段，否则返回空串
     */
    @JvmStatic
    fun readRecordId(dynamicPath: String): String {
        val recordPath = dynamicPath + File.separator + "record.txt"
        if (!File(recordPath).exists()) {
            return ""
        }
        val str: String = CacheIoUtils.readTxt(recordPath)
        // Trailing empty pieces are dropped, so "a;" gives one piece and yields "", while "a;b"
        // yields "a".
        val strs = str.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return if (strs.size == 2) strs[0] else ""
    }

    @JvmStatic
    fun loadDynamicSo(moduleName: String, callback: DynamicSoListener){
        // InstallCallback wraps the listener so the load outcome reaches it with the module name.
        val list = Collections.singletonList(moduleName)
        DynamicFeaturesRegistry.provider.loadDFModules(list, InstallCallback(callback, moduleName))
    }
}
