package com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.widget

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZMessageChannel
import com.dalveren.sz.mediasdk.trim.timelinetrim.message.SSZTimeLineMessageHelper
import com.dalveren.sz.mediasdk.trim.timelinetrim.timeline.data.SSZSegment

/**
 * Touches on a segment view: a tap sends a segment-click message for the segment the view shows
 * (its R.id.view_tag_segment tag). Other gestures go on to the scroll view.
 */
class SSZSegmentTouchListener(context: Context) : View.OnTouchListener {

    private var touchedView: View? = null

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val segment = touchedView?.getTag(R.id.view_tag_segment) as? SSZSegment ?: return false
            SSZMessageChannel.sendMessage(SSZTimeLineMessageHelper.packSegmentClickMsg(segment))
            return true
        }
    })

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        touchedView = v
        return gestureDetector.onTouchEvent(event)
    }
}
