/*
 * Holds launch settings (a request code, flags, a clear-top switch, an animation value and a JSON
 * extras object) and moves them through Android parcels. Instances come from the builder or its
 * static shortcuts, which start from code and flags of zero, animation -1 and an empty extras
 * object. The Parcel constructor rebuilds, field by field, what writeToParcel wrote.
 */
package com.dalveren.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalveren.navigator.JsonConfig;

public class NavigationOptions implements Parcelable {
    public int requestCode;
    public int flags;
    public boolean clearTop;
    public int animation;
    public JsonObject extras;

    public static Builder builder() {
        return new Builder();
    }

    public static NavigationOptions defaults() {
        return builder().build();
    }

    /**
     * Only the request code and flags differ from the builder defaults; for example, of(5, 0)
     * gives code 5, flags 0, animation -1 and fresh empty extras.
     */
    public static NavigationOptions of(int requestCode, int flags) {
        Builder builder = builder();
        builder.requestCode = requestCode;
        builder.flags = flags;
        return builder.build();
    }

    public static NavigationOptions ofCode(int requestCode) {
        Builder builder = builder();
        builder.requestCode = requestCode;
        return builder.build();
    }

    public static class Builder {
        public int requestCode;
        public int flags;
        public int animation;
        public JsonObject extras;

        private Builder() {
            this.requestCode = 0;
            this.flags = 0;
            this.animation = -1;
            this.extras = new JsonObject();
        }

        public NavigationOptions build() {
            return new NavigationOptions(requestCode, flags, animation, extras);
        }
    }

    /**
     * Leaves every field at its Java default, so extras stays null and animation is 0 rather than
     * the builder's -1.
     */
    public NavigationOptions() {
    }

    /**
     * Stores the builder's extras object itself, so a builder built twice hands the same extras
     * object to both results.
     */
    private NavigationOptions(int requestCode, int flags, int animation, JsonObject extras) {
        this.requestCode = requestCode;
        this.flags = flags;
        this.animation = animation;
        this.extras = extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: code, flags, clearTop as 1 or 0,
        // animation, then extras as a JSON string.
        dest.writeInt(this.requestCode);
        dest.writeInt(this.flags);
        dest.writeInt(this.clearTop ? 1 : 0);
        dest.writeInt(this.animation);
        dest.writeString(this.extras.toString());
    }

    public NavigationOptions(Parcel in) {
        this.requestCode = in.readInt();
        this.flags = in.readInt();
        this.clearTop = in.readInt() == 1;
        this.animation = in.readInt();
        try {
            // A missing string, or one that is not a JSON object, makes parsing or getAsJsonObject
            // throw; the catch then puts in an empty object so reading still succeeds.
            this.extras = JsonParser.parseString(in.readString()).getAsJsonObject();
        } catch (Exception e) {
            this.extras = new JsonObject();
        }
    }

    public static final Creator<NavigationOptions> CREATOR = new Creator<NavigationOptions>() {
        @Override
        public NavigationOptions createFromParcel(Parcel source) {
            return new NavigationOptions(source);
        }

        @Override
        public NavigationOptions[] newArray(int size) {
            return new NavigationOptions[size];
        }
    };


}
