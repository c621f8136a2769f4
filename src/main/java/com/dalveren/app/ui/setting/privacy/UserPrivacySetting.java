/*
 * Immutable value holding five privacy flags. It is the payload that PrivacyEventSubscriber
 * applies to the screen's rows on USER_PRIVACY_FETCH_SUCCEEDED, and isSocialStatusPrivate is not
 * read there. equals, hashCode and toString cover all five fields in declaration order.
 */
package com.dalveren.app.ui.setting.privacy;

public final class UserPrivacySetting {
    public final boolean isFeedsPrivate;
    public final boolean isLikesPrivate;
    public final boolean isInvisibleToContact;
    public final boolean isPhonePrivate;
    public final boolean isSocialStatusPrivate;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserPrivacySetting(isFeedsPrivate=");
        sb.append(this.isFeedsPrivate);
        sb.append(", isLikesPrivate=");
        sb.append(this.isLikesPrivate);
        sb.append(", isInvisibleToContact=");
        sb.append(this.isInvisibleToContact);
        sb.append(", isPhonePrivate=");
        sb.append(this.isPhonePrivate);
        sb.append(", isSocialStatusPrivate=");
        sb.append(this.isSocialStatusPrivate);
        sb.append(")");
        return sb.toString();
    }

    public UserPrivacySetting(boolean isFeedsPrivate, boolean isLikesPrivate, boolean isInvisibleToContact, boolean isPhonePrivate, boolean isSocialStatusPrivate) {
        this.isFeedsPrivate = isFeedsPrivate;
        this.isLikesPrivate = isLikesPrivate;
        this.isInvisibleToContact = isInvisibleToContact;
        this.isPhonePrivate = isPhonePrivate;
        this.isSocialStatusPrivate = isSocialStatusPrivate;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference returns true at once. Otherwise equality needs another
        // UserPrivacySetting with all five flags equal, and null or any other type gives false.
        if (this != obj) {
            if (obj instanceof UserPrivacySetting) {
                UserPrivacySetting userPrivacySetting = (UserPrivacySetting) obj;
                if (this.isFeedsPrivate == userPrivacySetting.isFeedsPrivate && this.isLikesPrivate == userPrivacySetting.isLikesPrivate && this.isInvisibleToContact == userPrivacySetting.isInvisibleToContact && this.isPhonePrivate == userPrivacySetting.isPhonePrivate && this.isSocialStatusPrivate == userPrivacySetting.isSocialStatusPrivate) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each flag counts as 1 or 0 in a base-31 fold. All true gives 954305, only
        // isSocialStatusPrivate true gives 1, and only isFeedsPrivate true gives 923521, so
        // different flag sets give different hashes.
        int result = this.isFeedsPrivate ? 1 : 0;
        result = result * 31 + (this.isLikesPrivate ? 1 : 0);
        result = result * 31 + (this.isInvisibleToContact ? 1 : 0);
        result = result * 31 + (this.isPhonePrivate ? 1 : 0);
        result = result * 31 + (this.isSocialStatusPrivate ? 1 : 0);
        return result;
    }
}
