package com.dalveren.pluginaccount.ui.changepassword;

/**
 * The unused marker argument of ChangePasswordComponent2's constructors (Dagger's private
 * constructor marker); always passed as null.
 */
public final class Marker {
    private Marker() {
    }
}
