/*
 * Holds the root RelativeLayout of a form together with its Button and MaterialEditText input,
 * each kept in a final field that is set once by the constructor.
 */
package com.dalveren.pluginaccount.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rengwuxian.materialedittext.MaterialEditText;

public final class InputFormBinding {
    public InputFormBinding(RelativeLayout rootView, Button button, MaterialEditText input, TextView textView) {
        this.root = rootView;
        this.button = button;
        this.input = input;
    }

    public final RelativeLayout root;

    public final Button button;

    public final MaterialEditText input;

}
