/*
 * Collects tooltip settings in a mutable builder and freezes them into a Config, whose init copies
 * each field once, so changing the builder afterwards leaves an existing Config unchanged.
 */
package com.dalveren.app.ui.home.native_home.view.bottomtab.message

import android.graphics.Color
import android.view.View
import com.dalveren.design.tooltip.BubbleListener

class TooltipBuilder(val targetView: View) {

    var backgroundColor = Color.parseColor("#EE4D2D")
    var shadowColor = Color.argb(150, 188, 1, 24)
    var text: String = ""
    /**
     * Milliseconds before auto-dismiss; zero or less turns it off.
     */
    var autoDismissDelay: Long = 5000L
    /**
     * Milliseconds that each fade-in or fade-out takes.
     */
    var animationDuration: Long = 900L
    /**
     * Subtracted from the target's top, so a positive value raises the arrow and the bubble.
     */
    var yOffset: Int = 0
    var maxLines: Int = 2
    var callbacks: BubbleListener? = null
    /**
     * When true, a tap on the bubble while Showing also starts an animated dismiss.
     */
    var dismissOnClick: Boolean = false

    class Config(builder: TooltipBuilder) {
        val targetView: View
        val backgroundColor: Int
        val shadowColor: Int
        val text: String
        val autoDismissDelay: Long
        val animationDuration: Long
        val yOffset: Int
        val maxLines: Int
        val callbacks: BubbleListener?
        val dismissOnClick: Boolean

        init {
            this.targetView = builder.targetView
            this.backgroundColor = builder.backgroundColor
            this.shadowColor = builder.shadowColor
            this.text = builder.text
            this.autoDismissDelay = builder.autoDismissDelay
            this.animationDuration = builder.animationDuration
            this.yOffset = builder.yOffset
            this.maxLines = builder.maxLines
            this.callbacks = builder.callbacks
            this.dismissOnClick = builder.dismissOnClick
        }
    }
}
