/*
 * React Native view that shows an image with editable boxes drawn over it by a SelectionView,
 * which it centres vertically in its ScrollView when the image is shorter.
 * ImageBoundBoxViewManager fills in the image URI, natural size and boxes, then requests layout.
 * The following measure pass starts the bitmap load once the SelectionView has a width, and
 * BitmapLoadTarget installs the bitmap and boxes when the load finishes. Box edits and errors go
 * back to JavaScript through the event dispatcher taken from the React context.
 */
package com.dalveren.react.sdk.view.boundbox

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ScrollView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerModule
import com.facebook.react.uimanager.events.EventDispatcher
import com.dalveren.ar.R
import com.dalveren.core.context.ComponentContext
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.react.sdk.view.boundbox.event.ErrorEvent
import com.dalveren.react.sdk.view.protocol.Box
import com.dalveren.selectionview.SelectionView

@SuppressLint("ViewConstructor")
class ImageBoundBoxView @JvmOverloads constructor(
    context: Context,
    private val baseContext: ComponentContext,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle){
    /**
     * Natural image size from the config; it stays 0 until setConfig supplies positive values.
     */
    var imageWidth = defaultValue
    var imageHeight = defaultValue
    val reactContext: ReactContext
    val eventDispatcher: EventDispatcher
    val boxes: MutableList<Box>
    /**
     * Uri.EMPTY means nothing has been configured, which keeps onMeasure from starting a load.
     */
    var imageUri: Uri
    private val layoutRunnable: Runnable

    init {
        inflate(context, R.layout.layout_image_bound_box_view, this)
        boxes = ArrayList()
        imageUri = Uri.EMPTY
        // The context must be a ReactContext; any other context makes this cast throw.
        reactContext = context as ReactContext
        // Throws if no UIManagerModule is registered in the React context.
        eventDispatcher = reactContext.getNativeModule(UIManagerModule::class.java)!!.eventDispatcher
        findViewById<SelectionView>(R.id.selection_view).setOnBoxChangeListener(BoxChangeListener(this))
        layoutRunnable = LayoutRunnable(this)
    }

    fun sendError(errorMessage: Int) {
        eventDispatcher.dispatchEvent(ErrorEvent(id, errorMessage))
    }

    /**
     * When the SelectionView is shorter than the ScrollView, it is laid out again centred
     * vertically. For heights 1000 and 600, rectTop is 200 and rectBottom is 800.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (findViewById<SelectionView>(R.id.selection_view).measuredHeight < findViewById<ScrollView>(R.id.scroll_view).measuredHeight) {
            val rectTop = (findViewById<ScrollView>(R.id.scroll_view).measuredHeight - findViewById<SelectionView>(R.id.selection_view).measuredHeight) / 2
            val rectBottom = findViewById<SelectionView>(R.id.selection_view).measuredHeight + rectTop
            findViewById<SelectionView>(R.id.selection_view).layout(0, rectTop, r - l, rectBottom)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A load starts only when a URI is set, the SelectionView has no image yet and it has been
        // measured to a non-zero width. Once BitmapLoadTarget sets the bitmap, later measure
        // passes skip the load.
        if (imageUri.toString() != "" && findViewById<SelectionView>(R.id.selection_view).drawable == null && findViewById<SelectionView>(R.id.selection_view).measuredWidth!=0) {
            val bitmapLoadTarget = BitmapLoadTarget(this)
            // Both override dimensions are the view's width; FitWidthTransformation then derives
            // the height from the bitmap's own aspect ratio.
            ImageLoaderManager[baseContext]
                .with(context).asBitmap()
                .apply { url = imageUri }
                .override(
                    findViewById<SelectionView>(R.id.selection_view).measuredWidth,
                    findViewById<SelectionView>(R.id.selection_view).measuredWidth
                )
                .transform(FitWidthTransformation())
                .intoTarget(bitmapLoadTarget)
        }
    }

    /**
     * Every layout request also queues layoutRunnable on the view's message queue.
     */
    override fun requestLayout() {
        super.requestLayout()
        post(layoutRunnable)
    }

    companion object {
        const val defaultValue = 0
    }
}
