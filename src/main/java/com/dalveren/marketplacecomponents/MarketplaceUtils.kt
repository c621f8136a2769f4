package com.dalveren.marketplacecomponents

import android.content.ClipData
import android.content.ClipboardManager
import android.content.res.Resources
import android.view.View
import com.dalveren.impression.ImpressionTracker
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.marketplacecomponents.core.FeatureComponent
import com.dalveren.marketplacecomponents.impression.ImpressionHelper
import com.dalveren.marketplacecomponents.view.ComponentView
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlin.math.abs
import kotlinx.coroutines.delay
import org.json.JSONArray
import org.json.JSONObject

/**
 * 2つのMapをマージする拡張関数。
 * レシーバーが変更可能なMapでない場合はコピーにマージする。
 *
 * @param source マージする対象のMap
 * @param shouldOverwrite 既存のキーの値を上書きするかどうか
 * @return マージされたMap
 */
fun <K, V> Map<K, V>.addAll(source: Map<out K, V>?, shouldOverwrite: Boolean = true): Map<K, V> {
    // A null source returns the receiver itself, not a copy.
    if (source == null) {
        return this
    }
    // A receiver that is already a MutableMap is changed in place and returned, so other holders
    // see the merge.
    val target = (this as? MutableMap<K, V>) ?: this.toMutableMap()
    for ((key, value) in source) {
        if (target.containsKey(key) && !shouldOverwrite) {
            continue
        }
        target[key] = value
    }
    return target
}

/**
 * Stops tracking views that were removed and starts tracking views that were added.
 * Each new view's impression data gets a key hashed from its id and impression data.
 */
fun FeatureComponent.bindImpressions(
    oldViews: Set<ViewBase>,
    newViews: Set<ViewBase>,
    impressionManager: ImpressionTracker
) {
    // Views present in both sets stay bound; for native views only the pending runnable is
    // cancelled.
    for (vb in oldViews - newViews) {
        if (vb.nativeView == null) {
            impressionManager.removeVirtualImpression(vb)
            continue
        }
        val impressionView: View = vb.nativeView
        impressionManager.pendingRunnables.remove(impressionView)?.let {
            impressionManager.mainHandler.removeCallbacks(it)
        }
    }
    for (vb in newViews - oldViews) {
        // Null or non-JSON impression data makes runCatching yield null, so that view is never
        // bound.
        val impressionData = runCatching { JSONObject(vb.ubtImpressionData) }.getOrNull() ?: continue
        val md = MessageDigest.getInstance("SHA-256")
        md.update(ByteBuffer.allocate(4).putInt(vb.id).array())
        vb.ubtImpressionData?.takeUnless { it.isBlank() }?.let {
            md.update(it.toByteArray())
        }
        val digest: ByteArray = md.digest()
        // The key is the lowercase hex of a SHA-256 digest, always 64 characters.
        val data = ImpressionHelper.applyImpressionConfig(impressionData, digest.toHexString(), false)
        if (vb.nativeView == null) {
            impressionManager.trackVirtualImpression(vb, data)
            continue
        }
        val impressionView: View = vb.nativeView
        impressionManager.trackImpression(impressionView, data)
    }
}

/**
 * Copy text to clipboard with a label
 * @param clipboardManager Android system ClipboardManager
 * @param label The label for the clipboard entry
 */
fun String.copyToClipboard(clipboardManager: ClipboardManager, label: String) {
    clipboardManager.setPrimaryClip(ClipData.newPlainText(label, this))
}

/**
 *  float to pixel
 *
 */
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density

/**
 * dp to pixel
 *
 */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

/**
 * Walks up the view hierarchy and returns the first [FeatureComponent] stored as a tag.
 */
fun View.findNearestFeatureComponent(): FeatureComponent? {
    var view: View? = this
    while (view != null) {
        val tag = view.getTag(FeatureComponent.TAG_ID)
        if (tag is FeatureComponent) {
            return tag
        }
        // Stops at the root, whose parent is not a View, returning null when no ancestor holds the
        // tag.
        view = view.parent as? View
    }
    return null
}

/**
 * Calls [ComponentView.formatCurrency] without a currency; the formatters give their own symbol.
 */
fun loadWithDefault(componentView: ComponentView, jsonData: String? = null): String {
    return componentView.formatCurrency("")
}

/**
 * Clears flag 32 of the view, waits [delayMs] milliseconds, then sets it again.
 */
suspend fun ViewBase.disableFlagFor(delayMs: Long) {
    clear(32)
    // If the coroutine is cancelled here, delay throws and flag 32 stays cleared.
    delay(delayMs)
    setFlag(32, 32)
}

fun <T> Set<T>.referencedWeakly(): Set<WeakReference<T>> {
    return map { WeakReference(it) }.toSet()
}

/**
 * Values are shared, not cloned: nested JSONObject or JSONArray values are the same instances.
 */
fun JSONObject.shallowCopy(): JSONObject {
    val copy = JSONObject()
    for (key in keys()) {
        copy.put(key, opt(key))
    }
    return copy
}

fun ByteArray.toHexString(): String {
    // Each byte gives two lowercase hex digits; byte -1 formats as "ff".
    return joinToString("") { "%02x".format(it) }
}

fun toJsonArray(list: ArrayList<*>): JSONArray {
    val array = JSONArray()
    for (item in list) {
        // Only ArrayList is recursed into; other List types are put as they are.
        val value: Any? = when (item) {
            is Map<*, *> -> toJsonObject(item)
            is ArrayList<*> -> toJsonArray(item)
            else -> item
        }
        array.put(value)
    }
    return array
}

fun toJsonObject(map: Map<*, *>): JSONObject {
    val obj = JSONObject()
    for ((key, entryValue) in map) {
        // Entries with non-String keys are dropped.
        if (key !is String) {
            continue
        }
        var value: Any? = entryValue
        if (value is Map<*, *>) {
            value = toJsonObject(value)
        } else if (value is ArrayList<*>) {
            value = toJsonArray(value)
        } else if (value is Double) {
            // whole-number doubles become Int or Long
            if (abs(value) % 1.0 < 1e-10) {
                val asLong = value.toLong()
                // 3.0 becomes Int 3, 5e9 becomes Long 5000000000, 2.5 stays Double.
                value = if (asLong <= Int.MAX_VALUE && asLong >= Int.MIN_VALUE) {
                    value.toInt()
                } else {
                    asLong
                }
            }
        }
        obj.put(key, value)
    }
    return obj
}

fun <T> Set<WeakReference<T>>.unwrapWeakReference(): Set<T> {
    // Cleared references are dropped, so the result can be smaller than the receiver.
    return mapNotNull { it.get() }.toSet()
}
