package com.dalveren.filepreview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.ar.R;
import com.dalveren.filepreview.pdf.AspectRatioImageView;

/** The views of item_pdf_page, one page of a pdf. */
public final class ItemPdfPageBinding {
    public final View root;
    public final AspectRatioImageView page;

    private ItemPdfPageBinding(View root) {
        this.root = root;
        this.page = root.findViewById(R.id.page);
    }

    public static ItemPdfPageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ItemPdfPageBinding(inflater.inflate(R.layout.item_pdf_page, parent, attachToParent));
    }
}
