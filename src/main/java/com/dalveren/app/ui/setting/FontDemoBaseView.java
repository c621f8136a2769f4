package com.dalveren.app.ui.setting;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The font preview: a sample text with confirm and cancel buttons, whose taps go to the listener
 * (none set means a tap does nothing).
 */
public class FontDemoBaseView extends RelativeLayout {
    public TextView fontDemo;
    public Listener listener;

    public FontDemoBaseView(Context context) {
        super(context);
    }

    /** Told of the preview's confirm and cancel taps. */
    public interface Listener {
        void onConfirm();

        void onCancel();
    }
}
