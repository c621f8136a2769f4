package com.dalveren.app.ui.image.editor;

import android.app.Activity;

import com.dalveren.app.ui.common.LoadingOverlay;

/**
 * What the editor component injects with the activity and its loading overlay
 * (EditorComponentImpl.inject).
 */
public class MarkMessageSendFailed {
    public Activity activity;
    public LoadingOverlay loadingOverlay;
}
