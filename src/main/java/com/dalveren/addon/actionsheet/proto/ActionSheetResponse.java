/*
 * Response holding the index of the tapped button, serialized under the key btnIndexTapped, with
 * value equality on that index.
 */
package com.dalveren.addon.actionsheet.proto;

import com.google.gson.annotations.SerializedName;
import com.dalveren.addon.common.Jsonable;

public final class ActionSheetResponse extends Jsonable {
    @SerializedName("btnIndexTapped")
    private final int btnIndexTapped;

    public ActionSheetResponse(int btnIndexTapped) {
        this.btnIndexTapped = btnIndexTapped;
    }

    @Override
    public boolean equals(Object p1) {
        // Equal when it is the same reference, or another ActionSheetResponse with the same index;
        // any other object, null included, gives false.
        if ((this != p1)) {
            if ((p1 instanceof ActionSheetResponse)) {
                if ((this.btnIndexTapped != ((ActionSheetResponse) p1).btnIndexTapped)) {
                } else {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The index itself is the hash, which keeps it consistent with equals.
        return this.btnIndexTapped;
    }

    @Override
    public String toString() {
        return (("ActionSheetResponse(btnIndexTapped=" + this.btnIndexTapped) + ")");
    }
}
