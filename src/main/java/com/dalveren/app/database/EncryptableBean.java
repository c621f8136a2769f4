package com.dalveren.app.database;

/**
 * A bean with a personal field (a phone, a contact name) that is kept encrypted in the database.
 * Beans name the pair they implement: encryptPhone/needsPhoneEncryption or
 * encryptAndClear/needsEncryption.
 */
public interface EncryptableBean {
    /** Moves the phone into its encrypted column; returns the bean. */
    default Object encryptPhone() {
        return this;
    }

    default boolean needsPhoneEncryption() {
        return false;
    }

    /** Encrypts the personal field and clears its plain form; returns the bean. */
    default Object encryptAndClear() {
        return this;
    }

    default boolean needsEncryption() {
        return false;
    }
}
