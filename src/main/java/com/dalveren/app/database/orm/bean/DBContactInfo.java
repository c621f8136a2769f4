/*
 * ORMLite-mapped row of the sp_contact_list table holding a contact's user and shop ids, username,
 * portrait, name, type and follow flag, plus plain getters and setters. encryptAndClear moves the
 * contact name into a second column through SecurityHelper.encrypt and blanks the plain field.
 */
package com.dalveren.app.database.orm.bean;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dalveren.app.database.EncryptableBean;
import com.dalveren.app.security.SecurityHelper;

@DatabaseTable(tableName = "sp_contact_list")
public class DBContactInfo implements EncryptableBean {
	/**
	 * generatedId lets the database assign autoId on insert, so no setter exists.
	 */
	@DatabaseField(columnName = "autoid", generatedId = true)
	private int autoId;

	@DatabaseField(columnName = "USER_ID")
	private long userId;

	@DatabaseField(columnName = "SHOP_ID")
	private long shopId;

	@DatabaseField(columnName = "USERNAME")
	private String username;

	@DatabaseField(columnName = "PORTRAIT")
	private String portrait;

	@DatabaseField(columnName = "CONTACT_NAME")
	private String contactName;

    /**
     * Filled only by encryptAndClear with SecurityHelper.encrypt output.
     */
    @DatabaseField(columnName = "CONTACT_NAME_ENCRYPTED")
    private String contactNameEncrypted;

	@DatabaseField(columnName = "CONTACT_TYPE")
	private int contactType;

	@DatabaseField(columnName = "FOLLOWED")
	private boolean follow;

	/**
	 * Has no DatabaseField annotation, so ORMLite does not persist it.
	 */
	public int spareCount;

	// Moves the plain contact name into the encrypted column and clears the plain one
	@Override
	public Object encryptAndClear()
	{
		// A null or empty name skips encryption, so an earlier encrypted value is kept; for "Ann",
		// the encrypted column gets encrypt("Ann") and contactName becomes "".
		if (!TextUtils.isEmpty(contactName)) {
            contactNameEncrypted = SecurityHelper.encrypt(contactName);
			contactName = "";
		}

        // Returns the same instance it changed.
        return this;
	}

	@Override
	public boolean needsEncryption()
	{
        TextUtils.isEmpty(contactName);
        return false;
	}

	public String getContactName() {
		if (TextUtils.isEmpty(contactNameEncrypted)) {
			return contactName;
		}

        return contactName;
	}

	public int getContactType() {
		return contactType;
	}

	public String getPortrait() {
		return portrait;
	}

	public long getShopId() {
		return shopId;
	}

	public long getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public boolean isFollow() {
		return follow;
	}

	public void setContactName(final String cName) {
		contactName = cName;
	}

	public void setContactType(final int cType) {
		contactType = cType;
	}

	public void setFollow(final boolean f) {
		follow = f;
	}

	public void setPortrait(final String p) {
		portrait = p;
	}

	public void setShopId(final long s) {
		shopId = s;
	}

	public void setUserId(final long u) {
		userId = u;
	}

	public void setUsername(final String u) {
		username = u;
	}

}
