/*
 * Makes a bold Roboto font file available to FontPickerHelper and reports completion to function
 * listeners. Two candidate paths are checked: one under the RobotoTypefaces directory and one
 * under the external "fonts" directory. The first addCallback starts loading: an existing file is
 * loaded at once on the calling thread, otherwise setFontPath runs in the background on the
 * external path. The running flag stops later callers from starting a second load.
 */
package com.dalveren.sz.mediasdk.function.detect

import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper
import com.dalveren.sz.mediasdk.util.MediaDirs
import com.dalveren.sz.szwidget.roboto.RobotoTypefaces
import java.io.File
import java.util.concurrent.Callable

class FontLoadFunction : BaseFunction() {

    companion object {
        private fun getFontFilePath(): String {
            // Yields an empty string when the library or its application context is null.
            return MediaSDKSupportLibrary.get()?.applicationContext?.let {
                StringBuilder().append(MediaDirs.getExternalDir(it, "fonts")).append(File.separator).append("SZ-Roboto-Bold.ttf").toString()
            }.orEmpty()
        }

        private fun getRobotoTypefacePath(): String {
            return MediaSDKSupportLibrary.get()?.applicationContext?.let {
                File(RobotoTypefaces.getTypefaceDir(it), "fonts/SZ-Roboto-Bold.ttf").path
            }.orEmpty()
        }
    }

    /**
     * Ready when either candidate file already exists, Roboto directory first.
     */
    override fun isReady(): Boolean {
        // 判断 Roboto 字体是否存在
        val robotoExists = File(getRobotoTypefacePath()).exists()
        if (robotoExists) return true
        // 判断本地字体是否存在
        val fontExists = File(getFontFilePath()).exists()
        if (fontExists) return true
        return false
    }

    override fun addCallback(listener: FunctionListener?) {
        super.addCallback(listener)
        // Later callers are only registered here and start no new load.
        if (running) {
            return
        }
        running = true
        if (File(getRobotoTypefacePath()).exists()) {
            setFontPath(getRobotoTypefacePath())
        } else if (File(getFontFilePath()).exists()) {
            setFontPath(getFontFilePath())
        } else {
            val externalFontPath = MediaSDKSupportLibrary.get()?.applicationContext?.let {
                StringBuilder().append(MediaDirs.getExternalDir(it, "fonts")).append(File.separator).append("SZ-Roboto-Bold.ttf").toString()
            }.orEmpty()
            // Empty only when no application context is available, so loading fails with code -1.
            if (externalFontPath.isEmpty()) {
                notifyCompleted(-1)
                return
            }
            bolts.Task.callInBackground(Callable { setFontPath(externalFontPath) })
        }
    }

    fun setFontPath(path: String) {
        // Loads only if the file exists, yet progress 1.0 and completion are reported either way.
        if (File(path).exists()) {
            FontPickerHelper.loadFont(0, path)
        }
        notifyProgress(1.0f)
        notifyCompleted()
    }
}
