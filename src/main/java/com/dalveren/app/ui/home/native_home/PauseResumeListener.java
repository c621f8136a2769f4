/*
 * Contract with separate pause and resume callbacks for implementing classes.
 */
package com.dalveren.app.ui.home.native_home;

public interface PauseResumeListener {
    void onPause();

    void onResume();
}
