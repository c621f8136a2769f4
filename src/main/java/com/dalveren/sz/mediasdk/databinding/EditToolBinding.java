/*
 * Keeps the root and title of an edit tool bar; the back view and the title layout passed to the
 * constructor are not stored.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.ui.view.edit.MediaPickEditToolView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class EditToolBinding {
    public final RelativeLayout root;
    public final RobotoTextView title;

    public EditToolBinding(RelativeLayout root, MediaPickEditToolView back, RelativeLayout titleLayout,
        RobotoTextView title) {
        this.root = root;
        this.title = title;
    }

}
