package com.dalveren.pluginaccount.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the views of an edit form. Each field is final and set once in the constructor.
 */
public final class EditFormBinding {
    public EditFormBinding(RelativeLayout rootView, Button button, TextView label, MaterialEditText input, TextView textView) {
        this.root = rootView;
        this.button = button;
        this.label = label;
        this.input = input;
    }

    public final RelativeLayout root;

    public final Button button;

    public final TextView label;

    public final MaterialEditText input;

}
