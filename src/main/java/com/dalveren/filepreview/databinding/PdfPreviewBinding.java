package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;

/** The views of pdf_preview, a merge layout inflated into its parent. */
public final class PdfPreviewBinding {
    public final ViewGroup root;
    public final RecyclerView recyclerView;
    public final TextView pageIndicator;
    public final ProgressBar progressBar;

    private PdfPreviewBinding(ViewGroup root) {
        this.root = root;
        this.recyclerView = root.findViewById(R.id.recyclerView);
        this.pageIndicator = root.findViewById(R.id.pageIndicator);
        this.progressBar = root.findViewById(R.id.progressBar);
    }

    public static PdfPreviewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        inflater.inflate(R.layout.pdf_preview, parent);
        return new PdfPreviewBinding(parent);
    }
}
