/*
 * Turns a record button click into a start or stop callback, then passes the click to the panel's
 * item listener.
 */
package com.dalveren.sz.mediasdk.voiceover.view

import android.view.View
import com.dalveren.sz.mediasdk.databinding.MediaSdkVoiceOverToolPanelBinding

class RecordButtonClickListener(
    private val binding: MediaSdkVoiceOverToolPanelBinding,
    private val panel: SSZVoiceOverToolPanel
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The button is selected while recording and unselected in the idle state, as set by the
        // panel's state methods.
        if (!binding.recordBtn.isSelected) {
            panel.eventListener?.onRecordStart()
        } else {
            panel.eventListener?.onRecordStop()
        }
        panel.itemClickListener?.onRecordClick(v)
    }
}
