/*
 * Ends text editing by calling exit on the held edit view when the inherited click handling
 * reaches onSafeClick.
 */
package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.view.View;

import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

/**
 * Exits text editing on click.
 */
public class TextEditBaseClickListener extends DebouncedClickListener {
    public final TextEditView editView;

    public TextEditBaseClickListener(TextEditView view) {
        this.editView = view;
    }

    @Override
    public void onSafeClick(View v) {
        editView.exit();
    }
}
