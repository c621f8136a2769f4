/*
 * Pairs a load source with the ImageView that shows it.
 */
package com.dalveren.core.imageloader

import android.widget.ImageView
import com.dalveren.core.context.ComponentContext

class ImageTarget(baseContext: ComponentContext, val source: Any, val imageView: ImageView)
