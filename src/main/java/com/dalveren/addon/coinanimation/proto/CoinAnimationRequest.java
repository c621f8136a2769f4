/*
 * Holds a coin animation request that Gson fills from the JSON keys currentCoins and coinsToAdd,
 * since there are no setters, with value equality over both fields and a readable string form.
 */
package com.dalveren.addon.coinanimation.proto;

import com.google.gson.annotations.SerializedName;

public final class CoinAnimationRequest {

    @SerializedName("currentCoins")
    private long currentCoins;
    @SerializedName("coinsToAdd")
    private long coinsToAdd;

    public final long getCoinsToAdd() {
        return coinsToAdd;
    }

    public final long getCurrentCoins() {
        return currentCoins;
    }

    /**
     * Zero or negative amounts count as nothing to add, so coinsToAdd = -5 returns true.
     */
    public final boolean isNothingToAdd() {
        return coinsToAdd <= 0;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object instanceof CoinAnimationRequest) {
            CoinAnimationRequest other = (CoinAnimationRequest) object;
            return this.currentCoins == other.currentCoins && this.coinsToAdd == other.coinsToAdd;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the boxed hashes as hash(currentCoins) * 31 + hash(coinsToAdd), so requests
        // that are equal always hash alike.
        return Long.valueOf(currentCoins).hashCode() * 31 + Long.valueOf(coinsToAdd).hashCode();
    }

    @Override
    public String toString() {
        return "CoinAnimationRequest(" +
            "currentCoins=" + currentCoins +
            ", coinsToAdd=" + coinsToAdd +
            ')';
    }
}
