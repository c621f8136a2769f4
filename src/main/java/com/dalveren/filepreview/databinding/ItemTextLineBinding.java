package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.ar.R;

/** The view of item_text_line, one line of a text file. */
public final class ItemTextLineBinding {
    public final TextView root;
    public final TextView textLine;

    private ItemTextLineBinding(TextView root) {
        this.root = root;
        this.textLine = root;
    }

    public static ItemTextLineBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemTextLineBinding((TextView) inflater.inflate(R.layout.item_text_line, parent, attachToParent));
    }
}
