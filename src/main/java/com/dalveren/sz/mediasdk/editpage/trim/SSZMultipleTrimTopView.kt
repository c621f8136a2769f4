/*
 * Header bar for the trimmer screen, holding close, next and done buttons and a title.
 * Construction inflates the layout into this frame, sets the texts and attaches one click listener
 * to each button. Each listener reads the public callback field at click time, so the callback can
 * be set or replaced after construction. Setting buttonClickEnabled to false blocks every touch to
 * the bar and its children.
 */
package com.dalveren.sz.mediasdk.editpage.trim

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.szwidget.roboto.RobotoTextView

class SSZMultipleTrimTopView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    /**
     * Public read of the private tag, so the click listeners can log under it.
     */
    val TAG: String
        get() = tag

    private val tag = "SSZMultipleTrimTopView"
    var trimTopViewCallback: TrimTopViewCallback? = null
    var buttonClickEnabled: Boolean = true
    var nextButton: TextView? = null
    var closeButton: ImageView? = null
    var titleView: RobotoTextView? = null
    var doneButton: ImageView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.media_sdk_multiple_trim_top_view, this, true)
        nextButton = view.findViewById(R.id.tv_next)
        closeButton = view.findViewById(R.id.iv_close)
        doneButton = view.findViewById(R.id.iv_done)
        titleView = view.findViewById(R.id.tv_title)
        nextButton?.text = AppKitTools.getString(R.string.media_sdk_btn_save)
        titleView?.text = AppKitTools.getString(R.string.media_sdk_btn_name_trimmer)
        closeButton?.setOnClickListener(CloseClickListener(this))
        nextButton?.setOnClickListener(NextClickListener(this))
        doneButton?.setOnClickListener(DoneClickListener(this))
    }


    /**
     * Logs on every event; when disabled it returns false without calling super, so no child sees
     * the touch and the event is not reported as handled.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        MediaUtils.logInfo(tag, "isButtonClickEnabled = $buttonClickEnabled")
        return if (buttonClickEnabled) {
            super.dispatchTouchEvent(ev)
        } else {
            false
        }
    }


}
