package com.dalveren.app.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The content of a picker dialog. A button of the dialog sets its tag, which tells the dismiss
 * listener that the button already reported.
 */
public class AnchorLayout extends FrameLayout {

    public AnchorLayout(Context context) {
        super(context);
    }

    public AnchorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
