/*
 * Runnable that reads the number and display name from the first row of a picked contact URI and
 * reports exactly one PickContactResult to the callback.
 */
package com.dalveren.addon.contactpicker.impl

import android.content.ContentResolver
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.dalveren.addon.contactpicker.ContactPicker
import com.dalveren.addon.contactpicker.proto.PickContactResult

/**
 * Reports Failure(1) when the row has neither name nor number, or when the query throws. A null
 * cursor also reports Failure(1).
 */
internal class ContactQueryTask(val resolver: ContentResolver,
                                val uri: Uri,
                                val callback: ContactPicker.ResultCallback) : Runnable {

  override fun run() {
    try {
      val cursor = resolver.query(uri, arrayOf(Phone.NUMBER, Phone.DISPLAY_NAME), null, null, null)
      if (cursor != null) {
        cursor.use {
          // The moveToFirst result is not checked, so an empty cursor has no separate branch; any
          // exception from reading it lands in the catch and reports Failure(1).
          cursor.moveToFirst()
          val numberColumn = cursor.getColumnIndex(Phone.NUMBER)
          val nameColumn = cursor.getColumnIndex(Phone.DISPLAY_NAME)
          val number = cursor.getString(numberColumn)
          val name = cursor.getString(nameColumn)
          // Success is reported when either field is non-empty, so its name or number may still be
          // null or empty.
          if ((name == null || name.isEmpty()) &&
                  (number == null || number.isEmpty())) {
            callback.onResult(PickContactResult.Failure(1))
          } else {
            callback.onResult(PickContactResult.Success(name, number))
          }
        }
      } else {
        callback.onResult(PickContactResult.Failure(1))
      }
    } catch (e: Throwable) {
      callback.onResult(PickContactResult.Failure(1))
    }
  }

}
