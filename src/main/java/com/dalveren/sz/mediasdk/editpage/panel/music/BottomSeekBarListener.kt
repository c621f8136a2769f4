/*
 * Passes changes of the music volume bar to the panel's callback as a 0–1 fraction. Only drags by
 * the user overwrite the panel's stored bottomProgress.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import android.widget.SeekBar

class BottomSeekBarListener : SeekBar.OnSeekBarChangeListener {

    val panel: VolumePanelView

    constructor(panel: VolumePanelView) {
        this.panel = panel
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val floatProgress = progress / panel.maxProgress.toFloat()
        if (fromUser) {
            panel.bottomProgress = floatProgress
        }
        // Reports the stored bottomProgress rather than floatProgress, so a change made in code
        // reports whatever value the panel already holds.
        panel.callback.onSeekChanged(panel.businessType, panel.bottomProgress, fromUser)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
