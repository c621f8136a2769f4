package com.dalveren.pluginaccount.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The views of pa_phone_verify_layout that the phone verification page binds.
 */
public final class PaPhoneVerifyLayoutBinding {
    public PaPhoneVerifyLayoutBinding(RelativeLayout rootView, Button continueBtn, TextView didNotReceiveBtn,
            Group groupMobileChange, TextView helpBtn, ConstraintLayout layoutHelp, TextView mobileChangeBtn,
            Button resendBtn, TextView tipView, MaterialEditText verificationCode) {
        this.root = rootView;
        this.continueBtn = continueBtn;
        this.didNotReceiveBtn = didNotReceiveBtn;
        this.groupMobileChange = groupMobileChange;
        this.helpBtn = helpBtn;
        this.layoutHelp = layoutHelp;
        this.mobileChangeBtn = mobileChangeBtn;
        this.resendBtn = resendBtn;
        this.tipView = tipView;
        this.verificationCode = verificationCode;
    }

    public final RelativeLayout root;

    public final Button continueBtn;

    public final TextView didNotReceiveBtn;

    public final Group groupMobileChange;

    public final TextView helpBtn;

    public final ConstraintLayout layoutHelp;

    public final TextView mobileChangeBtn;

    public final Button resendBtn;

    public final TextView tipView;

    public final MaterialEditText verificationCode;
}
