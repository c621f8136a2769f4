// Stand-in for Play Core (Play Store feature delivery; play:core is not served, app-update is): told a task's result.
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
