package com.dalveren.filepreview.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalveren.ar.R;

/** The views of unsupported_preview, found in the view it was inflated into. */
public final class UnsupportedPreviewBinding {
    public final View root;
    public final TextView fileName;
    public final TextView fileSize;
    public final Button fileOpenButton;

    private UnsupportedPreviewBinding(View root) {
        this.root = root;
        this.fileName = root.findViewById(R.id.fileName);
        this.fileSize = root.findViewById(R.id.fileSize);
        this.fileOpenButton = root.findViewById(R.id.fileOpenButton);
    }

    public static UnsupportedPreviewBinding bind(View root) {
        return new UnsupportedPreviewBinding(root);
    }
}
