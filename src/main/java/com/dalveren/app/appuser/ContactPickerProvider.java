/*
 * Turns the injected ContactPicker into a ContactPickerModule2 for the user graph; no user data
 * reaches the result.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.contactpicker.ContactPicker;
import com.dalveren.addon.contactpicker.ContactPickerModule2;

import java.util.Objects;

import javax.inject.Provider;

/**
 * Wraps the injected ContactPicker in a new ContactPickerModule2 on every call. The module is
 * only null-checked.
 */
public final class ContactPickerProvider implements Provider {

    public final UserModule module;
    public final Provider<ContactPicker> contactPickerProvider;

    public ContactPickerProvider(UserModule userModule, Provider<ContactPicker> provider) {
        this.module = userModule;
        this.contactPickerProvider = provider;
    }

    @Override
    public Object get() {
        UserModule userModule = this.module;
        // The picker is fetched before the module check, so with a null module the upstream
        // provider still runs once before requireNonNull throws.
        ContactPicker contactPicker = this.contactPickerProvider.get();
        Objects.requireNonNull(userModule);
        return new ContactPickerModule2(contactPicker);
    }
}
