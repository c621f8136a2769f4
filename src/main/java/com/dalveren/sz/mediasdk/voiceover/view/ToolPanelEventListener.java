package com.dalveren.sz.mediasdk.voiceover.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

/* Clicks on the voice-over tool panel's controls: the record button, undo and the keep-sound box. */
public interface ToolPanelEventListener {
    void onRecordClick(View view);

    void onDeleteClick(View view);

    void onCheckBoxClick(AppCompatCheckBox view);
}
