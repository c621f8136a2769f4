/*
 * Relays the tool panel's switch state to the panel's event listener. When no listener is set, the
 * change is dropped without effect.
 */
package com.dalveren.sz.mediasdk.voiceover.view;

import android.widget.CompoundButton;

public final class ToolPanelCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final SSZVoiceOverToolPanel panel;

    public ToolPanelCheckListener(SSZVoiceOverToolPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.panel.eventListener != null) {
            this.panel.eventListener.onSwitchChanged(isChecked);
        }
    }
}
