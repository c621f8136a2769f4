package com.dalveren.pluginaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.pluginaccount.ui.common.RobotoClearableEditText;
import com.dalveren.ar.R;

/**
 * The views of pa_edit_nickname_layout that the nickname edit page binds.
 */
public final class PaEditNicknameLayoutBinding {
    public PaEditNicknameLayoutBinding(LinearLayout rootView, RobotoClearableEditText edittext, TextView hint) {
        this.root = rootView;
        this.edittext = edittext;
        this.hint = hint;
    }

    public final LinearLayout root;

    public final RobotoClearableEditText edittext;

    public final TextView hint;

    public static PaEditNicknameLayoutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pa_edit_nickname_layout, null, false);
        return new PaEditNicknameLayoutBinding((LinearLayout) view, view.findViewById(R.id.edittext), view.findViewById(R.id.hint));
    }
}
