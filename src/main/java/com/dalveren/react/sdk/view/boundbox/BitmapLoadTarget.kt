/*
 * Receives the outcome of a bitmap load for an ImageBoundBoxView. On failure it sends an error
 * event to JavaScript. On success it gives the view's SelectionView the bitmap, the configured
 * size and the decoded size. It then converts the view's configured boxes to Box2, installs them
 * with the first box's id and redraws them.
 */
package com.dalveren.react.sdk.view.boundbox

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.dalveren.ar.R
import com.dalveren.react.sdk.view.boundbox.event.ErrorEvent
import com.dalveren.selectionview.Box2
import com.dalveren.selectionview.SelectionView
import com.dalveren.core.imageloader.target.ImageTarget

class BitmapLoadTarget(val boundBoxView: ImageBoundBoxView) : ImageTarget<Bitmap>() {

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        // Failures go to JavaScript as an ErrorEvent with code 31 on this view's id.
        boundBoxView.eventDispatcher.dispatchEvent(ErrorEvent(boundBoxView.id, 31))
    }

    override fun onResourceReady(resource: Bitmap) {
        val bitmap = resource as Bitmap
        boundBoxView.apply {
            if (findViewById<SelectionView>(R.id.selection_view) != null) {
                val selectionView = findViewById<SelectionView>(R.id.selection_view)
                // The controller gets the size declared in the config. The next two lines record
                // the decoded bitmap's pixel size, which after FitWidthTransformation generally
                // differs from it.
                selectionView.boxController.setNaturalSize(imageWidth, imageHeight)
                selectionView.bitmapHeight = bitmap.height
                selectionView.bitmapWidth = bitmap.width
                selectionView.setImageBitmap(bitmap)
                // Each configured box becomes a Box2 with the same id and geometry.
                val boxes: MutableList<Box2> = ArrayList(boxes.size)
                for (item in this@apply.boxes) {
                    boxes.add(Box2(item.boxId, item.top, item.left, item.width, item.height))
                }
                if (findViewById<SelectionView>(R.id.selection_view) != null) {
                    val boxView = findViewById<SelectionView>(R.id.selection_view)
                    // Index 0 assumes at least one box; setConfig rejects an empty list before it
                    // sets a URI, so no load starts through it without boxes.
                    boxView.boxController.setBoxes(
                        boxes,
                        this@apply.boxes[0].boxId
                    )
                    boxView.refreshBoxes()
                }
            }
        }
    }
}
