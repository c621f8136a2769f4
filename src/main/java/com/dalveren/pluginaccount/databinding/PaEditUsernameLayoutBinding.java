package com.dalveren.pluginaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.pluginaccount.ui.common.RobotoClearableEditText;
import com.dalveren.ar.R;

/**
 * The views of pa_edit_username_layout that the username edit page binds.
 */
public final class PaEditUsernameLayoutBinding {
    public PaEditUsernameLayoutBinding(LinearLayout rootView, RobotoClearableEditText edittext, TextView hint) {
        this.root = rootView;
        this.edittext = edittext;
        this.hint = hint;
    }

    public final LinearLayout root;

    public final RobotoClearableEditText edittext;

    public final TextView hint;

    public static PaEditUsernameLayoutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pa_edit_username_layout, null, false);
        return new PaEditUsernameLayoutBinding((LinearLayout) view, view.findViewById(R.id.edittext), view.findViewById(R.id.hint));
    }
}
