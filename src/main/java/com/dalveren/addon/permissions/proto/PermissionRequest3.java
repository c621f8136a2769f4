/*
 * The request body sent by the web caller: the permission names to ask for, plus optional popup
 * text and background location disclosure text. The three constructors build it from the list
 * alone, from the list and popup text, or from all three; any text left out is null. Both
 * permission bridges call hasPermissions before passing the request to the service.
 */
package com.dalveren.addon.permissions.proto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PermissionRequest3 {

    @SerializedName("permissionList")
    private final List<String> permissionList;

    @SerializedName("popupText")
    private final String popupText;

    @SerializedName("backgroundLocationDisclosureText")
    private final String backgroundLocationDisclosureText;

    public PermissionRequest3(List<String> permissionList) {
        this.permissionList = permissionList;
        this.popupText = null;
        this.backgroundLocationDisclosureText = null;
    }

    public PermissionRequest3(List<String> permissionList, String popupText) {
        this.permissionList = permissionList;
        this.popupText = popupText;
        this.backgroundLocationDisclosureText = null;
    }

    /**
     * Unlike the other two constructors, this one takes the two texts first and the list last.
     */
    public PermissionRequest3(String popupText, String backgroundLocationDisclosureText,
        List<String> permissionList) {
        this.popupText = popupText;
        this.permissionList = permissionList;
        this.backgroundLocationDisclosureText = backgroundLocationDisclosureText;
    }


    public String getBackgroundLocationDisclosureText() {
        return backgroundLocationDisclosureText;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public String getPopupText() {
        return popupText;
    }

    /**
     * Returns false for a null list, for example when the JSON lacks "permissionList", and also
     * for an empty array, so both cases produce the bridges' error response.
     */
    public boolean hasPermissions() {
        return permissionList != null && !permissionList.isEmpty();
    }
}
