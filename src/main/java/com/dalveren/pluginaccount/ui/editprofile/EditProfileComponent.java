package com.dalveren.pluginaccount.ui.editprofile;

/**
 * Declares no members. DaggerEditProfileComponent implements it and adds its factories.
 */
public interface EditProfileComponent {
}
