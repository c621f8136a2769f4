package com.dalveren.sdk.application;

import android.content.Context;

/**
 * The base of a feature library's set-up object: the host builds one with the application context
 * when the feature starts, and the subclass initialises its library in its constructor.
 */
public abstract class BaseApplication {
    public final Context baseContext;

    protected BaseApplication(Context context) {
        this.baseContext = context;
    }
}
