/*
 * Value key for an interceptor call: two requests are equal when model, target width and target
 * height all match.
 */
package com.dalveren.core.imageloader

class InterceptorRequest(val model: Any?, val targetWidth: Int, val targetHeight: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is InterceptorRequest -> model == other.model && targetWidth == other.targetWidth
                && targetHeight == other.targetHeight
            else -> false
        }
    }

    override fun hashCode(): Int {
        // A null model hashes as 0; with width 100 and height 200 the hash is 31*100+200 = 3300.
        var result = model?.hashCode() ?: 0
        result = 31 * result + targetWidth
        result = 31 * result + targetHeight
        return result
    }

    override fun toString(): String {
        return "InterceptorRequest(model=$model, targetWidth=$targetWidth, targetHeight=$targetHeight)"
    }
}
