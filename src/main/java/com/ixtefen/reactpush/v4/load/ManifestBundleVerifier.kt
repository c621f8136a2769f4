/*
 * Checks the .bundle files in diskPath against the manifest's plugins. MD5 hashes are computed
 * again when any listed file's modification time differs from the one recorded in the BundleState,
 * or when the last check is over three days old. The files present must also include a priority-0
 * plugin and a fallback plugin. Success records appVersion in the state and sets verified, which
 * isVerified returns. The state passed in is changed as files are checked.
 */
package com.ixtefen.reactpush.v4.load

import com.ixtefen.cropimage.library.Md5Util2
import com.ixtefen.reactpush.PixelDensity
import com.ixtefen.reactpush.data.BundleState
import com.ixtefen.reactpush.data.Manifest
import com.ixtefen.reactpush.data.Plugin
import com.ixtefen.reactpush.sync.BundleValidator
import java.io.File
import java.io.FilenameFilter
import java.io.IOException
import java.util.HashMap

class ManifestBundleVerifier(val diskPath: String, val appVersion: Int) : BundleValidator {
    var verified: Boolean = false

    override fun verify(manifest: Manifest, state: BundleState): Boolean {

        // Reset first, so a failed call leaves isVerified false even after an earlier success.
        verified = false

        if (manifest.isEmpty()) {
            PixelDensity.errorLogger.info("Manifest is invalid")
            return false
        }
        val lastCheckedTime = state.lastCheckedTime
        val lastCheckedDuration = System.currentTimeMillis() - lastCheckedTime

        // If lastCheckedTime is in the future, the duration is negative and the check does not
        // count as expired.
        val isMD5CheckExpired = lastCheckedDuration > 0 && lastCheckedDuration > MD5_CHECK_EXPIRATION_MS
        PixelDensity.errorLogger.info("isMD5CheckExpired: $isMD5CheckExpired")

        // listFiles returns null when diskPath is not a readable directory. An empty directory
        // gets past this line but later fails the P0 and fallback check.
        val files = File(diskPath).listFiles(BundleFileFilter)
        files ?: return false

        // When two plugins share a name, the later one replaces the earlier.
        val pluginMap: MutableMap<String?, Plugin> = HashMap()
        manifest.plugins.forEach {
            pluginMap[it.plugin] = it
        }

        /* If a newly added bundle is not listed in saved bundleState, we will need to check their MD5 hash.
         * MD5 also needs to be checked periodically (every MD5_CHECK_EXPIRATION_MS ms).
         * After such check is performed, the lastCheckedTime will be updated */
        var checkMD5 = files.any {
            // Files not named in the manifest are ignored. If any listed file has changed,
            // checkMD5 makes the loop below hash every listed file, not just the changed one.
            val name = it.nameWithoutExtension
            if (pluginMap[name] == null) {
                return@any false
            }

            val bundleModifiedTime = state.getBundleModifiedTime(name)
            val isModified = it.lastModified() != bundleModifiedTime
            PixelDensity.errorLogger.info("$name is modified: $isModified")
            isModified || isMD5CheckExpired
        }

        var hasP0 = false
        var hasFallback = false
        for (file in files) {
            val name = file.nameWithoutExtension
            val plugin = pluginMap[name]
            if (plugin != null) {
                if (plugin.priority == 0) hasP0 = true
                if (plugin.fallback) hasFallback = true
                if (checkMD5) {
                    val isMD5Valid = try {
                        // Reads the whole file into memory. An IOException counts as a mismatch.
                        val calcMD5 = Md5Util2.md5Hex(file.readBytes())
                        val expMD5 = plugin.bundleMd5

                        val valid = expMD5 == calcMD5
                        if (!valid) PixelDensity.errorLogger.info("$name has invalid MD5. Expected: $expMD5, actual: $calcMD5")
                        valid
                    } catch (ex: IOException) {
                        PixelDensity.errorLogger.onError(ex)
                        false
                    }
                    // The first mismatch returns at once. Files checked before it keep their
                    // updated times in the state, and files after it are not checked.
                    if (!isMD5Valid) {
                        return false
                    }
                    // Recording the time lets a later verify skip hashing while the file stays
                    // unchanged and under three days old.
                    state.setBundleModifiedTime(name, file.lastModified())
                    state.lastCheckedTime = System.currentTimeMillis()
                }

            }
        }

        // hasP0 and hasFallback only count plugins whose files exist on disk, and this test runs
        // even after every hash has passed.
        if (!hasP0 || !hasFallback) {
            PixelDensity.errorLogger.info("Manifest lack P0 and/or fallback plugin")
            return false
        }

        state.appVersion = appVersion
        verified = true
        return true
    }

    override fun isVerified(): Boolean {
        return verified
    }

    /**
     * The companion object is itself the filter passed to listFiles.
     */
    companion object BundleFileFilter : FilenameFilter {
        // Three days in milliseconds
        private const val MD5_CHECK_EXPIRATION_MS = 259200000L

        override fun accept(dir: File?, name: String?): Boolean {
            // The suffix match ignores case, so "main.BUNDLE" is accepted.
            return name != null && name.endsWith(".bundle", true)
        }

    }
}
