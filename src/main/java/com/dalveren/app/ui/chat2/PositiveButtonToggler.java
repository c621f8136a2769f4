/*
 * Callback that enables the dialog's positive button only while its first argument, read as a
 * CharSequence, is non-empty.
 */
package com.dalveren.app.ui.chat2;

import android.text.TextUtils;

import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function4;

public final class PositiveButtonToggler implements Function4 {
    public final MaterialDialog dialog;

    public PositiveButtonToggler(MaterialDialog materialDialog) {
        this.dialog = materialDialog;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i = ChatPageView.DEFAULT_VALUE;
        // TextUtils.isEmpty treats null and zero-length text alike, so both disable the button.
        // The other three arguments are ignored.
        this.dialog.getActionButton(DialogAction.POSITIVE).setEnabled(!TextUtils.isEmpty((CharSequence) obj));
        return null;
    }
}
