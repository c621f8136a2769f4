/*
 * A navigation target named either by a path or by an activity class, passed between components as
 * a Parcelable. Each factory fills one of the two and leaves the other null. url is always null
 * when built, but it is still carried through the parcel.
 */
package com.dalveren.navigator;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 路由页面
 */
public class Destination implements Parcelable {
    public String path;

    public Class<? extends Activity> activityClass;
    public String url;

    /**
     * url is never taken from the builder, so it starts as null for every built destination.
     */
    public Destination(Builder b) {
        activityClass = b.activityClass;
        url = null;
        path = b.path;
    }

    /**
     * activityClass stays null here, while fromActivity leaves path null instead.
     */
    public static Destination fromPath(String path) {
        Builder b = new Builder();
        b.path = path;
        return new Destination(b);
    }

    public static Destination fromActivity(Class<? extends Activity> activityClass) {
        Builder b = new Builder();
        b.activityClass = activityClass;
        return new Destination(b);
    }

    /** The same as fromPath, under the names callers use. */
    public static Destination of(String path) {
        return fromPath(path);
    }

    /** The same as fromActivity, under the names callers use. */
    public static Destination of(Class<? extends Activity> activityClass) {
        return fromActivity(activityClass);
    }

    /**
     * Get path
     *
     * @return String
     */
    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order (class, url, path) must match the read order in Destination(Parcel), or
        // fields would swap on restore.
        out.writeSerializable(activityClass);
        out.writeString(url);
        out.writeString(path);
    }

    public static final Creator<Destination> CREATOR
            = new Creator<Destination>() {
        @Override
        public Destination createFromParcel(Parcel in) {
            return new Destination(in);
        }

        @Override
        public Destination[] newArray(int size) {
            return new Destination[size];
        }
    };

    @SuppressWarnings("unchecked")
    public Destination(Parcel in) {
        // The class is restored as a Serializable, and the cast is unchecked.
        activityClass = (Class<? extends Activity>) in.readSerializable();
        url = in.readString();
        path = in.readString();
    }

    /**
     * Has no methods; the factories set its fields directly before calling the constructor.
     */
    public static final class Builder {

        public Class<? extends Activity> activityClass;
        public String path;

    }
}
