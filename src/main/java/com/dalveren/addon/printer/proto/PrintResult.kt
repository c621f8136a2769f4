/*
 * Models the outcome of a print request. Each subclass fixes a numeric code from 0 to 5 and a
 * message. The variants without data expose one shared instance. Their Parcel form is a single
 * marker int, and reading it back returns that instance. Error instead parcels its message text.
 * toDataResponse turns a result's code and message into the response type of the React bridge.
 */
package com.dalveren.addon.printer.proto

import android.os.Parcel
import android.os.Parcelable
import com.dalveren.react.sdk.bridge.protocol.DataResponse
import com.dalveren.addon.common.Jsonable

/**
 * Subclasses pass code and message through this constructor. The message defaults to an empty
 * string.
 */
sealed class PrintResult(
    val code: Int,
    val message: String = ""
) : Parcelable {
    /**
     * Code 0 with an empty message.
     */
    class PrintOk : PrintResult(0) {

        override fun describeContents() = 0

        /**
         * Code and message are not parcelled, because the class fixes them. The marker 1 lets
         * createFromParcel below return instance.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1) // dummy
        }

        companion object {
            val instance = PrintOk()
            @JvmField
            val CREATOR = object : Parcelable.Creator<PrintOk> {

                // A marker of 0 reads back as null. Any other value gives the shared instance, so
                // every read returns the same object.
                override fun createFromParcel(source: Parcel): PrintOk? {
                    return if (source.readInt() == 0) {
                        null
                    } else {
                        instance
                    }
                }

                override fun newArray(size: Int): Array<PrintOk?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Code 1, with errorMessage also used as the base message.
     */
    data class Error(val errorMessage: String) : PrintResult(1, errorMessage) {

        /**
         * Builds an Error with an empty message.
         */
        constructor() : this("")

        override fun describeContents() = 0

        /**
         * Only the text is written. Because it is a non-null String, the !! read in
         * createFromParcel gets it back.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(errorMessage)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Error> {

                // The !! throws if the parcel holds a null string at this position.
                override fun createFromParcel(source: Parcel) = Error(source.readString()!!)

                override fun newArray(size: Int): Array<Error?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Code 2 with an empty message. Its marker round trip works as in PrintOk.
     */
    class PrintCancelled : PrintResult(2) {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            val instance = PrintCancelled()
            @JvmField
            val CREATOR = object : Parcelable.Creator<PrintCancelled> {

                override fun createFromParcel(source: Parcel): PrintCancelled? {
                    return if (source.readInt() == 0) {
                        null
                    } else {
                        instance
                    }
                }

                override fun newArray(size: Int): Array<PrintCancelled?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Code 3 with a fixed message.
     */
    class InvalidParams : PrintResult(3, "Invalid request params") {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1) // dummy
        }

        companion object {
            val instance = InvalidParams()
            @JvmField
            val CREATOR = object : Parcelable.Creator<InvalidParams> {

                override fun createFromParcel(source: Parcel): InvalidParams? {
                    return if (source.readInt() == 0) {
                        null
                    } else {
                        instance
                    }
                }

                override fun newArray(size: Int): Array<InvalidParams?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Code 4 with an empty message. printDocument returns it when the content type is known and
     * lacks "pdf".
     */
    class UnsupportedType : PrintResult(4) {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        companion object {
            val instance = UnsupportedType()
            @JvmField
            val CREATOR = object : Parcelable.Creator<UnsupportedType> {

                override fun createFromParcel(source: Parcel): UnsupportedType? {
                    return if (source.readInt() == 0) {
                        null
                    } else {
                        instance
                    }
                }

                override fun newArray(size: Int): Array<UnsupportedType?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Code 5. printDocument returns it when print() throws ActivityNotFoundException.
     */
    class SystemPrinterUnavailable : PrintResult(
        5,
        "System printer is not available on this device OS version"
    ) {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1) // dummy
        }

        companion object {
            val instance = SystemPrinterUnavailable()
            @JvmField
            val CREATOR = object : Parcelable.Creator<SystemPrinterUnavailable> {

                override fun createFromParcel(source: Parcel): SystemPrinterUnavailable? {
                    return if (source.readInt() == 0) {
                        null
                    } else {
                        instance
                    }
                }

                override fun newArray(size: Int): Array<SystemPrinterUnavailable?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * The code and message are passed through unchanged. For example, InvalidParams.instance gives
     * code 3 with "Invalid request params", and Error("x") gives code 1 with "x".
     */
    fun toDataResponse(): DataResponse<Jsonable> = DataResponse.error(code, message)
}
