/*
 * Collects per-request image options in nullable fields, where null means not set. T is the
 * concrete subclass, so each setter returns this cast to T and chained calls keep the subclass
 * type. apply merges one option set into another, while the setters change single fields, some
 * clearing a paired field so only one source of an image stays set.
 */
package com.dalveren.core.imageloader

import android.graphics.drawable.Drawable
import androidx.collection.SimpleArrayMap
import com.dalveren.core.imageloader.transformation.Transformation

@Suppress("UNCHECKED_CAST")
abstract class RequestOptions<T: RequestOptions<T>> {
    var placeholderId: Int? = null
    var placeholderDrawable: Drawable? = null
    var errorId: Int? = null
    var errorDrawable: Drawable? = null
    var fallbackId: Int? = null
    var fallbackDrawable: Drawable? = null
    var overrideWidth: Int? = null
    var overrideHeight: Int? = null
    var width: Int? = null
    var height: Int? = null
    var skipTransition = false
    /**
     * As a JvmField, scaleType is read and written from Java as a plain field.
     */
    @JvmField var scaleType: ScaleType? = null
    var transformations: ArrayList<Transformation>? = null
    var diskCacheStrategy: DiskCacheStrategy? = null
    var dontAnimate: Boolean? = null
    var skipMemoryCache: Boolean? = null
    /**
     * priorityValue and priority are independent fields, and apply copies each on its own.
     */
    var priorityValue: Int? = null
    var format: DecodeFormat? = null
    var priority: Priority? = null
    var retries: Int? = null
    var isLazy: Boolean? = null
    var timeoutMs: Long? = null
    var onlyRetrieveFromCache: Boolean? = null
    var crossFadeDurationMs: Long? = null

    val extras = ExtraInfo()

    /**
     * Copies only the non-null options from requestOptions, so a null there never clears a value
     * already set here. The transformations list is copied, not shared.
     */
    fun apply(requestOptions: RequestOptions<*>): T {
        requestOptions.placeholderId?.let {
            placeholderId = it
        }

        requestOptions.placeholderDrawable?.let {
            placeholderDrawable = it
        }

        requestOptions.errorId?.let {
            errorId = it
        }

        requestOptions.errorDrawable?.let {
            errorDrawable = it
        }

        requestOptions.fallbackId?.let {
            fallbackId = it
        }

        requestOptions.fallbackDrawable?.let {
            fallbackDrawable = it
        }

        requestOptions.overrideWidth?.let {
            overrideWidth = it
        }

        requestOptions.overrideHeight?.let {
            overrideHeight = it
        }

        requestOptions.width?.let {
            width = it
        }

        requestOptions.height?.let {
            height = it
        }

        requestOptions.retries?.let {
            retries = it
        }

        // skipTransition is a plain Boolean, so apply can only turn it on; a false in
        // requestOptions never resets a true here.
        if (requestOptions.skipTransition) {
            skipTransition = true
        }

        requestOptions.scaleType?.let {
            scaleType = it
        }

        requestOptions.diskCacheStrategy?.let {
            diskCacheStrategy = it
        }

        requestOptions.dontAnimate?.let {
            dontAnimate = it
        }

        requestOptions.skipMemoryCache?.let {
            skipMemoryCache = it
        }

        requestOptions.priorityValue?.let {
            priorityValue = it
        }

        requestOptions.format?.let {
            format = it
        }

        requestOptions.priority?.let {
            priority = it
        }

        requestOptions.transformations?.let {
            // With the list copied, later transform calls on either object leave the other's list
            // unchanged.
            transformations = ArrayList(it)
        }

        requestOptions.isLazy?.let {
            isLazy = it
        }

        requestOptions.timeoutMs?.let {
            timeoutMs = it
        }

        requestOptions.onlyRetrieveFromCache?.let {
            onlyRetrieveFromCache = it
        }

        requestOptions.crossFadeDurationMs?.let {
            crossFadeDurationMs = it
        }

        val other = requestOptions.extras
        // Unlike the other fields, extras are replaced wholesale: this object's entries are
        // cleared first, so an empty extras in requestOptions leaves this one empty too.
        extras.values.clear()
        extras.values.putAll(other.values as SimpleArrayMap<ExtraKey<*>, Any>)

        return this as T
    }

    /**
     * Called with no argument, the timeout is 300 ms.
     */
    fun timeout(timeoutMs: Long = 300): T {
        this.timeoutMs = timeoutMs
        return this as T
    }

    fun format(format: DecodeFormat): T {
        this.format = format
        return this as T
    }

    fun diskCacheStrategy(strategy: DiskCacheStrategy): T {
        diskCacheStrategy = strategy
        return this as T
    }

    /**
     * Setting an id drops any placeholder drawable, so only one placeholder source is held.
     */
    fun placeholder(placeholderId: Int): T {
        this.placeholderId = placeholderId
        this.placeholderDrawable = null
        return this as T
    }

    /**
     * size fills width and height, which stay separate from the fields set by override.
     */
    fun size(x: Int, y: Int): T {
        width = x
        height = y
        return this as T
    }

    fun override(x: Int, y: Int): T {
        overrideWidth = x
        overrideHeight = y
        return this as T
    }

    /**
     * Both error overloads write the fallback fields, not errorId or errorDrawable, and each
     * clears the other, so the last call wins.
     */
    fun error(fallbackId: Int): T {
        this.fallbackId = fallbackId
        this.fallbackDrawable = null

        return this as T
    }

    fun error(fallbackDrawable: Drawable): T {
        this.fallbackDrawable = fallbackDrawable
        this.fallbackId = null

        return this as T
    }

    fun priority(priority: Priority): T {
        this.priority = priority
        return this as T
    }

    fun retries(retries: Int): T {
        this.retries = retries
        return this as T
    }

    /**
     * Fades the image in over durationMs.
     */
    fun crossFade(durationMs: Int): T {
        this.crossFadeDurationMs = durationMs.toLong()
        return this as T
    }

    /**
     * Turns the fade in on with the default 300 ms, or off.
     */
    fun crossFade(enabled: Boolean): T {
        // Passing false stores null, and because apply skips nulls, applying these options onto
        // ones with a fade set leaves that fade in place.
        this.crossFadeDurationMs = if (enabled) 300L else null
        return this as T
    }

    fun skipMemoryCache(skipMemoryCache: Boolean): T {
        this.skipMemoryCache = skipMemoryCache
        return this as T
    }

    fun transform(vararg transformations: Transformation): T {
        // The list is created on first use and later calls append, so transform(a) then
        // transform(b) yields [a, b].
        if (this.transformations == null) {
            this.transformations = ArrayList()
        }

        this.transformations!!.addAll(transformations)
        return this as T
    }
}
