package com.dalveren.app.ui.dialog;

import android.view.View;

import com.dalveren.materialdialogs.g;

public interface ItemSelectedCallback {
    /**
     * The item choice forwarders call this with the arguments of a unchanged.
     */
    void onItemSelected(g m, View itemView, int which, CharSequence text);
}
