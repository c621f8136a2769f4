/*
 * Parcels a url, type, title and optional payload inside a size-prefixed block, so a reader can
 * stop at the block's end and skip what it does not read. writeToParcel reserves an int, writes
 * the fields, then goes back to fill in the byte count. createFromParcel reads each field only
 * while the position is still inside the block, and then jumps to the block's end.
 */
package com.dalveren.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelItem implements Parcelable {
    public String url;
    public int type;
    public String title;
    public ParcelPayload payload;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int startPos = dest.dataPosition();
        dest.writeInt(0); // total size in bytes, placeholder

        dest.writeString(url);
        dest.writeInt(type);
        dest.writeString(title);

        // A 1 or 0 int tells the reader whether payload bytes follow, so a null payload reads back
        // as null.
        if (payload != null) {
            dest.writeInt(1);
            payload.writeToParcel(dest, 0);
        } else {
            dest.writeInt(0);
        }

        int finalPos = dest.dataPosition();
        dest.setDataPosition(startPos);
        // The size counts from the placeholder itself; for example, 40 bytes of fields plus the
        // 4-byte int gives 44.
        dest.writeInt(finalPos - startPos); // total size
        dest.setDataPosition(finalPos);
    }

    public static final Creator<ParcelItem> CREATOR = new Creator<ParcelItem>() {
        @Override
        public ParcelItem createFromParcel(Parcel in) {
            ParcelItem parcel = new ParcelItem();

            int parentPos = in.dataPosition();
            int parcelSize = in.readInt();

            // A negative size returns an empty item, and the position stays just after the size
            // int.
            if (parcelSize < 0)
                return parcel; // no fields written

            try {
                parcel.url = in.readString();
                // Each check compares the bytes read since the block start with the size, so a
                // shorter block leaves later fields at their defaults.
                if (in.dataPosition() - parentPos < parcelSize) {
                    parcel.type = in.readInt();
                }
                if (in.dataPosition() - parentPos < parcelSize) {
                    parcel.title = in.readString();
                } else {
                    // Without room for the title the payload flag is not read either; the finally
                    // block still moves past the block.
                    return parcel;
                }
                if (in.dataPosition() - parentPos < parcelSize) {
                    int haspayload = in.readInt();
                    if (haspayload != 0) {
                        parcel.payload = ParcelPayload.CREATOR.createFromParcel(in);
                    } else {
                        parcel.payload = null;
                    }
                }
            } finally {
                // Runs on return or exception and sets the position to the block start plus the
                // size, skipping any fields this reader does not know.
                in.setDataPosition(parentPos + parcelSize); // clamp
            }
            return parcel;
        }

        @Override
        public ParcelItem[] newArray(int size) {
            return new ParcelItem[size];
        }
    };
}
