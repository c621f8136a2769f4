/*
 * A status bubble whose settings come from textBubbleViewBuilder. customInit sets the text again
 * from StatusBubbleService.getDisplayText, so the view shows the value current at that call.
 */
package com.dalveren.friends.status.ui.view

import android.content.Context
import android.util.AttributeSet
import com.dalveren.friends.status.service.StatusBubbleService

class TextBubbleView : BaseBubbleView {
    constructor(context: Context) : super(context, textBubbleViewBuilder(context))
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs,
            textBubbleViewBuilder(context))

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr, textBubbleViewBuilder(context))

    override fun customInit() {
        updateView(StatusBubbleService.getDisplayText())
    }
}
