/*
 * Immutable value pairing a type code with an unread count, compared on both fields so that equal
 * pairs match in hash-based collections and print readably in logs.
 */
package com.dalveren.app.tracking.actionbox;

public final class NotiFolderImpressionData {

    public final int type;
    public final int unreadCount;

    public NotiFolderImpressionData(int type, int unreadCount) {
        this.type = type;
        this.unreadCount = unreadCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof NotiFolderImpressionData) {
            NotiFolderImpressionData imp = (NotiFolderImpressionData) o;
            return this.type == imp.type && this.unreadCount == imp.unreadCount;
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash over both fields; for example, type 2 and unreadCount 5 give
        // 31*2+5 = 67.
        int result = this.type;
        result = 31 * result + this.unreadCount;
        return result;
    }

    @Override
    public String toString() {
        return "NotiFolderImpressionData(type=" + this.type + ", unreadCount=" + this.unreadCount + ")";
    }
}
