/*
 * A FrameLayout base whose subclasses also act as DestroyableController lifecycle receivers.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class BaseFrameView extends FrameLayout implements DestroyableController {
    public BaseFrameView(Context context) {
        super(context);
    }
}
