/*
 * Gson request body holding the auto-lock flag, with value equality on that flag.
 */
package com.dalveren.addon.screen.proto;

public final class ScreenAutoLockRequest
{

    /**
     * Read from the JSON key isEnabled; the class has no setter, and a missing key leaves it
     * false.
     */
    @com.google.gson.annotations.SerializedName("isEnabled")
    private boolean enabled;

    public final boolean getEnabled()
    {
        return this.enabled;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other)
            if (!(other instanceof ScreenAutoLockRequest))
                return false;
            else
            {
                ScreenAutoLockRequest autoScreenLockRequest = (ScreenAutoLockRequest) other;
                if (this.enabled != autoScreenLockRequest.enabled)
                {
                    return false;
                }
            }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Returns 1 for true and 0 for false, so equal requests share a hash as equals requires.
        if (this.enabled)
        {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString()
    {
        // Prints AutoLockRequest(isEnabled=true) for an enabled request; the prefix does not match
        // the class name.
        StringBuilder stringbuilder = new StringBuilder("AutoLockRequest(isEnabled=");
        stringbuilder.append(this.enabled);
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

}
