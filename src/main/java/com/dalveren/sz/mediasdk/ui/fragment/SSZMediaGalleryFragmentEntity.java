package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

/**
 * An extra page of the template album ("fragment_list"): the fragment class to show and the
 * arguments it is created with.
 */
public class SSZMediaGalleryFragmentEntity implements Parcelable {

    private final Class<? extends Fragment> clazz;
    private final Bundle argument;

    public SSZMediaGalleryFragmentEntity(Class<? extends Fragment> clazz, Bundle argument) {
        this.clazz = clazz;
        this.argument = argument;
    }

    @SuppressWarnings("unchecked")
    protected SSZMediaGalleryFragmentEntity(Parcel in) {
        clazz = (Class<? extends Fragment>) in.readSerializable();
        argument = in.readBundle(SSZMediaGalleryFragmentEntity.class.getClassLoader());
    }

    public Class<? extends Fragment> getClazz() {
        return clazz;
    }

    public Bundle getArgument() {
        return argument;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(clazz);
        dest.writeBundle(argument);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SSZMediaGalleryFragmentEntity> CREATOR = new Creator<SSZMediaGalleryFragmentEntity>() {
        @Override
        public SSZMediaGalleryFragmentEntity createFromParcel(Parcel in) {
            return new SSZMediaGalleryFragmentEntity(in);
        }

        @Override
        public SSZMediaGalleryFragmentEntity[] newArray(int size) {
            return new SSZMediaGalleryFragmentEntity[size];
        }
    };
}
