package com.dalveren.pluginaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Holds the views of an edit form. Each field is final and set once in the constructor.
 */
public final class PaCheckPasswordLayoutBinding {
    public PaCheckPasswordLayoutBinding(RelativeLayout rootView, Button actionBtn, TextView forgotPassBtn, MaterialEditText newSettingValue, TextView textView) {
        this.root = rootView;
        this.actionBtn = actionBtn;
        this.forgotPassBtn = forgotPassBtn;
        this.newSettingValue = newSettingValue;
    }

    public final RelativeLayout root;

    public final Button actionBtn;

    public final TextView forgotPassBtn;

    public final MaterialEditText newSettingValue;

    public static PaCheckPasswordLayoutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pa_check_password_layout, null, false);
        return new PaCheckPasswordLayoutBinding((RelativeLayout) view, view.findViewById(R.id.action_btn),
                view.findViewById(R.id.forgot_pass_btn), view.findViewById(R.id.new_setting_value), null);
    }
}
