/*
 * Maps one contact row of the table sp_contact_list_2 for ORMLite, keyed by account and account
 * type. When the contact encryptor reports encryption on, the constructor stores account, display
 * account and name encrypted and the matching getters decrypt them, so the fields hold the stored
 * form and the getters return the plain form. contactId, userId and the type fields are never
 * encrypted. doEncrypted and getKey work on the stored form.
 */
package com.dalveren.friendcommon.phonecontact.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalveren.friendcommon.external.module.ContactMeta;
import com.dalveren.friendcommon.external.module.EncryptionProvider;

/**
 * CREATE_TABLE below must stay in step with the annotated fields, including the UNIQUE(account,
 * accountType) pair that the uniqueCombo flags declare.
 */
@DatabaseTable(tableName = "sp_contact_list_2")
public class DBShopeeContact {
    public static final int SOURCE_TYPE_PHONEBOOK = 0;
    public static final int SOURCE_TYPE_FACEBOOK = 1;
    /**
     * DBShopeeContact 表创建
     */
    public static final String CREATE_TABLE = "CREATE TABLE `sp_contact_list_2` (" +
            "`key` VARCHAR NOT NULL PRIMARY KEY," +
            "`account` VARCHAR NOT NULL," +
            "`accountType` INTEGER," +
            "`displayAccount` VARCHAR NOT NULL," +
            "`name` VARCHAR NOT NULL," +
            "`contactId` VARCHAR NOT NULL," +
            "`userId` INTEGER," +
            "`sourceType` INTEGER," +
            "UNIQUE(`account`, `accountType`)" +
            ")";

    /**
     * useGetSet makes ORMLite read the id through getKey, so the column receives the derived
     * account_type string rather than this field.
     */
    @DatabaseField(id = true, columnName = "key", canBeNull = false, useGetSet = true)
    private String key;
    @DatabaseField(columnName = "account", canBeNull = false, uniqueCombo = true)
    private String account;
    @DatabaseField(columnName = "accountType", uniqueCombo = true)
    private int accountType;
    @DatabaseField(columnName = "displayAccount", canBeNull = false)
    private String displayAccount;
    @DatabaseField(columnName = "name", canBeNull = false, defaultValue = "")
    private String name;
    @DatabaseField(columnName = "contactId", canBeNull = false, defaultValue = "")
    private String contactId;
    @DatabaseField(columnName = "userId")
    private Long userId;
    /**
     * 值参照 {@link #SOURCE_TYPE_PHONEBOOK}， {@link #SOURCE_TYPE_FACEBOOK}
     */
    @DatabaseField(columnName = "sourceType")
    private int sourceType;

    /**
     * The no-argument constructor lets ORMLite instantiate rows when loading them.
     */
    public DBShopeeContact() {
    }

    public DBShopeeContact(String account
            , int accountType
            , String displayAccount
            , String name
            , String contactId
            , int sourceType) {
        this.accountType = accountType;
        this.contactId = contactId;
        this.sourceType = sourceType;
        // The encryption switch is read on every call, so rows written with it on must be read
        // with it on; otherwise the getters would decrypt plain text or return ciphertext.
        if (EncryptionProvider.instance.getEncryptor().isEncryptionEnabled()) {
            this.setAccount(EncryptionProvider.instance.getEncryptor().encryptAccount(account));
            this.setDisplayAccount(EncryptionProvider.instance.getEncryptor().encryptText(displayAccount));
            this.setName(EncryptionProvider.instance.getEncryptor().encryptText(name));
        } else {
            this.setAccount(account);
            this.setDisplayAccount(displayAccount);
            this.setName(name);
        }
    }

    public String getAccount() {
        if (EncryptionProvider.instance.getEncryptor().isEncryptionEnabled()) {
            return EncryptionProvider.instance.getEncryptor().decryptAccount(account);
        } else {
            return account;
        }
    }

    private void setAccount(String account) {
        this.account = account;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getDisplayAccount() {
        if (EncryptionProvider.instance.getEncryptor().isEncryptionEnabled()) {
            return EncryptionProvider.instance.getEncryptor().decryptText(displayAccount);
        } else {
            return displayAccount;
        }
    }

    private void setDisplayAccount(String displayAccount) {
        this.displayAccount = displayAccount;
    }

    /**
     * Built from the stored account, so with encryption on it uses the ciphertext; for account abc
     * and type 1 it returns abc_1, which is unique because (account, accountType) is unique.
     */
    public String getKey() {
        return this.account + "_" + this.accountType;
    }

    /**
     * The value set here only shows up in toString; getKey ignores it.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        if (EncryptionProvider.instance.getEncryptor().isEncryptionEnabled()) {
            return EncryptionProvider.instance.getEncryptor().decryptText(name);
        } else {
            return name;
        }
    }

    private void setName(String name) {
        this.name = name;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public ContactMeta toContactMeta() {
        return new ContactMeta(getAccount(), getName());
    }

    /**
     * Re-runs the constructor on the stored fields, so it expects them to be plain: with
     * encryption on, the copy holds them encrypted. userId is not passed, so the copy's userId is
     * null.
     */
    public DBShopeeContact doEncrypted() {
        return new DBShopeeContact(this.account, this.accountType, this.displayAccount, this.name, this.contactId, this.sourceType);
    }

    @Override
    public String toString() {
        // Prints the stored forms, so with encryption on the account, display account and name
        // appear encrypted.
        return "DBShopeeContact{" +
                "key='" + key + '\'' +
                ", account='" + account + '\'' +
                ", accountType=" + accountType +
                ", displayAccount='" + displayAccount + '\'' +
                ", name='" + name + '\'' +
                ", contactId='" + contactId + '\'' +
                ", userId=" + userId +
                ", sourceType=" + sourceType +
                '}';
    }
}
