/*
 * Trimmer screen container: it inflates the top bar and the video frame, shows the done button in
 * place of next, and sets the bar's callback to a TrimViewListener built over this view.
 */
package com.dalveren.sz.mediasdk.editpage.trim

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

class SSZMultipleTrimView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    var trimTopViewCallback: TrimTopViewCallback? = null
    var topView: SSZMultipleTrimTopView? = null
    var videoContainerView: FrameLayout? = null

    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.media_sdk_multiple_trim_view, this, true)
        topView = contentView.findViewById(R.id.trim_top_view)
        videoContainerView = contentView.findViewById(R.id.video_container)
        topView?.let { v ->
            MediaUtils.logInfo(v.TAG, "enableTxt = ${false}")
            // Only the done button stays visible, and its listener also ends in onNextClick.
            v.doneButton?.visibility = View.VISIBLE
            v.nextButton?.visibility = View.GONE
        }
        topView?.trimTopViewCallback = TrimViewListener(this)
    }
}
