package com.dalveren.app.ui.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the chat plugin's list layout manager, which survives the index errors of a
 * list whose data changed under it.
 */
public class NPALinearLayoutManager
        extends com.dalveren.android.pluginchat.ui.common.NPALinearLayoutManager {

    public NPALinearLayoutManager(Context context) {
        super(context);
    }

    public NPALinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
