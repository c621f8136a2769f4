package com.dalveren.spspdt.model;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.dalveren.sdk.spspdt.StringGuard;
import com.dalveren.spspdt.utils.JsonConverter;

/**
 * Lightweight wrapper for an installed package inspected by the SDK.
 * <p>
 * Holds the package name, signature, resolve info, label and a match flag.
 */
public class AppCandidate {

    private String packageName;
    private String signature;
    private String appLabel;

    /**
     * The flag starts at 0, only updateMatchFlag changes it, and nothing ever resets it to 0.
     */
    private int matchFlag = 0;
    private ResolveInfo resolveInfo;

    /**
     * Creates a new application descriptor with the given package name and signature.
     *
     * @param packageName package identifier of the application
     * @param signature   signature string of the application
     */
    public AppCandidate(String packageName, String signature) {
        this.packageName = packageName;
        this.signature = signature;
    }

    /**
     * Sets {@link #matchFlag} to 1 if any of the given values contains one of two fixed markers.
     * Otherwise, the value remains unchanged.
     *
     * @param values values to check
     */
    public void updateMatchFlag(String[] values) {
        // A null or empty array leaves the flag unchanged.
        if (values != null && values.length > 0) {
            for (String value : values) {
                // The test is case-sensitive substring containment, and null or empty entries are
                // skipped.
                if (!TextUtils.isEmpty(value) && (value.contains(StringGuard.decrypt("3C585F1F0A2A", "O00ooOo0o")) ||
                        value.contains(StringGuard.decrypt("082E1D2A0151", "oOoOo0OOO")))) {
                    matchFlag = 1;
                    // The first match is enough to set the flag, so the rest of the array is not
                    // scanned.
                    break;
                }
            }
        }
    }

    /**
     * Returns the application package name.
     *
     * @return package name
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * Loads the application's user-visible label using {@link PackageManager}.
     * <p>
     * If a {@link ResolveInfo} is available, it is used to obtain the label.
     * Otherwise, if package name is set, the label is resolved from the application metadata.
     *
     * @param manager a {@link PackageManager} used to resolve package info and application label
     */
    public void loadLabel(PackageManager manager) {
        if (manager == null) {
            return;
        }

        // When a ResolveInfo is set it is the only source. An empty label from it leaves appLabel
        // unchanged, and the package-name path is not tried.
        if (resolveInfo != null) {
            CharSequence label = resolveInfo.loadLabel(manager);
            if (label != null && !TextUtils.isEmpty(label)) {
                this.appLabel = label.toString();
            }
        } else if (!TextUtils.isEmpty(packageName)) {
            PackageInfo pkgInfo;
            try {
                // Flags 0 requests only basic info. An uninstalled package throws here, and the
                // catch leaves appLabel as it was.
                pkgInfo = manager.getPackageInfo(packageName, 0);
                this.appLabel = JsonConverter.toNonNullString(pkgInfo.applicationInfo.loadLabel(manager));
            } catch (Throwable tr) {
                // Any failure is only printed, so the previous label, possibly null, stays in
                // place.
                tr.printStackTrace();
            }
        }
    }

    /**
     * Returns the stored signature of the application.
     *
     * @return signature string
     */
    public String getSignature() {
        return signature;
    }

    /**
     * Whether both {@link #packageName} and {@link #signature} have non-empty values.
     *
     * @return {@code true} if the application descriptor is valid; {@code false} otherwise
     */
    public boolean isValid() {
        // Only non-emptiness is checked, not the format of either value.
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(signature);
    }

    /**
     * Stores a {@link ResolveInfo} used later to resolve the application's label.
     *
     * @param info resolve info of the application
     */
    public void setResolveInfo(ResolveInfo info) {
        this.resolveInfo = info;
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     * <p>
     * Two {@code AppCandidate} objects are considered equal if they have the same
     * {@link #packageName} and {@link #signature}.
     *
     * @param o the reference object with which to compare
     * @return {@code true} if this object is the same as the obj argument; {@code false} otherwise
     */
    @Override
    public boolean equals(Object o) {
        // Equality uses package name and signature only, and ignores the label, match flag and
        // ResolveInfo.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AppCandidate that = (AppCandidate) o;
        // TextUtils.equals treats two nulls as equal, so two candidates with both fields null are
        // equal.
        return TextUtils.equals(packageName, that.packageName) &&
                TextUtils.equals(signature, that.signature);
    }

    /**
     * Returns the string representation of this application descriptor,
     * including package name, signature, label and match flag.
     *
     * @return string representing this object
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The output order is package, signature, label, flag, with the same separator between
        // each pair. Nulls in the string fields go through toNonNullString.
        sb.append(JsonConverter.toNonNullString(packageName))
                .append(StringGuard.decrypt("33", "Oo0Ooooo0"))
                .append(JsonConverter.toNonNullString(signature))
                .append(StringGuard.decrypt("33", "OO0Oo0OOO"))
                .append(JsonConverter.toNonNullString(appLabel))
                .append(StringGuard.decrypt("33", "O0o0o0oOo"))
                .append(matchFlag);
        return sb.toString();
    }
}
