/*
 * Carries every image option as one value object from a builder to a RequestManager. The
 * RequestManager reads each nullable field and applies only the ones that are set.
 */
package com.dalveren.sz.image

import android.graphics.drawable.Drawable
import com.dalveren.sz.image.base.Priority
import com.dalveren.sz.image.base.ScaleType

/**
 * Null in any option field means the option was not requested. transformations is the only
 * non-null field and may be empty. The fields are vars, and copy() is shallow, so copies share the
 * same list.
 */
data class Request2<TranscodeType>(
        var source : Any?,
        public var placeholderResId: Int?,
        public var placeholder : Drawable?,
        public var errorResId: Int?,
        public var errorHolder:Drawable?,
        public var fit: Boolean?,
        public var imageScaleType: ScaleType?,
        public var targetWidth: Int?,
        public var targetHeight: Int?,
        public var targetWidthResId: Int?,
        public var targetHeightResId: Int?,
        public var rotateDegrees: Float?,
        public var priority: Priority?,
        public var cornerRadius: Float?,
        public var circle: Boolean?,
        public var crossFadeDurationMs: Long?,
        public var transformations: List<ImageTransformation>,
        public var transform: ImageTransformation?


) {
    // The string form is labelled "Request"
    override fun toString(): String {
        // Every field is written out by hand, so a new field must be added here too or it will be
        // missing from the string.
        return "Request(source=$source, placeholderResId=$placeholderResId, placeholder=$placeholder, errorResId=$errorResId" +
                ", errorHolder=$errorHolder, fit=$fit, imageScaleType=$imageScaleType, targetWidth=$targetWidth" +
                ", targetHeight=$targetHeight, targetWidthResId=$targetWidthResId, targetHeightResId=$targetHeightResId, rotateDegrees=" +
                "$rotateDegrees, priority=$priority, cornerRadius=$cornerRadius, circle=$circle, crossFadeDurationMs=$crossFadeDurationMs" +
                ", transformations=$transformations, transform=$transform)"
    }
}
