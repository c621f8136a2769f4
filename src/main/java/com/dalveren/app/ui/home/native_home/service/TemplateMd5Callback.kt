/*
 * Checks a downloaded template against its expected MD5. On a match, it updates the in-memory
 * template manager, the key-to-MD5 memory cache and persistent storage, then records the key under
 * its type. A counter shared by the templates of one fetch is decremented on every delivery. The
 * delivery that brings it to zero ends the fetch trace and passes the map of verified keys per
 * type to onIdsLoaded.
 */
package com.dalveren.app.ui.home.native_home.service

import com.dalveren.app.ui.home.native_home.template.TemplateLoader
import com.dalveren.app.ui.home.native_home.template.TemplateStorage
import com.dalveren.app.ui.home.native_home.template.TemplateUpdateTask
import com.dalveren.app.ui.home.native_home.tracker.NativeHomeApiTrace
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class TemplateMd5Callback constructor(
    private val templateMd5: String,
    private val templateType: Int,
    private val templateKey: String,
    private val templateKeysByType: ConcurrentHashMap<Int, MutableList<String>>,
    private val remaining: AtomicInteger,
    private val tracker: NativeHomeApiTrace?,
    private val callback: HomeDataCallback
) : DataSink {
    override fun onDataReceived(byteArray: ByteArray?) {
        if (byteArray != null) {
            val md5Hash = try {
                val digest = MessageDigest.getInstance("MD5")
                digest.update(byteArray)
                val messageDigest = digest.digest()
                val hexString = StringBuilder()
                // Each byte becomes two lowercase hex digits: 0x0A gives "a", padded to "0a", and
                // -1 masked with 0xFF gives "ff".
                for (b in messageDigest) {
                    val hex = Integer.toHexString(0xFF and b.toInt())
                    if (hex.length == 1) hexString.append('0')
                    hexString.append(hex)
                }
                hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                // The fallback is the array's identity hash in decimal, not a hex digest.
                byteArray.hashCode().toString()
            }
            com.ixtefen.android.appkit.logging.Logger2.b(md5Hash)
            if (md5Hash == templateMd5) {
                val manager = with(TemplateLoader) { templateType.manager }
                if (manager != null) {
                    // Only a template the manager already knows is updated in place; the memory
                    // cache and the storage task below run either way.
                    if (manager.findTemplate(templateKey) != null) {
                        manager.updateTemplate(templateKey, templateMd5, byteArray)
                    }
                    TemplateLoader.memoryCache.put(
                        templateKey,
                        templateMd5
                    )
                    TemplateStorage.EXECUTOR.execute(
                        TemplateUpdateTask(
                            byteArray,
                            templateType,
                            templateKey,
                            templateMd5
                        )
                    )
                }
                // The key is recorded even when no manager exists for the type, but only if the
                // stored list is an ArrayList; any other list type, or a missing entry, records
                // nothing.
                val keys = templateKeysByType[templateType] as? ArrayList<String>
                keys?.add(templateKey)
            }
        }
        // Null data, mismatches and matches all clear the pending address entry and count down, so
        // each template counts exactly once.
        TemplateFileCache.addressCache.remove(templateKey)
        val remainingCount = remaining.decrementAndGet()
        if (remainingCount == 0) {
            tracker?.logFetchTemplateEnd()
            callback.onIdsLoaded(templateKeysByType)
        }
    }
}
