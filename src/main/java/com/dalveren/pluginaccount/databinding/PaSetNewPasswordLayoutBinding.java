package com.dalveren.pluginaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The views of pa_set_new_password_layout that the set new password page binds.
 */
public final class PaSetNewPasswordLayoutBinding {
    public PaSetNewPasswordLayoutBinding(LinearLayout rootView, MaterialEditText newPassword,
            MaterialEditText newPasswordConfirm, TextView phoneNumber, Button resetBtn) {
        this.root = rootView;
        this.newPassword = newPassword;
        this.newPasswordConfirm = newPasswordConfirm;
        this.phoneNumber = phoneNumber;
        this.resetBtn = resetBtn;
    }

    public final LinearLayout root;

    public final MaterialEditText newPassword;

    public final MaterialEditText newPasswordConfirm;

    public final TextView phoneNumber;

    public final Button resetBtn;

    public static PaSetNewPasswordLayoutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pa_set_new_password_layout, null, false);
        return new PaSetNewPasswordLayoutBinding((LinearLayout) view, view.findViewById(R.id.new_password),
                view.findViewById(R.id.new_password_confirm), view.findViewById(R.id.phone_number),
                view.findViewById(R.id.reset_btn));
    }
}
