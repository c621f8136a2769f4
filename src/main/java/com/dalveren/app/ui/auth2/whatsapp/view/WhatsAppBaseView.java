/*
 * Marker interface that adds nothing to ActivityComponent; WhatsAppViewComponent implements it.
 */
package com.dalveren.app.ui.auth2.whatsapp.view;

import com.dalveren.app.activity.ActivityComponent;

public interface WhatsAppBaseView extends ActivityComponent {
}
