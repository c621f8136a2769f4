/*
 * Renders a source string containing span tags as styled text in a native text view, optionally
 * preceded by an icon bitmap that is loaded asynchronously. The source text and the loaded icon
 * are two observed properties, and assigning either one rebuilds the whole text through renderText
 * using the other's current value, so they can arrive in any order. setLeftIcon cancels any
 * earlier load, clears the icon and launches a coroutine that fetches and scales the bitmap on the
 * IO dispatcher. destroy cancels the scope's job so pending loads stop.
 */
package com.dalveren.marketplacecomponents.view.sptext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import com.dalveren.leego.vaf.virtualview.Helper.ImageLoader
import com.dalveren.leego.vaf.virtualview.view.text.NativeTextImp
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class SPTextView(context: Context, private val imageLoader: ImageLoader?): NativeTextImp(context), CoroutineScope {

    private val scopeJob: CompletableJob = SupervisorJob()
    /**
     * Main.immediate means the icon assignment after withContext resumes on the main thread, so
     * the re-render touches the view there; the SupervisorJob keeps one failed load from
     * cancelling the scope.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main.immediate + scopeJob

    /**
     * Holds only the latest icon load, so a newer request can cancel an unfinished one.
     */
    private var loadJob: Job? = null

    override fun destroy() {
        super.destroy()
        scopeJob.cancel()
    }

    data class IconAttributes(
        val iconSrc: String? = null,
        val iconWidth: Int? = null,
        val iconHeight: Int? = null
    )

    fun setLeftIcon(iconAttr: IconAttributes) {
        /**
         * A null or negative height is replaced by lineHeight while the width is kept; for
         * example, height -1 with width 20 becomes (src, 20, lineHeight).
         */
        val iconAttributes = iconAttr.iconHeight?.let {
            if (it < 0) IconAttributes(iconAttr.iconSrc, iconAttr.iconWidth, lineHeight) else iconAttr
        } ?: IconAttributes(iconAttr.iconSrc, iconAttr.iconWidth, lineHeight)

        /**
         * Data class equality compares source, width and height, so repeating the loaded request
         * neither reloads nor re-renders.
         */
        if (leftIconBitmap?.second == iconAttributes) {
            return
        }

        loadJob?.cancel()
        /**
         * Clearing re-renders the text without an icon until the new bitmap arrives.
         */
        leftIconBitmap = null

        val iconSrc = iconAttributes.iconSrc
        if (iconSrc.isNullOrEmpty()) {
            return
        }

        loadJob = launch {
            setLeftIconAsync(iconSrc, iconAttributes)
        }
    }

    fun setSrcText(text: String?) {
        _srcText = text;
    }

    private suspend fun setLeftIconAsync(url: String, iconAttr: IconAttributes) {
        leftIconBitmap = withContext(Dispatchers.IO) {
            loadIconBitmap(url, iconAttr.iconWidth ?: -1, iconAttr.iconHeight ?: -1, iconAttr)
        }
    }

    private suspend fun loadIconBitmap(url: String, width: Int, height: Int, iconAttr: IconAttributes): Pair<Bitmap, IconAttributes>? {
        // Suspends until the listener, which receives the continuation, resumes it; with no
        // imageLoader it resumes with null, and a null bitmap makes this return null, which leaves
        // the icon cleared.
        val bitmap: Bitmap = suspendCancellableCoroutine<Bitmap?> { continuation ->
            imageLoader?.getBitmap(url, null, null, -1, -1, LeftIconLoadListener(continuation, this, url))
                ?: continuation.resume(null)
        } ?: return null

        // Both sizes negative means no scaling is requested, so the loaded bitmap is used as is.
        if (width < 0 && height < 0) {
            return bitmap to iconAttr
        }

        // Any exception during scaling, such as createScaledBitmap rejecting a zero size, falls
        // back to the unscaled bitmap.
        return kotlin.runCatching {
            // A missing side follows the aspect ratio: a bitmap 100 wide and 50 high gives ratio
            // 0.5, so width -1 with height 20 scales to 40 by 20; when both sides are given the
            // ratio is ignored.
            val ratio = bitmap.height / bitmap.width.toFloat()
            val targetWidth = if (width >= 0) width else (height / ratio)
            val targetHeight = if (height >= 0) height else (width * ratio)
            Bitmap.createScaledBitmap(bitmap, targetWidth.toInt(), targetHeight.toInt(), true)
        }.getOrNull()?.let { scaleBitmap ->
            scaleBitmap to iconAttr
        } ?: (bitmap to iconAttr)
    }

    companion object {

        private fun renderText(tv: SPTextView, str: String, iconBitmap: Bitmap?) {
            val context = tv.context
            val spannableStringBuilder = SpannableStringBuilder()
            if (iconBitmap != null) {
                // placeholder characters that the icon image is drawn over
                spannableStringBuilder.append("\uD83D\uDE00", 0, 2)
                spannableStringBuilder.setSpan(ImageSpan(context, iconBitmap), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            // Tracks the index in str just past the last span match, so the plain text between
            // matches is copied unchanged.
            var end = 0
            SpanPatterns.spanPattern.findAll(str).forEach {spanMatch: MatchResult ->
                val start = spanMatch.range.first
                spannableStringBuilder.append(str.substring(end, start))
                end = spanMatch.range.last + 1

                val styleMatchResult = SpanPatterns.styleAttrPattern.find(spanMatch.value)
                var color: Int? = null
                var fontSize: Int? = null
                if (styleMatchResult != null) {
                    // Strips the attribute wrapper and splits the declarations on spaces, then
                    // each on a colon; style="color:#FF0000 font-size:14px" yields that color and
                    // size 14.
                    val value = styleMatchResult.value.replace("style=\"","").replace("\"","")
                    value.split(" ").forEach {
                        val parts = it.split(":")
                        if (parts.size == 2) {
                            val (name, v) = parts
                            when (name.trim()) {
                                "color" -> kotlin.runCatching {
                                    color = Color.parseColor(v.trim())
                                }
                                "font-size" ->
                                    fontSize = v.trim()
                                        .takeWhile { c -> c.isDigit() }
                                        .fold(0L, { res: Long, c: Char ->
                                            res * 10 + c.toString().toInt()
                                        })
                                        .toInt()
                            }
                        }
                    }
                }
                // Removes the tag markup so only the inner text is appended and styled.
                val spanValue = SpanPatterns.spanTagPattern.replace(spanMatch.value, "")
                val spannableLen = spannableStringBuilder.length
                spannableStringBuilder.append(spanValue)

                color?.run {
                    spannableStringBuilder.setSpan(ForegroundColorSpan(this), spannableLen, spannableLen + spanValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                fontSize?.run {
                    // The true flag makes the size read as density-independent pixels.
                    spannableStringBuilder.setSpan(AbsoluteSizeSpan(fontSize!!, true), spannableLen, spannableLen+spanValue.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }

            // Appends any text after the last match, or the whole string when nothing matched.
            spannableStringBuilder.append(str.substring(end))
            tv.setText(spannableStringBuilder)
        }
    }

    /**
     * ObservableProperty calls afterChange on every assignment, so setting the same text again
     * still re-renders.
     */
    private var _srcText: String? by SrcTextObserver(this)
    private class SrcTextObserver(private val view: SPTextView): kotlin.properties.ObservableProperty<String?>(null) {

        override fun afterChange(
            property: kotlin.reflect.KProperty<*>,
            oldValue: String?,
            newValue: String?
        ) {
            // A null text renders as empty, leaving only the icon if one is loaded.
            val src = newValue ?: ""
            val leftIcon = view.leftIconBitmap

            renderText(view, src, leftIcon?.first)
        }
    }

    private var leftIconBitmap: Pair<Bitmap, IconAttributes>? by LeftIconObserver(this)
    private class LeftIconObserver(private val view: SPTextView): kotlin.properties.ObservableProperty<Pair<Bitmap, IconAttributes>?>(null) {

        override fun afterChange(
            property: kotlin.reflect.KProperty<*>,
            oldValue: Pair<Bitmap, IconAttributes>?,
            newValue: Pair<Bitmap, IconAttributes>?
        ) {
            val src = view._srcText
            renderText(view, src ?: "", newValue?.first)
        }

    }
}
