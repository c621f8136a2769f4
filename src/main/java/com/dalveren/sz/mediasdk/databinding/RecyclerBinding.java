/*
 * Exposes only the RecyclerView; the root ConstraintLayout passed in is discarded, so there is no
 * root field.
 */
package com.dalveren.sz.mediasdk.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerBinding {
    public final RecyclerView recyclerView;

    public RecyclerBinding(ConstraintLayout root, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

}
