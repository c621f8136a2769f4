/*
 * The popup button the user tapped. Its ordinal is sent as the integer popupTapAction, so NONE is
 * 0, CANCEL is 1 and SETTINGS is 2.
 */
package com.dalveren.addon.permissions.proto;

public enum PopupTapAction {
    NONE,
    CANCEL,
    SETTINGS
}
