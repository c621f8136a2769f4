// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): told that a task ended.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
