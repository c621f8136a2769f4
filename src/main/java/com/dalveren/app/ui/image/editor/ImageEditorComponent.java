package com.dalveren.app.ui.image.editor;

import com.dalveren.app.activity.ActivityComponent;

/**
 * The image editor's component: the shared activity bindings plus the editor screen.
 */
public interface ImageEditorComponent extends ActivityComponent {
    void inject(ImageEditorBaseActivity activity);

    void inject(MarkMessageSendFailed target);
}
