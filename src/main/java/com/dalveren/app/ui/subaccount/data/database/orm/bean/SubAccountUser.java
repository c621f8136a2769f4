package com.dalveren.app.ui.subaccount.data.database.orm.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A sub-account user (an agent of the shop) that sub-account chat messages of sender type 2 name
 * as their sender, keyed by user id.
 */
@DatabaseTable(tableName = "sp_sa_user")
public class SubAccountUser {
    @DatabaseField(columnName = "user_id", id = true)
    private long id;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "nickname")
    private String nickname;

    public SubAccountUser() {
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }
}
