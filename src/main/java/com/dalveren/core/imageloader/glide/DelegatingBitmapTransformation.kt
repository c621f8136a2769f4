/*
 * Wraps a Transformation so it can run as a Glide bitmap transformation. The delegate's id stands
 * for the transformation's identity in the disk cache key, in equals and in hashCode, so Glide's
 * caches treat two instances with equal ids as the same transformation.
 */
package com.dalveren.core.imageloader.glide

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.dalveren.core.imageloader.transformation.Transformation
import java.security.MessageDigest

class DelegatingBitmapTransformation(
    private val delegate: Transformation
) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, width: Int, height: Int): Bitmap {
        // The pool is not used. The delegate's result is cast to Bitmap, so any other return type
        // throws ClassCastException.
        return delegate.transform(toTransform, width, height) as Bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Only the id's bytes in Key.CHARSET go into the key, so delegates with the same id share
        // cached results.
        messageDigest.update(delegate.id().toByteArray(Key.CHARSET))
    }

    override fun equals(other: Any?): Boolean {
        if (other is DelegatingBitmapTransformation) {
            when {
                delegate.id() == other.delegate.id() -> return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Uses the id alone, which matches equals.
        return delegate.id().hashCode()
    }

}
