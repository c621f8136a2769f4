/*
 * Holds one view as a LogisticsFormFields.FormFieldHolder, fixed at construction.
 */
package com.dalveren.app.ui.dialog;

import android.view.View;

public class ViewWrapper implements LogisticsFormFields.FormFieldHolder {

    public final View view;

    public ViewWrapper(View view) {
        this.view = view;
    }
}
