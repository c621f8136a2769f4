/*
 * Holds a route's JSON settings, kept as their string form, plus a level and an animated flag, and
 * passes them through Android parcels.
 */
package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

public class RouteOptions implements Parcelable {
    public String json;
    public int level;
    public boolean animated;

    /**
     * Keeps only json.toString(), so later edits to the passed object are not reflected here.
     */
    public RouteOptions(JsonObject json, int level, boolean animated) {
        this.json = json.toString();
        this.level = level;
        this.animated = animated;
    }

    /**
     * Uses an empty JSON object and level 0.
     */
    public static RouteOptions create(boolean animated) {
        return new RouteOptions(new JsonObject(), 0, animated);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
        // The write order (json, then animated as a byte, then level) differs from the field
        // order, but it must match the reads in the Parcel constructor.
        dest.writeByte(animated ? (byte) 1 : (byte) 0);
        dest.writeInt(level);
    }

    public RouteOptions(Parcel in) {
        json = in.readString();
        animated = in.readByte() != 0;
        level = in.readInt();
    }

    public static final Creator<RouteOptions> CREATOR = new Creator<RouteOptions>() {
        @Override
        public RouteOptions createFromParcel(Parcel source) {
            return new RouteOptions(source);
        }

        @Override
        public RouteOptions[] newArray(int size) {
            return new RouteOptions[size];
        }
    };
}
