/*
 * Passes changes of the original-sound bar to the panel's callback as a 0–1 fraction, and drops
 * them while the bar is disabled.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import android.widget.SeekBar

class TopSeekBarListener : SeekBar.OnSeekBarChangeListener {

    val panel: VolumePanelView

    constructor(panel: VolumePanelView) {
        this.panel = panel
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // setTopSeekBarState(false) disables the bar before zeroing it, so that reset to 0 is
        // never reported.
        if (panel.topSeekBar.isEnabled) {
            val floatProgress = progress / panel.maxProgress.toFloat()
            panel.callback.onProgressChanged(panel.businessType, floatProgress, fromUser)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
