/*
 * Immutable holder for one boolean, fixed at construction and read through the public field.
 */
package com.dalveren.app.ui.auth2.whatsapp.view;

public final class WhatsAppFlag {

    public final boolean enabled;

    public WhatsAppFlag(boolean enabled) {
        this.enabled = enabled;
    }

}
