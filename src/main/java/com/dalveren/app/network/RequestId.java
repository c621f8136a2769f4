/*
 * Identifies a request by a single long value, either random or parsed from a decimal string.
 * Equality, hashing and string forms all depend only on that value.
 */
package com.dalveren.app.network;

import java.util.UUID;

public class RequestId {
    public long value;

    public String getValueString() {
        return Long.valueOf(this.value).toString();
    }

    @Override
    public int hashCode() {
        // Equal values give equal hashes, which keeps this consistent with equals. A non-negative
        // value maps into 0 to 2147483646, while a negative one yields a negative hash.
        return (int) (this.value % 2147483647L);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Two ids are equal exactly when their long values match, whatever instance created them.
        if (!(obj instanceof RequestId) || this.value != ((RequestId) obj).value) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints the same value under both labels.
        return "BBRequestId{m_rawValue=" + this.value + ", longvalue=" + this.value + '}';
    }

    public RequestId() {
        UUID randomUUID = UUID.randomUUID();
        // XOR folds the UUID's 128 random bits into 64.
        this.value = randomUUID.getMostSignificantBits() ^ randomUUID.getLeastSignificantBits();
        // Negation makes the value non-negative for every input except Long.MIN_VALUE, whose
        // negation is itself.
        if (this.value < 0) {
            this.value = -this.value;
        }
    }

    public RequestId(String rawValue) {
        // Throws NumberFormatException for null, empty or non-decimal text. Negative text is
        // accepted as is.
        this.value = Long.valueOf(rawValue).longValue();
    }
}
