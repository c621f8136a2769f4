package com.dalveren.addon.permissions.proto;

import com.google.gson.annotations.SerializedName;

/**
 * A Gson-mapped holder for one permission's name, read from the JSON key "name".
 */
public final class PermissionName {

    @SerializedName("name")
    private String name;

    public final String getName() {
        return name;
    }
}
