/*
 * Supplies one process-wide WhatsappAuthStore backed by the private whatsapp_url_auth shared
 * preferences, created on the first request.
 */
package com.dalveren.app.application

import android.content.Context
import com.dalveren.app.ui.auth2.whatsapp.data.store.WhatsappAuthStore
import javax.inject.Provider

class WhatsAppAuthStoreProvider(app: ApplicationComponent) :
    Provider<WhatsappAuthStore> {
    private val application: ApplicationComponent
    override fun get(): WhatsappAuthStore {
        // Preferences are looked up on every call but used only when the store is first created.
        val prefs = application.application.getSharedPreferences(
            "whatsapp_url_auth",
            Context.MODE_PRIVATE
        )
        // Lazily create the shared store instance once
        if (WhatsappAuthStore.instance == null) {
            synchronized(WhatsappAuthStore::class.java) {
                // Re-checked inside the lock, so two threads that both saw null create only one
                // store.
                if (WhatsappAuthStore.instance == null) {
                    WhatsappAuthStore.instance = WhatsappAuthStore(prefs)
                }
            }
        }
        return WhatsappAuthStore.instance!!
    }

    init {
        application = app
    }
}
