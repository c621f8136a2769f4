/*
 * Gson request body for starting shake detection, holding one integer sensitivity with value
 * equality on it.
 */
package com.dalveren.addon.shake.proto;

import com.google.gson.annotations.SerializedName;

public final class StartShakeDetectionRequest
{

    /**
     * Filled from the JSON key sensitivity. If the key is absent it stays 0, and no range is
     * checked here.
     */
    @SerializedName("sensitivity")
    private int sensitivity;

    public final int getSensitivity()
    {
        return this.sensitivity;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other)
            if (!(other instanceof StartShakeDetectionRequest))
                return false;
            else
            {
                StartShakeDetectionRequest startShakeDetectionRequest = (StartShakeDetectionRequest) other;
                if (this.sensitivity != startShakeDetectionRequest.sensitivity)
                {
                    return false;
                }
            }
        return true;
    }

    @Override
    public int hashCode()
    {
        // The int itself serves as the hash, consistent with equals comparing only this field;
        // sensitivity 5 hashes to 5.
        return sensitivity;
    }

    @Override
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("StartShakeDetectionRequest(sensitivity=");
        stringbuilder.append(this.sensitivity);
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

}
