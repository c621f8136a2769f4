package com.dalveren.app.ui.image.editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The row of a photo editor tool's sub-tools: SubToolMenu_ inflates sub_tool_menu_layout into it, binds the
 * container and calls setupViews, which spreads the row's tool views evenly across its width.
 */
public class SubToolMenu extends FrameLayout {

    public LinearLayout container;

    public SubToolMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setupViews() {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            child.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
