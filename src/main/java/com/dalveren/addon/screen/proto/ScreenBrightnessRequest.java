/*
 * Gson request body carrying one float brightness, with value equality on that float.
 */
package com.dalveren.addon.screen.proto;

public final class ScreenBrightnessRequest
{

    @com.google.gson.annotations.SerializedName("brightness")
    private float brightness;

    public final float getBrightness()
    {
        return this.brightness;
    }

    @Override
    public boolean equals(Object other)
    {
        if (this != other)
            if (!(other instanceof ScreenBrightnessRequest))
                return false;
            else
            {
                ScreenBrightnessRequest brightnessRequest = (ScreenBrightnessRequest) other;
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
                // unlike ==.
                if (Float.compare(this.brightness, brightnessRequest.brightness) != 0)
                {
                    return false;
                }
            }
        return true;
    }

    @Override
    public int hashCode()
    {
        // Agrees with equals: 0.0f hashes to 0 and -0.0f to 0x80000000. Every NaN maps to one
        // canonical bit pattern, so all NaN requests hash alike.
        return Float.floatToIntBits(this.brightness);
    }

    @Override
    public String toString()
    {
        StringBuilder stringbuilder = new StringBuilder("BrightnessRequest(brightness=");
        stringbuilder.append(this.brightness);
        stringbuilder.append(")");
        return stringbuilder.toString();
    }

}
