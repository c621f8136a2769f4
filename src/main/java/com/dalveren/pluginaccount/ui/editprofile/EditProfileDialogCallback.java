/*
 * Dialog callback whose negative action is a no-op, leaving other callbacks unchanged.
 */
package com.dalveren.pluginaccount.ui.editprofile;

import com.dalveren.materialdialogs.MaterialDialog;

public final class EditProfileDialogCallback extends MaterialDialog.MaterialDialogCallback
{
    @Override
    public void onNegative(MaterialDialog dialog) {}
}
