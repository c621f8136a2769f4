/*
 * Extension and helper functions for the chat module: empty-state toggling for lists, a
 * table-driven Base64 decoder, keyboard hiding, confirm and list dialogs, snackbars, response
 * success and error mapping, and dp-to-pixel conversion. The functions share no state, but several
 * read app-wide resources through AppKitTools and ChatModuleManager. The decoder is a state
 * machine that works in two modes: a fast path that decodes whole four-character groups, and a
 * per-character path for skippable characters, padding and trailing characters.
 */
@file:JvmName("ChatUtilsKt")

package com.dalveren.android.pluginchat

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.android.material.snackbar.Snackbar
import com.dalveren.android.pluginchat.helper.EmptyStateObserver
import com.dalveren.android.pluginchat.helper.network.ParsedResponse
import com.dalveren.android.pluginchat.network.http.data.BaseResponse2
import com.dalveren.android.pluginchat.ui.base.BaseFooterAdapter
import com.dalveren.android.pluginchat.ui.dialog.ConfirmCallback
import com.dalveren.android.pluginchat.ui.dialog.DialogClickAdapter
import com.dalveren.android.pluginchat.ui.dialog.DialogItemClickForwarder
import com.dalveren.android.pluginchat.ui.dialog.OnDialogItemClickListener
import com.dalveren.android.pluginchat.util.PostRunnable
import com.dalveren.antifraud.stringguard.StringGuardTables
import com.dalveren.ar.R
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.plugins.chatinterface.Result2

/**
 * Nothing changes unless both the empty view and the adapter are non-null; otherwise exactly one
 * of the list and the empty view is visible, and footer rows do not count as content.
 */
fun RecyclerView.toggleEmptyView(emptyView: View?, adapter: BaseFooterAdapter?) {
    if (emptyView != null && adapter != null) {
        emptyView.visibility = if (adapter.isEmptyIgnoringFooter) View.VISIBLE else View.GONE
        visibility = if (adapter.isEmptyIgnoringFooter) View.GONE else View.VISIBLE
    }
}

/**
 * Registers an EmptyStateObserver that gets this list, the empty view and the adapter, so the
 * adapter's data-change notifications drive the empty state.
 */
fun RecyclerView.observeEmptyState(emptyView: View?, adapter: BaseFooterAdapter) {
    adapter.registerAdapterDataObserver(EmptyStateObserver(this, emptyView, adapter))
}

/**
 * Decodes Base64 input; throws [IllegalArgumentException] on malformed data.
 */
fun decodeBase64(input: String, flags: Int): ByteArray {
    val base64 = input.toByteArray()

    val bytes: ByteArray
    // Upper bound on the output: every 4 input characters give at most 3 bytes (8 chars give 6).
    // Padding, skipped characters or a short tail make resultLen smaller, and the array is trimmed
    // at the end.
    val outputSize = base64.size * 3 / 4
    bytes = ByteArray(outputSize)

    val table = if ((flags and Base64.URL_SAFE) == 0) StringGuardTables.DECODE else StringGuardTables.DECODE_WEBSAFE
    val length = base64.size
    var end = length - 0
    var maxValue = 0
    var resultLen = 0
    // varNum counts the 6-bit groups held in maxValue (0 to 3); 4 means one padding mark was seen
    // after two characters, and 5 means padding is complete.
    var varNum = 0
    var index = 0
    var decoded : ByteArray = bytes
    var valid = true
    loop@ do {
        if (index < end) {
            var input_idx: Int
            if (varNum == 0) {
                // Fast path: decode four characters at once while they are all valid
                while (index + 4 <= end) {
                    maxValue = (table[base64[index].toInt() and 0xff] shl 18) or
                            (table[base64[index + 1].toInt() and 0xff] shl 12) or
                            (table[base64[index + 2].toInt() and 0xff] shl 6) or
                            table[base64[index + 3].toInt() and 0xff]
                    if (maxValue < 0) {
                        break
                    }
                    decoded[resultLen + 2] = maxValue.toByte()
                    decoded[resultLen + 1] = (maxValue shr 8).toByte()
                    decoded[resultLen] = (maxValue shr 16).toByte()
                    resultLen += 3
                    index += 4
                }
                if (index >= end) {
                    // In a do-while, continue jumps to the always-true condition, so the next pass
                    // takes the end-of-input branch.
                    continue@loop
                }
            }
            input_idx = index + 1
            var value = table[base64[index].toInt() and 0xff]
            // -1 marks a skippable character, -2 marks padding
            when (varNum) {
                0 -> if (value < 0) {
                    if (value != -1) {
                        valid = false
                        break@loop
                    }
                } else {
                    maxValue = value
                    varNum++
                }
                1 -> if (value < 0) {
                    if (value != -1) {
                        valid = false
                        break@loop
                    }
                } else {
                    maxValue = maxValue shl 6 or value
                    varNum++
                }
                // Padding after two characters keeps the top 8 of the 12 gathered bits (shr 4),
                // and then exactly one more padding mark is required.
                2 -> if (value < 0) {
                    if (value == -2) {
                        decoded[resultLen] = (maxValue shr 4).toByte()
                        resultLen++
                        varNum = 4
                    } else if (value != -1) {
                        valid = false
                        break@loop
                    }
                } else {
                    maxValue = maxValue shl 6 or value
                    varNum++
                }
                3 -> if (value >= 0) {
                    maxValue = maxValue shl 6 or value
                    decoded[resultLen + 2] = maxValue.toByte()
                    decoded[resultLen + 1] = (maxValue shr 8).toByte()
                    decoded[resultLen] = (maxValue shr 16).toByte()
                    resultLen += 3
                    varNum = 0
                } else if (value == -2) {
                    decoded[resultLen + 1] = (maxValue shr 2).toByte()
                    decoded[resultLen] = (maxValue shr 10).toByte()
                    resultLen += 2
                    varNum = 5
                } else if (value != -1) {
                    valid = false
                    break@loop
                }
                4 -> if (value == -2) {
                    varNum++
                } else if (value != -1) {
                    valid = false
                    break@loop
                }
                5 -> if (value != -1) {
                    valid = false
                    break@loop
                }
            }
            index = input_idx
        } else {
            // End of input: flush the remaining bits
            when (varNum) {
                // A single leftover character holds only 6 bits and cannot form a byte, and state
                // 4 means a second padding mark is missing; both count as malformed input.
                1, 4 -> valid = false
                // Unpadded input may end after two or three characters of a group; these branches
                // flush 1 or 2 bytes, as the padded cases do.
                2 -> {
                    decoded[resultLen] = (maxValue shr 4).toByte()
                    resultLen++
                }
                3 -> {
                    decoded[resultLen] = (maxValue shr 10).toByte()
                    resultLen++
                    decoded[resultLen] = (maxValue shr 2).toByte()
                    resultLen++
                }
            }
            break
        }
    } while (true)
    if (!valid) {
        throw IllegalArgumentException("bad base-64")
    } else {
        if (resultLen != outputSize) {
            val temp = ByteArray(resultLen)
            System.arraycopy(decoded, 0, temp, 0, resultLen)
            decoded = temp
        }
        return decoded
    }
}

/**
 * Hide keyboard
 *
 * @param target view
 */
fun hideKeyboard(target: View) {
    // The system service is looked up through the application context from ChatModuleManager, not
    // through the target view's context.
    val context: Context = ChatModuleManager.getApplication()
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            ?: return
    try {
        manager.hideSoftInputFromWindow(target.windowToken, 0)
    } catch (e: Exception) {
        // If hiding through the window token throws, the code falls back to toggleSoftInput
        // instead of giving up.
        manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS) }
}

fun <T: BaseResponse2> ParsedResponse<T>.isSuccess(): Boolean {
    // Both the transport result and the parsed body's own flag must be true; a null body gives
    // false.
    return isSuccessful && (body?.isSuccess == true)
}

fun View.postView() {
    post(PostRunnable(this))
}

/**
 * The positive and negative buttons are added only when their text is non-empty, so passing null
 * or empty text leaves that button out; without a listener, clicks have no callback.
 */
fun Context.showConfirmDialog(title: String, negative: String?, positive: String?, listener: ConfirmCallback?) {
    MaterialDialog.Builder(this).run {
        content(title)
        negativeColor(AppKitTools.getColor(R.color.black87))
        positiveColor(AppKitTools.getColor(R.color.primary))
        if (!TextUtils.isEmpty(positive)) positiveText(positive)
        if (!TextUtils.isEmpty(negative)) negativeText(negative)
        if (listener != null) callback(DialogClickAdapter(listener))
        show()
    }
}

fun Context.showListDialog(items: Array<CharSequence>, listener: OnDialogItemClickListener) {
    MaterialDialog.Builder(this).run {
        // The array is spread into vararg items; clicks are forwarded through
        // DialogItemClickForwarder to the listener.
        items(*items)
        itemsCallback(DialogItemClickForwarder(listener))
        show()
    }
}

/**
 * Show Snack bar
 *
 * @param msgRes msgRes
 */
fun View.showSnackbar(msgRes: Int) {
    show(context.getString(msgRes), Snackbar.LENGTH_SHORT)
}

/**
 * Show Snack bar
 *
 * @param msg msg
 * @param duration duration
 */
fun View.show(msg: String, duration: Int) {
    // Nothing is shown while this view is not shown on screen.
    if (isShown) {
        Snackbar.make(this, msg, duration).apply {
            view.findViewById<TextView>(R.id.snackbar_text).run {
                setTextColor(AppKitTools.getColor(R.color.white))
                // Allows messages up to five lines in the snackbar text view, which is also
                // recolored white.
                maxLines = 5
            }
            show()
        }
    }
}

/**
 * With no parsed body, the error carries code -1 and no message; otherwise it copies the body's
 * error code and message.
 */
fun <T: BaseResponse2> ParsedResponse<T>.toError(): Result2.Error {
    val response = body
    return if (response != null) {
        Result2.Error(errorCode = response.error, errorMsg = response.errorMsg)
    } else Result2.Error(errorCode = -1)
}

/**
 * Scales by the system display density without rounding, e.g. 16f at density 2.0 gives 32f pixels.
 */
fun Float.dpToPx() = this * Resources.getSystem().displayMetrics.density
