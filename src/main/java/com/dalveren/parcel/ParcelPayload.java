/*
 * Parcels lists of shared memory regions, names and tags inside a size-prefixed block: a
 * byte-count int is reserved, the three lists follow, and the count is filled in afterwards. The
 * reader takes names and tags only while it is still inside the block, then sets the position to
 * the block's end.
 */
package com.dalveren.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SharedMemory;

import java.util.List;

public class ParcelPayload implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int startPos = dest.dataPosition();
        dest.writeInt(0); // total size in bytes, placeholder

        // The order memories, names, tags must match the reads in createFromParcel.
        dest.writeTypedList(memories);
        dest.writeStringList(names);
        dest.writeStringList(tags);

        int finalPos = dest.dataPosition();
        dest.setDataPosition(startPos);
        dest.writeInt(finalPos - startPos); // total size
        dest.setDataPosition(finalPos);
    }

    public List<SharedMemory> memories;
    public List<String> names;
    public List<String> tags;

    public static final Creator<ParcelPayload> CREATOR = new Creator<ParcelPayload>() {
        @Override
        public ParcelPayload createFromParcel(Parcel in) {
            ParcelPayload parcel = new ParcelPayload();

            int parentPos = in.dataPosition();
            int parcelSize = in.readInt();

            // With a negative size every list stays null and no clamp happens.
            if (parcelSize < 0)
                return parcel; // no fields written

            try {
                // The first list is read without a bounds check, unlike the two that follow.
                parcel.memories = in.createTypedArrayList(SharedMemory.CREATOR);
                if (in.dataPosition() - parentPos < parcelSize) {
                    parcel.names = in.createStringArrayList();
                }
                if (in.dataPosition() - parentPos < parcelSize) {
                    parcel.tags = in.createStringArrayList();
                }
            } finally {
                // Skips any trailing data that a longer block holds, so the next reader starts
                // right after this payload.
                in.setDataPosition(parentPos + parcelSize); // clamp
            }
            return parcel;
        }

        @Override
        public ParcelPayload[] newArray(int size) {
            return new ParcelPayload[size];
        }
    };
}
