package com.dalveren.pluginaccount.databinding;

import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the views of a scrollable input form. Its button is an AppCompatButton, not a plain
 * Button.
 */
public final class ScrollFormBinding {
    public ScrollFormBinding(ScrollView rootView, AppCompatButton button, RelativeLayout inputLayout, MaterialEditText input, TextView label) {
        this.root = rootView;
        this.button = button;
        this.input = input;
        this.label = label;
    }

    public final ScrollView root;

    public final AppCompatButton button;

    public final MaterialEditText input;

    public final TextView label;

}
