package com.dalveren.pluginaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

/**
 * The views of pa_edit_bio_layout that the bio edit page binds.
 */
public final class PaEditBioLayoutBinding {
    public PaEditBioLayoutBinding(LinearLayout rootView, EditText edittext, TextView hint) {
        this.root = rootView;
        this.edittext = edittext;
        this.hint = hint;
    }

    public final LinearLayout root;

    public final EditText edittext;

    public final TextView hint;

    public static PaEditBioLayoutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pa_edit_bio_layout, null, false);
        return new PaEditBioLayoutBinding((LinearLayout) view, view.findViewById(R.id.edittext), view.findViewById(R.id.hint));
    }
}
