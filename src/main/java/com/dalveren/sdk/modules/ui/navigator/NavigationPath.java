package com.dalveren.sdk.modules.ui.navigator;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A navigation target given as one string: an http(s) address opens as a web page, anything else
 * is an app path that the app's navigator resolves. It travels in intents as a parcel.
 */
public class NavigationPath extends NavigationTarget implements Parcelable {

    public static NavigationPath fromUrl(String url) {
        NavigationPath path = new NavigationPath();
        path.webUrl = url;
        return path;
    }

    public static NavigationPath parse(String path) {
        if (path != null && (path.startsWith("http://") || path.startsWith("https://"))) {
            return fromUrl(path);
        }
        NavigationPath result = new NavigationPath();
        result.appPath = path;
        return result;
    }

    public static NavigationPath of(String path) {
        return parse(path);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(webUrl);
        dest.writeString(reactModule);
        dest.writeString(appPath);
    }

    public static final Creator<NavigationPath> CREATOR = new Creator<NavigationPath>() {
        @Override
        public NavigationPath createFromParcel(Parcel source) {
            NavigationPath path = new NavigationPath();
            path.webUrl = source.readString();
            path.reactModule = source.readString();
            path.appPath = source.readString();
            return path;
        }

        @Override
        public NavigationPath[] newArray(int size) {
            return new NavigationPath[size];
        }
    };
}
