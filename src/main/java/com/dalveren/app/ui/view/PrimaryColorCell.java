/*
 * A tab cell whose background is set to the app's primary colour resource when it is constructed.
 */
package com.dalveren.app.ui.view;

import android.content.Context;

import com.dalveren.ar.R;

public class PrimaryColorCell extends com.ixtefen.android.uikit.tab.cell.TabCell {
    public PrimaryColorCell(Context context) {
        super(context);
        this.setBackgroundResource(R.color.primary);
    }
}
