package com.dalveren.app.react.protocol

import android.os.Parcel
import android.os.Parcelable

/**
 * One picked image as the photo screens hand it back (the IMAGE_DIMENSION_DATA extra): its uri and
 * size.
 */
class ImageData(val uri: String, val width: Int, val height: Int) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(uri)
        dest.writeInt(width)
        dest.writeInt(height)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageData> = object : Parcelable.Creator<ImageData> {
            override fun createFromParcel(source: Parcel): ImageData =
                ImageData(source.readString().orEmpty(), source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<ImageData?> = arrayOfNulls(size)
        }
    }
}
