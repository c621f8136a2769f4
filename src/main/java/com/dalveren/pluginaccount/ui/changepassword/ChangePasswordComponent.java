package com.dalveren.pluginaccount.ui.changepassword;

/**
 * The change-password pages' component. Declares no members: ChangePasswordComponent2 implements
 * it and the pages read its providers and the facade component from its fields.
 */
public interface ChangePasswordComponent {
}
