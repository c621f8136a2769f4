/*
 * Keeps a process-wide table of loaded fonts keyed by function ID, seeded with a bold default at
 * key 0. loadFont turns a file into a Typeface and stores a labelled FontModel for IDs 0 to 4.
 * After every call it reports success or failure to the request reached through callback.
 * Readiness means enabled is still true and at least five entries exist. A failed load for an ID
 * with no earlier entry turns enabled off, nothing in this object turns it back on, and while it
 * is off applyFont does nothing.
 */
package com.dalveren.sz.mediasdk.ui.view.fontpicker

import android.graphics.Typeface
import android.util.TypedValue
import com.dalveren.sz.mediasdk.draftbox.network.TextFontRequest
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView
import java.io.File

object FontPickerHelper {

    //是否可用
    var enabled = true

    //加载字体回调，加载成功或失败触发
    var callback: FontLoadCallback? = null

    //字体准备是否已开始
    var prepareStarted = false

    // 待准备的字体功能，FontDownloadTask 会加入默认字体
    val presetFontIds = mutableListOf(
        SSZFunctionID.EDIT_TEXT_FONT_PT,
        SSZFunctionID.EDIT_TEXT_FONT_RB,
        SSZFunctionID.EDIT_TEXT_FONT_FT,
        SSZFunctionID.EDIT_TEXT_FONT_AT,
    )

    //已经下载或者加载成功的字体
    val fonts = sortedMapOf<Int, FontModel>(
        //默认的字体
        Pair(
            0,
            FontModel(
                text = "Classic",
                typeface = Typeface.DEFAULT_BOLD,
                selected = true,
                fontPath = null
            )
        )
    )

    //获取字体
    fun getFont(fontFunctionID: Int): FontModel? {
        // Falls back to entry 0 when the ID has no entry, when the entry has no path (as the
        // seeded default has none), or when the file at that path is gone. So asking for ID 0
        // before any path has been loaded for it still returns the default.
        if (fonts[fontFunctionID]?.fontPath == null || !File(fonts[fontFunctionID]!!.fontPath!!).exists()) {
            MediaUtils.logInfo("SSZFontPickerHelper", "No such font exist: $fontFunctionID")
            return fonts[0]
        } else {
            return fonts[fontFunctionID]
        }
    }

    fun loadFont(fontFunctionID: Int, path: String?) {
        // Any exception from createFromFile becomes Typeface.DEFAULT, and the check below uses
        // that value to mark a failure.
        val typeface: Typeface = try {
            Typeface.createFromFile(path)
        } catch (e: Exception) {
            Typeface.DEFAULT
        }

        if (typeface != Typeface.DEFAULT) {
            MediaUtils.logInfo("SSZFontPickerHelper", "FontID: $fontFunctionID Path: $path Success")
            // An ID outside 0 to 4 is logged as a success but stored nowhere, so it never counts
            // toward the five entries.
            when (fontFunctionID) {
                0 -> {
                    fonts[fontFunctionID] =
                        FontModel(
                            text = "Classic",
                            typeface = typeface,
                            selected = false,
                            fontPath = path
                        )
                }
                1 -> {
                    fonts[fontFunctionID] =
                        FontModel(
                            text = "Typewriter",
                            typeface = typeface,
                            selected = false,
                            fontPath = path
                        )
                }
                2 -> {
                    fonts[fontFunctionID] =
                        FontModel(
                            text = "Strong",
                            typeface = typeface,
                            selected = false,
                            fontPath = path
                        )
                }
                3 -> {
                    // Neon gets a bold-styled typeface and a 17sp size. Both the adapter and
                    // applyFont use that size in place of 14sp.
                    val boldTypeface = Typeface.create(typeface, Typeface.BOLD)
                    fonts[fontFunctionID] = FontModel(
                        text = "Neon",
                        typeface = boldTypeface,
                        selected = false,
                        fakeBold = true,
                        textSize = 17F,
                        fontPath = path
                    )
                }
                4 -> {
                    fonts[fontFunctionID] =
                        FontModel(
                            text = "Morden",
                            typeface = typeface,
                            selected = false,
                            fontPath = path
                        )
                }
            }
        } else {
            MediaUtils.logInfo("SSZFontPickerHelper", "FontID: $fontFunctionID Path: $path Error: create typeface error")
            // A failed load keeps any earlier entry for this ID, including the seeded default at
            // 0, and leaves enabled unchanged.
            if (fonts.containsKey(fontFunctionID) && fonts[fontFunctionID] != null) {
                MediaUtils.logInfo(
                    "SSZFontPickerHelper",
                    "FontID: $fontFunctionID Path: $path Warnning: create typeface error but has cache"
                )
            } else {
                MediaUtils.logInfo(
                    "SSZFontPickerHelper",
                    "FontID: $fontFunctionID Path: $path Error: create typeface error and no cache"
                )
                //创建typeface失败，并且没有缓存，则开关关闭
                enabled = false
            }
        }

        //如果enable并且字体数量不少于5才真正成功
        if (enabled && fonts.size >= 5) {
            // Success needs five entries, e.g. the preset 0 plus IDs 1..4. The callback must be a
            // TextFontRequest.RequestCallback or the cast throws. The request is updated only
            // while it is still at state 1 (started).
            val loadCallback = callback
            if (loadCallback != null) {
                val downloadCallback = loadCallback as TextFontRequest.RequestCallback
                MediaUtils.logInfo("SSZDraftTextFontRequest", "downLoadFontPackages onSuccess")
                val request = downloadCallback.requestRef?.get()
                if (request != null && request.resourceState == 1) {
                    // State 7 is written only on this success path, and state 6 only on the
                    // failure path below.
                    request.refreshResourceState(7, true)
                }
            }
        } else if (!enabled) {
            val loadCallback = callback
            if (loadCallback != null) {
                val downloadCallback = loadCallback as TextFontRequest.RequestCallback
                MediaUtils.logInfo("SSZDraftTextFontRequest", "downLoadFontPackages onFail")
                val request = downloadCallback.requestRef?.get()
                if (request != null && request.resourceState == 1) {
                    request.refreshResourceState(6, true)
                }
            }
        }
    }

    /**
     * This uses the same test as the success branch at the end of loadFont.
     */
    fun isReady(): Boolean{
        return (enabled && fonts.size >= 5)
    }

    fun applyFont(view: HighlightEditTextView, fontFunctionID: Int) {
        // While disabled, or when the ID has no entry, the view keeps its current typeface and
        // size.
        if (enabled) {
            val model: FontModel? = fonts[fontFunctionID]
            if (model != null) {
                view.typeface = model.typeface
                if (model.textSize != null) {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, model.textSize)
                } else {
                    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                }
            }
        }
    }

    /**
     * These labels match the ones loadFont stores. Any other ID, negative ones included, maps to
     * Classic.
     */
    fun getFontName(fontFunctionID: Int): String {
        return when (fontFunctionID) {
            0 -> {
                "Classic"
            }
            1 -> {
                "Typewriter"
            }
            2 -> {
                "Strong"
            }
            3 -> {
                "Neon"
            }
            4 -> {
                "Morden"
            }
            else -> {
                "Classic"
            }
        }
    }

    /**
     * The interface has no members. loadFont casts the stored callback to
     * TextFontRequest.RequestCallback in order to use it.
     */
    interface FontLoadCallback
}
