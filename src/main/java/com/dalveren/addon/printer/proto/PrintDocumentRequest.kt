/*
 * Holds a print request's fileUrl and fileName, which come in as JSON under those Gson names or
 * pass between components as a Parcel. createContent turns the request into something printable. A
 * value matching the WEB_URL pattern becomes URL content. A path naming an existing regular file
 * becomes file content. Any other value gives null. The Parcel carries both strings in a fixed
 * order that createFromParcel reads back.
 */
package com.dalveren.addon.printer.proto

import android.os.Parcel
import android.os.Parcelable
import android.util.Patterns
import com.google.gson.annotations.SerializedName
import com.dalveren.addon.common.Jsonable
import java.io.File

data class PrintDocumentRequest(
    // either a local file path or an URL
    @SerializedName("fileUrl") private val fileUrl: String?,
    @SerializedName("fileName") private val fileName: String?
) : Jsonable(), Parcelable {

    /**
     * Returns null when fileUrl is null or is neither a web URL nor an existing file. A directory
     * path is one such case.
     */
    fun createContent(): PrintContent? {
        if (fileUrl != null) {
            if (Patterns.WEB_URL.matcher(fileUrl).matches()) {
                return UrlPrintContent(fileUrl, fileName)
            } else if (File(fileUrl).isFile) {
                return FilePrintContent(fileUrl, fileName)
            }
        }
        return null
    }

    override fun describeContents() = 0

    /**
     * The write order must match createFromParcel: fileUrl first, then fileName.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileUrl)
        dest.writeString(fileName)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrintDocumentRequest> {

            override fun createFromParcel(source: Parcel): PrintDocumentRequest {
                return PrintDocumentRequest(
                    source.readString(),
                    source.readString()
                )
            }

            override fun newArray(size: Int): Array<PrintDocumentRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}
