/*
 * Turns the tool panel's record, delete and checkbox clicks into tracking reports. Each report is
 * sent only when the view model has a current track and a track controller exists; the record
 * report carries the button's enabled state and the checkbox report carries its checked state.
 */
package com.dalveren.sz.mediasdk.voiceover

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.dalveren.sz.mediasdk.voiceover.view.ToolPanelEventListener

class ToolPanelListener(private val activity: SSZMediaVoiceOverActivity) :
    ToolPanelEventListener {

    override fun onRecordClick(view: View) {
        activity.mViewModel.compatTrack?.let {
            activity.trackController?.trackPanel(view.isEnabled)
        }
    }

    override fun onDeleteClick(view: View) {
        activity.mViewModel.compatTrack?.let {
            activity.trackController?.trackSwitch()
        }
    }

    override fun onCheckBoxClick(view: AppCompatCheckBox) {
        activity.mViewModel.compatTrack?.let {
            activity.trackController?.trackToggle(view.isChecked)
        }
    }
}
