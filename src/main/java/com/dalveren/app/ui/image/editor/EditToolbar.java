package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The photo editor's tool row: EditToolbar_ inflates edit_toolbar_layout into it, binds the
 * container and calls setupViews, which spreads the row's tool views evenly across its width.
 */
public class EditToolbar extends FrameLayout {

    public LinearLayout container;

    public EditToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupViews() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
