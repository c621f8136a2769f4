/*
 * Marker transformation with a fixed id; transform always throws IllegalStateException, so callers
 * must recognize this object by identity or id and never invoke it.
 */
package com.dalveren.core.imageloader.transformation

import android.graphics.Bitmap

/*
 * This class is for mapping indicator purpose.
 */
object CenterInsideTransformation: Transformation() {
    override fun transform(resource: Any, width: Int, height: Int): Any {
        throw IllegalStateException("This object used for mapping indicator purpose." +
                " Don't have implementation inside")
    }

    override fun id(): String= "com.dalveren.core.imageloader.transformation.CenterInside"
}
