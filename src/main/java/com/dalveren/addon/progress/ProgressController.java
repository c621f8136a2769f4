package com.dalveren.addon.progress;

/**
 * Shows and hides the loading overlay over one screen.
 */
public interface ProgressController {

    void hide();

    /**
     * Makes the controller of a screen.
     */
    interface Factory {
        ProgressController create(android.app.Activity activity);
    }
}
