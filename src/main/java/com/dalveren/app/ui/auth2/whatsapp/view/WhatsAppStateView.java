/*
 * Exposes one WhatsAppFlag getter, which WhatsAppLoginView inherits.
 */
package com.dalveren.app.ui.auth2.whatsapp.view;

public interface WhatsAppStateView {

    WhatsAppFlag getFlag();

}
