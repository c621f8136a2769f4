package com.dalveren.pluginaccount.ui.editprofile;

import com.dalveren.pluginaccount.ui.editprofile.username.EditUsernameActivity;

/**
 * DaggerEditProfileComponent implements it and adds its factories.
 */
public interface EditProfileComponent {
    /**
     * Fills the username page's injected fields.
     */
    void inject(EditUsernameActivity activity);
}
