package com.dalveren.addon.contactpicker;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dalveren.addon.contactpicker.impl.ContactQueryTask;
import com.dalveren.addon.contactpicker.proto.ContactItem;
import com.dalveren.addon.contactpicker.proto.GetContactRequest2;
import com.dalveren.addon.contactpicker.proto.GetContactResponse;
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore2;
import com.dalveren.friendcommon.phonecontact.db.bean.DBShopeeContact;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The host's contact picker that the contact picker add-on is handed: it asks for the contacts
 * permission, opens the system phone picker (request code 3, whose result the bridges hand back to
 * loadContact), reads the picked name and number off the main thread, and lists the user's synced
 * contacts.
 */
public class ContactReader implements ContactPicker {

    /** The request code of the system picker; the React module only reads results of this code. */
    public static final int REQUEST_CODE = 3;

    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final ShopeeContactStore2 contactStore;

    public ContactReader(ShopeeContactStore2 contactStore) {
        this.contactStore = contactStore;
    }

    /**
     * Runs the consumer at once when the permission is held; otherwise asks for it, and the caller's
     * next request goes through once it is granted.
     */
    @Override
    public void requestPermission(Activity activity, Function0<Unit> consumer) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED) {
            consumer.invoke();
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE);
        }
    }

    @Override
    public void openContactPicker(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void loadContact(ContentResolver contentResolver, Uri uri, ResultCallback consumer) {
        EXECUTOR.execute(new ContactQueryTask(contentResolver, uri, consumer));
    }

    /**
     * The synced contacts of the requested source (phone book 0, Facebook 1) whose user status
     * matches: 1 for a contact matched to a user, 0 for one that is not.
     */
    @Override
    public void pickContact(Activity activity, GetContactRequest2 getContactRequest, ResultCallback consumer) {
        EXECUTOR.execute(() -> {
            List<ContactItem> contacts = new ArrayList<>();
            for (DBShopeeContact contact : contactStore.getAllContact()) {
                Long userId = contact.getUserId();
                int userStatus = userId != null && userId > 0 ? 1 : 0;
                if (contact.getSourceType() == getContactRequest.getType()
                        && userStatus == getContactRequest.getUserStatus()) {
                    contacts.add(new ContactItem(contact.getContactId(), contact.getName(),
                            contact.getDisplayAccount(), contact.getSourceType(), userStatus,
                            userId == null ? null : String.valueOf(userId)));
                }
            }
            consumer.onResult(new GetContactResponse(contacts));
        });
    }
}
