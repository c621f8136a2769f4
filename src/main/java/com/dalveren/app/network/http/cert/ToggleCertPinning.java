/*
 * Immutable pair of flags that decide whether certificate pinning is allowed in two wallet cases.
 * Equality is by value, so two instances holding the same flags compare equal and hash alike.
 */
package com.dalveren.app.network.http.cert;

public final class ToggleCertPinning {

    public final boolean allowWalletPinning;

    public final boolean allowWsaWalletPinning;

    public ToggleCertPinning(boolean value, boolean value2) {
        this.allowWalletPinning = value;
        this.allowWsaWalletPinning = value2;
    }

    @Override
    public boolean equals(Object object) {
        return this == object || object instanceof ToggleCertPinning && (this.allowWalletPinning == ((ToggleCertPinning) object).allowWalletPinning && this.allowWsaWalletPinning == ((ToggleCertPinning) object).allowWsaWalletPinning);
    }

    @Override
    public int hashCode() {
        // Each flag maps to 0 or 1 before combining: (true,false) gives 31, (false,true) gives 1
        // and (true,true) gives 32, so each of the four combinations hashes differently.
        int result = this.allowWalletPinning ? 1 : 0;
        return (result * 31) + (this.allowWsaWalletPinning ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ToggleCertPinning(allowWalletPinning=");
        builder.append(this.allowWalletPinning);
        builder.append(", allowWsaWalletPinning=");
        builder.append(this.allowWsaWalletPinning);
        builder.append(')');
        return builder.toString();
    }
}
