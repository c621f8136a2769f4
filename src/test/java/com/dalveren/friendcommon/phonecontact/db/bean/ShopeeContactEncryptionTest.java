package com.dalveren.friendcommon.phonecontact.db.bean;

import static org.junit.Assert.assertEquals;

import com.dalveren.friendcommon.external.module.ContactEncryptor;
import com.dalveren.friendcommon.external.module.ContactModuleRegistry;
import com.dalveren.friendcommon.external.module.EncryptionProvider;

import org.junit.After;
import org.junit.Test;

/**
 * A phone-book contact is kept encrypted while the app's security module (attached to the registry
 * that EncryptionProvider publishes, as SDKManager does at start) has encryption on, and reads back
 * in plain text; its row key is made from the stored ciphertext.
 */
public class ShopeeContactEncryptionTest {

    @After
    public void tearDown() {
        EncryptionProvider.setRegistry(null);
    }

    @Test
    public void contact_is_stored_encrypted_and_read_back_plain() {
        attachSecurityModule(true);
        DBShopeeContact contact = new DBShopeeContact("+62811", 1, "0811", "Ana", "c7",
                DBShopeeContact.SOURCE_TYPE_PHONEBOOK);

        assertEquals("+62811", contact.getAccount());
        assertEquals("0811", contact.getDisplayAccount());
        assertEquals("Ana", contact.getName());
        assertEquals("acc:11826+_1", contact.getKey());

        attachSecurityModule(false);
        assertEquals("+62811_1", new DBShopeeContact("+62811", 1, "0811", "Ana", "c7",
                DBShopeeContact.SOURCE_TYPE_PHONEBOOK).getKey());
    }

    private static void attachSecurityModule(boolean enabled) {
        ContactModuleRegistry registry = new ContactModuleRegistry();
        EncryptionProvider.setRegistry(registry);
        registry.setSecurityModule(new ReversingEncryptor(enabled));
        registry.refresh();
    }

    /** Test double of the app's security module: reverses the text behind a marker. */
    private static final class ReversingEncryptor implements ContactEncryptor {
        private final boolean enabled;

        ReversingEncryptor(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public String encryptAccount(String account) {
            return "acc:" + new StringBuilder(account).reverse();
        }

        @Override
        public String decryptAccount(String encryptedAccount) {
            return new StringBuilder(encryptedAccount.substring(4)).reverse().toString();
        }

        @Override
        public String encryptText(String contact) {
            return "txt:" + new StringBuilder(contact).reverse();
        }

        @Override
        public String decryptText(String encryptedText) {
            return new StringBuilder(encryptedText.substring(4)).reverse().toString();
        }

        @Override
        public boolean isEncryptionEnabled() {
            return enabled;
        }
    }
}
