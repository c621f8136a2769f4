/*
 * Describes one notification sound: where its file sits in file storage, a content URI the system
 * UI may read, and its localized names. File names come from the id plus the url's hash, so a
 * changed url maps to a different file. Equality and hashing use the id alone.
 */
package com.dalveren.app.pushnotification

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.ixtefen.android.appkit.logging.Logger2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.manager.BBPathManager
import com.dalveren.core.filestorage.FileStorage
import java.io.File

class ShopeeNotificationSound(
    val id: String,
    val isHidden: Boolean,
    @JvmField val ringtoneName: String,
    val displayNames: Map<String, String>,
    val url: String,
    val isDefault: Boolean
) {
    val filePath: String
        get() {
            // For example, id "a" with a url hash of 123 gives "ringtone/a_123" where the
            // separator is '/'. A negative hash adds a minus sign to the name.
            val fileName = "${id}_${url.hashCode()}"
            return "ringtone${File.separatorChar}$fileName"
        }

    fun getTempFilePath(): String {
        // The same name with a "tmp_" prefix, so it never collides with filePath for the same
        // sound.
        val fileName = "tmp_${id}_${url.hashCode()}"
        return "ringtone${File.separatorChar}$fileName"
    }

    fun getDisplayNameForLocale(): String? {
        val app = ShopeeApplication.get()
        val deviceStore = app.appSession.deviceStore()
        // Needs an exact key for the device's locale tag, otherwise the result is null with no
        // fallback to English.
        return if (displayNames.containsKey(deviceStore.localeTag)) {
            displayNames.getValue(deviceStore.localeTag)
        } else {
            null
        }
    }

    fun getEnglishName(): String {
        // Returns an empty string, never null, when there is no "en" entry.
        return if (displayNames.isEmpty() || !displayNames.containsKey("en")) "" else displayNames["en"]
            ?: ""
    }

    val contentUri: Uri
        get() {
            val context = ShopeeApplication.get()
            val userComponent = ShopeeApplication.get().appSession
            val fileStorage: FileStorage = userComponent.fileStorage()
            // Each read of this property resolves the file in external write storage again and
            // wraps it under the app's FileProvider authority.
            val uri = FileProvider.getUriForFile(
                context,
                "com.dalveren.ar.fileprovider",
                fileStorage.getLocalFile(filePath, BBPathManager.EXTERNAL_WRITE_TYPE)
            )
            try {
                // Lets the system UI read the sound file when playing the notification
                context.grantUriPermission(
                    "com.android.systemui",
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                )
            } catch (e: Exception) {
                // A failed grant is only logged, and the URI is still returned.
                Logger2.logException(e)
            }
            return uri
        }

    fun existsInStorage(fileStorage: FileStorage): Boolean {
        return fileStorage.hasFile(filePath, BBPathManager.EXTERNAL_WRITE_TYPE)
    }


    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other?.javaClass != javaClass) {
            return false
        }
        val sound = other as ShopeeNotificationSound
        // Only the id is compared, which matches hashCode, so two sounds with the same id but
        // different urls are equal.
        return id == sound.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    override fun toString(): String {
        return "ShopeeNotificationSound(id=$id, isHidden=$isHidden, ringtoneName=$ringtoneName, displayNames=$displayNames, url=$url, isDefault=$isDefault)"
    }
}
