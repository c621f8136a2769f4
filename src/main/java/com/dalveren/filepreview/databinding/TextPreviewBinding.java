package com.dalveren.filepreview.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;

/** The views of text_preview, found in the view it was inflated into. */
public final class TextPreviewBinding {
    public final View root;
    public final RecyclerView textList;
    public final ProgressBar progressBar;

    private TextPreviewBinding(View root) {
        this.root = root;
        this.textList = root.findViewById(R.id.textList);
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    public static TextPreviewBinding bind(View root) {
        return new TextPreviewBinding(root);
    }
}
