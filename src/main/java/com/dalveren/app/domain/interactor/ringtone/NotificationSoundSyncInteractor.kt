/*
 * Keeps the stored notification sound list, its audio files and the notification channels of
 * hidden sounds in step with a server configuration. onExecute checks whether a fetch is due,
 * turns the response into sound items with toSoundItems and passes them to downloadSounds, then
 * downloads any files still missing for the stored list. downloadSounds writes each file to a
 * temporary path and moves it into place. Only when every file is present does it replace the
 * stored list and the sync timestamp, delete files of dropped sounds, reset a user choice that no
 * longer exists and rebuild channels.
 */
package com.dalveren.app.domain.interactor.ringtone

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.openOutputStream
import com.dalveren.app.data.store.NotiSoundConfigStore
import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.domain.interactor.BaseInteractor
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.network.http.api.NotificationSoundApi
import com.dalveren.app.network.http.data.NotificationSoundResponse
import com.dalveren.app.pushnotification.NotificationChannelHelper
import com.dalveren.app.pushnotification.ShopeeNotificationSound
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.TimeUtil
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.Result2
import java.io.OutputStream

class NotificationSoundSyncInteractor(
    dataEventBus: EventBus,
    private val soundConfigStore: NotiSoundConfigStore,
    private val soundApi: NotificationSoundApi,
    private val timeUtil: TimeUtil,
    private val featureToggleManager: FeatureToggleManager,
    private val context: Context,
    private val userSoundConfigStore: NotificationSoundStore,
    private val fileStorage: FileStorage
): BaseInteractor(dataEventBus) {
    override fun getName(): String {
        return "GetNotiSoundConfigInteractor"
    }

    /**
     * Runs one sync pass. The API is called only when notifications are allowed, the toggle is on,
     * the user has sound enabled and the last sync is missing or stale. The repair step below runs
     * in every case.
     */
    override fun onExecute() {
        try {
            // A negative timestamp means no sync has finished yet. Example: last sync at 1000 and
            // now 605801 gives a diff of 604801, so a fetch runs. At a diff of exactly 604800 it
            // does not.
            val lastUpdatedTimestamp = soundConfigStore.timestamp.get()
            val currentTime = TimeHelper.currentTimeSeconds()
            val timeDiff = currentTime - lastUpdatedTimestamp
            // 604800 seconds is one week
            val shouldUpdateFromApi =
                lastUpdatedTimestamp < 0 || timeDiff > 604800

            val featureToggleEnabled = featureToggleManager.isEnabledWithDefault(
                "10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90",
                null
            )
            val isPermissionGranted = NotificationManagerCompat.from(context).areNotificationsEnabled()
            val isNotiSoundEnabled = userSoundConfigStore.isNotificationSoundEnabled()
            if (isPermissionGranted && featureToggleEnabled && isNotiSoundEnabled && shouldUpdateFromApi) {
                // Channels of the currently stored hidden sounds are deleted before the request is
                // sent, whatever the request's outcome.
                val oldSoundItems = soundConfigStore.filterConfigs(true)
                deleteNotificationChannels(oldSoundItems)
                val response = soundApi.getRingtoneConfigurations().execute()
                // A failed call or a body without data leaves the stored list and timestamp as
                // they were, so the next run tries again.
                if (response.isSuccessful && response.body()?.data != null) {
                    val responseBody = response.body()
                    val soundItems = responseBody?.toSoundItems()
                    downloadSounds(soundItems!!)
                }
            }

            // Download missing files if existed in configuration
            val downloadedSounds = soundConfigStore.filterConfigs(true)
            // all returns true on an empty list, so an empty stored list triggers no download
            // here.
            if (!downloadedSounds.allFilesStored()) {
                downloadSounds(downloadedSounds)
            }

        } catch (e: Exception) {
            // Any exception in the pass is only logged, and onExecute returns normally.
            Logger2.d(e)
        }
    }

    private fun ShopeeNotificationSound.existsInStorage(): Boolean {
        // Checks against the application component's file storage, not the fileStorage passed to
        // the constructor.
        val storage = ShopeeApplication.get().component.fileStorage()
        return this.existsInStorage(storage)
    }

    fun List<ShopeeNotificationSound>.allFilesStored(): Boolean {
        return all { it.existsInStorage() }
    }

    /**
     * Maps each payload to a sound item, keyed by language for display names. Only index 0 is
     * marked as default. For example, three payloads give one default and two non-default items.
     */
    fun NotificationSoundResponse.toSoundItems(): List<ShopeeNotificationSound> {
        return this.data!!.mapIndexed { index, soundPayload ->
            val soundUrl = soundPayload.url
            val isHidden = soundPayload.isHidden
            val soundName = soundPayload.ringtoneName
            val soundId = soundPayload.id.toString()
            val displayName = soundPayload.displayNames.associate { it.lang to it.displayName }
            var isDefaultSound = false
            if (index == 0) {
                isDefaultSound = true
            }
            ShopeeNotificationSound(soundId, isHidden, soundName, displayName, soundUrl, isDefaultSound)
        }
    }

    fun downloadSounds(soundItems: List<ShopeeNotificationSound>) {
        soundItems.forEach { soundItem ->
            val shouldDownloadFile = !soundItem.existsInStorage() || soundConfigStore.filterConfigs(true).none { it.id == soundItem.id && it.url == soundItem.url }
            if (shouldDownloadFile) {
                // The file is written to a temporary path first, so the final file is replaced
                // only after a full copy has succeeded.
                val tempFilePath = soundItem.getTempFilePath()
                val soundFilePath = soundItem.filePath
                val storageConfig = BBPathManager.EXTERNAL_WRITE_TYPE
                try {
                    val response = soundApi.getUrl(soundItem.url).execute()
                    val body = response.body()
                    // return@forEach skips only this item, and the loop goes on with the next
                    // sound.
                    if (!response.isSuccessful || body == null) {
                        fileStorage.deleteFile(tempFilePath, storageConfig)
                        return@forEach
                    }

                    val resultOutputStream =
                        fileStorage.openOutputStream(tempFilePath, storageConfig)

                    if (resultOutputStream is Result2.Failure) {
                        fileStorage.deleteFile(tempFilePath, storageConfig)
                        return@forEach
                    }

                    if (resultOutputStream is Result2.Success<OutputStream>) {
                        val inputStream = body.byteStream()
                        // use closes both streams, even when copyTo throws.
                        inputStream.use { inputStream ->
                            resultOutputStream.result.use { os ->
                                inputStream.copyTo(os)
                            }
                        }
                        // The old final file is removed first so the move can take its path.
                        fileStorage.deleteFile(soundFilePath, storageConfig)
                        fileStorage.moveFile(tempFilePath, storageConfig, soundFilePath, storageConfig)
                    }
                } catch (e: Exception) {
                    // A failure leaves no partial temporary file, and the item stays missing for
                    // the completeness check below.
                    fileStorage.deleteFile(tempFilePath, storageConfig)
                    Logger2.d(e)
                }
            }
        }

        // The stored list, sync timestamp and channels change only when every file is present.
        // Otherwise the old timestamp stays, and the next sync tries again. An empty list is
        // skipped, because it has no default sound to fall back on.
        if (soundItems.isNotEmpty() && soundItems.allFilesStored()) {
            val oldSoundItems = soundConfigStore.filterConfigs(true)

            // Clears leftover temporary files of both the new and the old items.
            soundItems.forEach { soundItem ->
                val tempFilePath = soundItem.getTempFilePath()
                fileStorage.deleteFile(tempFilePath, BBPathManager.EXTERNAL_WRITE_TYPE)
            }

            oldSoundItems.forEach { soundItem ->
                val tempFilePath = soundItem.getTempFilePath()
                fileStorage.deleteFile(tempFilePath, BBPathManager.EXTERNAL_WRITE_TYPE)
            }

            if (oldSoundItems.isNotEmpty()) {
                val deleteSoundItem = mutableListOf<ShopeeNotificationSound>()
                oldSoundItems.forEach { oldSound ->
                    // if still exists, not deleted.
                    val isSoundStillExist = soundItems.contains(oldSound)
                    if (!isSoundStillExist) {
                        deleteSoundItem.add(oldSound)
                    }
                }

                deleteSoundItem.forEach { soundItem ->
                    val soundFilePath = soundItem.filePath
                    fileStorage.deleteFile(soundFilePath, BBPathManager.EXTERNAL_WRITE_TYPE)
                }
            }

            // The list is stored before the timestamp is set, so a saved timestamp always comes
            // after a complete list.
            soundConfigStore.configs.set(soundItems)

            val newSyncTime = TimeHelper.currentTimeSeconds()
            soundConfigStore.timestamp.set(newSyncTime)

            var currentSoundId = userSoundConfigStore.getNotificationSoundId()

            val downloadedSoundIds = soundItems.map { it.id }

            // if sound is deleted, user sound will be set as default
            if (!downloadedSoundIds.contains(currentSoundId)) {
                // Falls back to the first item, which toSoundItems marks as default. Removing the
                // preference key clears the user's saved choice.
                currentSoundId = soundItems.first().id
                val soundIdPref = userSoundConfigStore.soundIdPref
                soundIdPref.store.remove(soundIdPref.key)
            }

            // Notification channels exist only from API 26 (O).
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannelHelper.recreateCustomChannel(currentSoundId)
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                soundItems.filter { it.isHidden }.forEach { hiddenSoundItem ->
                    val notificationManager = ShopeeApplication.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                    // Each hidden sound gets its own high-importance channel whose sound is its
                    // content URI, played with notification usage.
                    val hiddenChannelId = NotificationChannelHelper.channelIdForType(3, hiddenSoundItem.ringtoneName)
                    val hiddenSoundName = hiddenSoundItem.ringtoneName
                    val hiddenSoundContentUri = hiddenSoundItem.contentUri
                    val channel = NotificationChannel(hiddenChannelId, hiddenSoundName, NotificationManager.IMPORTANCE_HIGH)
                    channel.setSound(
                        hiddenSoundContentUri, AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                    notificationManager.createNotificationChannel(channel)
                }
            }
        }
    }

    // Remove the notification channels of the old hidden ringtones.
    fun deleteNotificationChannels(soundItems: List<ShopeeNotificationSound>) {
        // Channels are matched by the id built from each hidden sound's ringtone name. Sounds that
        // are not hidden are left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = ShopeeApplication.get().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            soundItems.filter { it.isHidden }.forEach { hiddenSoundItem ->
                val channelName = NotificationChannelHelper.buildDynamicRingtoneName(hiddenSoundItem.ringtoneName)
                notificationManager.deleteNotificationChannel(channelName)
            }
        }
    }
}
