/*
 * Immutable value pairing a presenter id with a makeRequest flag. Equality, hash and text form are
 * all computed from both fields.
 */
package com.dalveren.app.ui.subaccount;

public final class SAChatMessageContentChangedData {
    public final boolean makeRequest;
    public final int presenterId;

    public SAChatMessageContentChangedData(int presenterId, boolean makeRequest) {
        this.presenterId = presenterId;
        this.makeRequest = makeRequest;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SAChatMessageContentChangedData) {
                SAChatMessageContentChangedData other = (SAChatMessageContentChangedData) obj;
                // Two instances are equal only when both the id and the flag match; any other type
                // is unequal.
                return this.presenterId == other.presenterId && this.makeRequest == other.makeRequest;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash is presenterId times 31 plus 1 when makeRequest is true; for example, id 2 with
        // true gives 63. Large ids wrap on overflow, which stays consistent with equals.
        int result = this.presenterId * 31;
        return result + (this.makeRequest ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SAChatMessageContentChangedData(presenterId=");
        builder.append(this.presenterId);
        builder.append(", makeRequest=");
        builder.append(this.makeRequest);
        builder.append(")");
        return builder.toString();
    }
}
