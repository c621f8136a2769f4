package com.dalveren.pluginaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.dalveren.ar.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the views of a scrollable input form. Its button is an AppCompatButton, not a plain
 * Button.
 */
public final class PaPhoneAskLayoutBinding {
    public PaPhoneAskLayoutBinding(ScrollView rootView, AppCompatButton continueBtn, RelativeLayout inputLayout, MaterialEditText phoneNumber, TextView tipView) {
        this.root = rootView;
        this.continueBtn = continueBtn;
        this.phoneNumber = phoneNumber;
        this.tipView = tipView;
    }

    public final ScrollView root;

    public final AppCompatButton continueBtn;

    public final MaterialEditText phoneNumber;

    public final TextView tipView;

    public static PaPhoneAskLayoutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pa_phone_ask_layout, null, false);
        return new PaPhoneAskLayoutBinding((ScrollView) view, view.findViewById(R.id.continue_btn),
                view.findViewById(R.id.input_layout), view.findViewById(R.id.phone_number),
                view.findViewById(R.id.tip_view));
    }
}
