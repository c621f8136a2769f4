/*
 * Stacks a full-size ScratchView over the children React adds, and keeps those children invisible
 * until scratching starts. It registers itself as the scratch view's ScratchCardListener: on start
 * it reveals the children and stops hiding new ones, and on done it hides the scratch layer. It
 * forwards all three events to scratchCardListener, which the view manager sets. The prop setters
 * pass their values straight to scratchView.
 */
package com.dalveren.react.modules.scratchview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dalveren.core.context.ComponentContext

class ScratchContainer @JvmOverloads constructor(
    context: Context,
    baseContext: ComponentContext,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr), ScratchCardListener {
    /**
     * The attrs argument is not passed here; the scratch view always gets null attributes.
     */
    val scratchView: ScratchView = ScratchView(context, baseContext, null, defStyleAttr)
    var scratchCardListener: ScratchCardListener? = null
    /**
     * Starts true and is set to false by onScratchStarted or by the revealAll command; nothing
     * here sets it back to true, so a reset does not hide children again.
     */
    var hideNewChildren = true

    override fun onScratchProgressChanged(progress: Float) {
        scratchCardListener?.onScratchProgressChanged(progress)
    }

    override fun onScratchStarted() {
        hideNewChildren = false
        resetChildrenVisibility()
        scratchCardListener?.onScratchStarted()
    }

    override fun onScratchDone() {
        scratchView.visibility = View.GONE
        scratchCardListener?.onScratchDone()
    }

    fun resetChildrenVisibility() {
        for (i in 0 until childCount) {
            // The scratch layer is skipped, so its visibility is controlled only by onScratchDone
            // and the reset command.
            if (getChildAt(i) !is ScratchView) {
                getChildAt(i).visibility = View.VISIBLE
            }
        }
    }

    fun setPlaceHolder(placeHolder: String) {
        scratchView.setPlaceHolder(placeHolder)
    }

    fun setPlaceHolderColor(placeHolderColor: String) {
        scratchView.setPlaceHolderColor(placeHolderColor)
    }

    fun setRevealFullAtRatio(revealPercent: Float) {
        scratchView.setRevealFullAtRatio(revealPercent)
    }

    fun setScratchBrushSize(penSize: Float) {
        scratchView.setScratchBrushSize(penSize)
    }

    fun setScratchEnabled(enabled: Boolean) {
        scratchView.setScratchEnabled(enabled)
    }

    init {
        scratchView.setRevealListener(this)
        scratchView.layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // The scratch view is added before the hierarchy listener is installed, so the listener
        // never makes the scratch view itself invisible.
        addView(scratchView)

        setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View?, child: View?) {
                if (hideNewChildren) {
                    // INVISIBLE keeps the child in layout, so the content is measured and placed
                    // but cannot show before scratching begins.
                    child?.visibility = View.INVISIBLE
                }
            }

            override fun onChildViewRemoved(parent: View?, child: View?) {}
        })
    }
}
