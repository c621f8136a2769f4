/*
 * Resets the shared FontPickerHelper font table and starts SDK preparation of the preset font
 * functions; call always returns null. If the default entry at key 0 lacks a font file on disk,
 * the default-font function ID is added to the preset list first. The table is then rebuilt with
 * only a bold Classic entry, and the request's callback goes to FontPickerHelper before
 * startPrepare.
 */
package com.dalveren.sz.mediasdk.draftbox.network

import android.graphics.Typeface
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontModel
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper
import java.io.File
import java.util.concurrent.Callable

class FontDownloadTask(val request: TextFontRequest) : Callable<Any?> {

    @Throws(Exception::class)
    override fun call(): Any? {
        MediaUtils.logInfo("SSZDraftTextFontRequest", "downLoadFontPackages begin")
        val callback = request.callback
        val fontMap = FontPickerHelper.fonts
        val defaultKey = 0
        val existingPath = fontMap[defaultKey]?.fontPath
        // The default counts as ready only when key 0 has an entry, its path is non-null and that
        // file exists.
        if (fontMap[defaultKey] != null && existingPath != null && File(existingPath).exists()) {
            MediaUtils.logInfo("SSZFontPickerHelper", "Default font exist")
        } else {
            MediaUtils.logInfo("SSZFontPickerHelper", "Need create default font")
            // The default font file is missing, so it has to be prepared as well
            val functions = FontPickerHelper.presetFontIds
            val id = SSZFunctionID.EDIT_TEXT_FONT_DEFAULT
            // The ID is added only if absent, so a second run leaves one copy.
            if (!functions.contains(id)) {
                functions.add(id)
            }
        }
        val preFunctions = FontPickerHelper.presetFontIds
        MediaUtils.logInfo("SSZFontPickerHelper", "PreFunctions: " + preFunctions)
        FontPickerHelper.prepareStarted = true
        // This is read before clear so the new Classic entry keeps the old file path, which is
        // null if there was no entry.
        val defaultFontPath = fontMap[defaultKey]?.fontPath
        // Reset the font list to the built-in default font only
        fontMap.clear()
        val typeface = Typeface.DEFAULT_BOLD
        fontMap[defaultKey] = FontModel("Classic", typeface, true, fontPath = defaultFontPath)
        FontPickerHelper.callback = callback
        val config = FunctionPrepareConfig()
        config.addFunctionIds(preFunctions)
        SSZMediaManager.getInstance().startPrepare(config)
        return null
    }
}
