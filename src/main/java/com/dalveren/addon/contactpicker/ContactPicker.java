/*
 * Declares contact-picking operations: asking for permission, opening the picker, loading a
 * contact from a content Uri, and picking one for a request. Results come back through
 * ResultCallback.
 */
package com.dalveren.addon.contactpicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import com.dalveren.addon.contactpicker.proto.GetContactRequest2;
import com.dalveren.addon.contactpicker.proto.GetContactResponse;
import com.dalveren.addon.contactpicker.proto.PickContactResult;

import kotlin.Unit;

public interface ContactPicker {
  /**
   * The Kotlin Function0 is a no-argument callback that returns Unit.
   */
  void requestPermission(Activity activity, kotlin.jvm.functions.Function0<Unit> consumer);
  void openContactPicker(Activity activity);
  void loadContact(ContentResolver contentResolver, Uri uri, ResultCallback consumer);
  void pickContact(Activity activity, GetContactRequest2 getContactRequest, ResultCallback consumer);

  /**
   * Single-method callback that carries one result.
   */
  interface ResultCallback {
    /**
     * The result is typed Object, so receivers must cast it themselves.
     */
    void onResult(Object res);
  }
}
