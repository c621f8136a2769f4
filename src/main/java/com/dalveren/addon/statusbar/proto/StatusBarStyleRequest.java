/*
 * Gson request body carrying an integer status bar style, compared and hashed by that value alone.
 */
package com.dalveren.addon.statusbar.proto;

import com.google.gson.annotations.SerializedName;

public final class StatusBarStyleRequest
{

    /**
     * Read from the JSON key style. An absent key leaves 0, and no style values are checked here.
     */
    @SerializedName("style")
    private int style;

    public final int getStyle()
    {
        return style;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other)
        {
            // instanceof is false for null, so equals(null) returns false without a separate null
            // check.
            if (!(other instanceof StatusBarStyleRequest))
                return false;
            StatusBarStyleRequest statusBarStyleRequest = (StatusBarStyleRequest)other;
            if (this.style != statusBarStyleRequest.style)
                return false;
        }
            
        return true;
    }

    @Override
    public int hashCode()
    {
        return style;
    }

    @Override
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("StatusBarStyleRequest(style=");
        stringbuilder.append(this.style);
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

}
