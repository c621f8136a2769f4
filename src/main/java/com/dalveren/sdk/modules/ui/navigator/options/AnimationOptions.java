package com.dalveren.sdk.modules.ui.navigator.options;

import android.os.Parcel;
import android.os.Parcelable;

/** The page transition of a navigation, carried in the result intent as a parcel. */
public class AnimationOptions implements Parcelable {
    public int enterAnim;
    public int exitAnim;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(enterAnim);
        dest.writeInt(exitAnim);
    }

    public static final Creator<AnimationOptions> CREATOR = new Creator<AnimationOptions>() {
        @Override
        public AnimationOptions createFromParcel(Parcel source) {
            AnimationOptions options = new AnimationOptions();
            options.enterAnim = source.readInt();
            options.exitAnim = source.readInt();
            return options;
        }

        @Override
        public AnimationOptions[] newArray(int size) {
            return new AnimationOptions[size];
        }
    };
}
