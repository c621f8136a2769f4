/*
 * Forwards taps on a voice-over tool panel to the panel's item click listener. Action 0 records, 1
 * stops playback and then deletes, and 2 reports a checkbox click.
 */
package unnamed

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.dalveren.sz.mediasdk.voiceover.view.SSZVoiceOverToolPanel

class VoiceOverToolPanelClickListener(val action : Int, val panel : Any) : View.OnClickListener {
    override fun onClick(v : View?){
        when (action) {
            // An unset listener makes the tap do nothing, while a null view throws.
            0 -> (panel as SSZVoiceOverToolPanel).`itemClickListener`?.onRecordClick(v!!)
            1 -> {
                (panel as SSZVoiceOverToolPanel).`eventListener`?.stopPlayback()
                (panel as SSZVoiceOverToolPanel).`itemClickListener`?.onDeleteClick(v!!)
            }
            2 -> (panel as SSZVoiceOverToolPanel).`itemClickListener`?.onCheckBoxClick(v as AppCompatCheckBox)
            else -> throw NullPointerException()
        }
    }
}
