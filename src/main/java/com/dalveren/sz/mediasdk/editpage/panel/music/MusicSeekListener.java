/*
 * Callbacks reporting progress and seek changes from a music seek control.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music;

public interface MusicSeekListener {
    void onProgressChanged(int selectionId, float progress, boolean bEdit);

    void onSeekChanged(int progress, float seekBarValue, boolean isIncrement);
}
