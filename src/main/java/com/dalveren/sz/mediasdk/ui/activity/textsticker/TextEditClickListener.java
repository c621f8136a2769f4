/*
 * Ends text editing by calling exit on the held edit view on every click, with no filtering of
 * repeated taps.
 */
package com.dalveren.sz.mediasdk.ui.activity.textsticker;

import android.view.View;

public class TextEditClickListener implements View.OnClickListener {
    public final TextEditView editView;

    public TextEditClickListener(TextEditView view) {
        this.editView = view;
    }

    @Override
    public void onClick(View v) {
        editView.exit();
    }
}
