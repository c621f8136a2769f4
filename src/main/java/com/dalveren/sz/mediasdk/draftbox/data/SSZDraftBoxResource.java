/*
 * Serializable value pair of a resource id and its tab id. Equality and hashing both use the two
 * fields, so instances can serve as keys in hash-based collections.
 */
package com.dalveren.sz.mediasdk.draftbox.data;

import java.io.Serializable;
import java.util.Objects;

public class SSZDraftBoxResource implements Serializable {

    private String resId;
    private String resTabId;

    public SSZDraftBoxResource(String resId, String resTabId) {
        this.resId = resId;
        this.resTabId = resTabId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals an instance of this class.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SSZDraftBoxResource that = (SSZDraftBoxResource) o;
        // Objects.equals tolerates null ids, so two resources whose ids are both null compare
        // equal.
        return Objects.equals(resId, that.resId) && Objects.equals(resTabId, that.resTabId);
    }

    public String getResId() {
        return resId;
    }

    public String getResTabId() {
        return resTabId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(resId, resTabId);
    }

    @Override
    public String toString() {
        return "SSZDraftBoxResource{" +
            "resId='" + resId + '\'' +
            ", resTabId='" + resTabId + '\'' +
            '}';
    }
}
