/*
 * Header bar of the sticker duration screen, inflated from its own layout with a close icon, a
 * done icon, a save text button and a title. Each button gets a debounced click listener that
 * holds this view and reads listener only at tap time, so listener can be set after construction.
 * clickEnabled gates every touch meant for the bar or its children.
 */
package com.dalveren.sz.mediasdk.editpage.stickerduration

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

class SSZStickerDurationTopView : FrameLayout {

    val TAG = "SSZStickerDurationTopView"
    var listener: TopViewListener? = null
    var saveButton: TextView?
    var closeButton: ImageView?
    var doneButton: ImageView?
    var titleView: RobotoTextView?
    var clickEnabled = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_mutiple_sticker_duration_top_view, this, true)
        saveButton = view.findViewById(R.id.tv_next)
        closeButton = view.findViewById(R.id.iv_close)
        doneButton = view.findViewById(R.id.iv_done)
        titleView = view.findViewById(R.id.tv_title)
        saveButton?.text = AppKitTools.getString(R.string.media_sdk_btn_save)
        titleView?.text = AppKitTools.getString(R.string.media_sdk_title_duration)
        closeButton?.setOnClickListener(CloseClickListener(this))
        saveButton?.setOnClickListener(NextClickListener(this))
        doneButton?.setOnClickListener(DoneClickListener(this))
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Logs on every dispatched touch event, including each move event.
        MediaUtils.logInfo(TAG, "isButtonClickEnabled = ${clickEnabled}")
        return if (clickEnabled) super.dispatchTouchEvent(ev) else false
    }
}
