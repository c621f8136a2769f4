/*
 * Holds a stack of strings, a display name and a flag, and flattens them into an Android Parcel.
 * writeToParcel writes the deque as a Serializable, then the string, then the flag as an int, and
 * StateCreator must read them back in exactly that order.
 */
package com.dalveren.appdirstat.data

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayDeque

class DirStackState : Parcelable {
    val stack: ArrayDeque<String>
    val displayName: String
    val flagged: Boolean

    constructor(stack: ArrayDeque<String>, displayName: String, flagged: Boolean) {
        this.stack = stack
        this.displayName = displayName
        this.flagged = flagged
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(stack)
        parcel.writeString(displayName)
        // The flag travels as 1 or 0, and on reading any non-zero value counts as true.
        parcel.writeInt(if (flagged) 1 else 0)
    }

    class StateCreator: Parcelable.Creator<DirStackState> {
        override fun createFromParcel(`in`: Parcel): DirStackState {
            return DirStackState(
                `in`.readSerializable() as ArrayDeque<String>,
                `in`.readString()!!,
                `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DirStackState?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DirStackState> = StateCreator()
    }
}
