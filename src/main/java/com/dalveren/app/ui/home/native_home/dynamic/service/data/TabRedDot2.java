/*
 * Value object filled by Gson from the int fields "noti_code" and "timestamp", with equality and
 * hashing based on both fields.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service.data;

import com.google.gson.annotations.SerializedName;

public final class TabRedDot2 {
    @SerializedName("noti_code")
    private int notiCode;

    /**
     * The JSON key is "timestamp", but the value is stored and exposed as creationTime.
     */
    @SerializedName("timestamp")
    private int creationTime;

    public final int getCreationTime() {
        return this.creationTime;
    }

    public final int getNotiCode() {
        return this.notiCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TabRedDot2) {
                TabRedDot2 tabRedDot2 = (TabRedDot2) obj;
                // Objects are equal only when both notiCode and creationTime match, and any other
                // type, including null, gives false.
                if (!(this.notiCode == tabRedDot2.notiCode && this.creationTime == tabRedDot2.creationTime)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = this.notiCode;
        int i2 = this.creationTime;
        // For notiCode 2 and creationTime 100 this gives 2 * 31 + 100 = 162, and int arithmetic
        // wraps silently on large values.
        return (i * 31) + i2;
    }

    @Override
    public String toString() {
        // The text is labelled TabRedDot rather than TabRedDot2.
        StringBuilder builder = new StringBuilder("TabRedDot(notiCode=");
        builder.append(this.notiCode);
        builder.append(", creationTime=");
        builder.append(this.creationTime);
        builder.append(")");
        return builder.toString();
    }
}
