// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): told why a task failed.
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
