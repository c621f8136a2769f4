/*
 * Keeps marketplace components on a FileStorage under storageDir/componentId, with an "android"
 * tree for native definitions, an "rn" tree for bundle-based ones, and a metadata JSON file beside
 * each tree. loadFromZip unpacks an archive into that layout. It first removes whichever existing
 * tree the archive brings, then checks that tree's required file and writes its metadata. The load
 * methods rebuild definitions from the stored files; the native one defers parsing of
 * component.json, api.json and each translation file into lazies. Every storage call uses the same
 * sharing mode, and every path is built through resolveComponentPath and joinPath.
 */
package com.dalveren.marketplacecomponents.core.store.impl

import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.marketplacecomponents.core.ComponentDefinition.ComponentMetadata
import com.dalveren.marketplacecomponents.core.ComponentDefinition.FileComponentDefinition
import com.dalveren.marketplacecomponents.core.ComponentDefinition.ViewComponentDefinition
import com.dalveren.marketplacecomponents.core.RenderType
import com.dalveren.marketplacecomponents.core.store.FeatureComponentDefinitionStore
import com.dalveren.marketplacecomponents.i18n.LanguagePack
import com.dalveren.marketplacecomponents.jsont.JsonTemplate
import com.dalveren.marketplacecomponents.logger.Logger2
import com.dalveren.marketplacecomponents.utils.asSequence
import java.io.File
import java.io.IOException
import java.io.OutputStreamWriter
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import org.json.JSONException
import org.json.JSONObject

class FileComponentStore(
    private val storage: FileStorage,
    storageDirName: String
) : FeatureComponentDefinitionStore() {

    private val storageDir = storageDirName

    companion object {
        /**
         * The one sharing mode passed to every storage call in this class, so reads, writes and
         * deletes all target the same storage area.
         */
        private val OPTIONS = SharingMode.InternalPrivate(false)
    }

    init {
        // Only emptiness is rejected here, at construction, because every path built later starts
        // with this root.
        if (storageDirName.isEmpty()) {
            throw IllegalStateException("'storageDirName' cannot be null or empty.")
        }
    }

    /**
     * Returns null for a blank id or when there is no android tree; otherwise it builds a
     * definition whose view and API parts are parsed only when first accessed.
     */
    override fun loadNativeDefinition(componentId: String): ViewComponentDefinition? {
        if (componentId.isBlank()) {
            return null
        }

        val nativePath = resolveComponentPath(componentId, "android")

        if (!storage.hasFile(nativePath, OPTIONS)) {
            return null
        }

        // The metadata file keeps the component's last modified time outside the actual definition files.
        val metadata = runCatching { readMetadata(componentId, "_metadata_native.json") }.getOrNull() ?: ComponentMetadata.EMPTY

        val assetsDir = resolveComponentPath(componentId, "android", "assets")
        // The assets directory is passed on as a File without checking that it exists.
        val assetsRootDir = storage.getLocalFile(assetsDir, OPTIONS)

        // A missing or malformed component.json surfaces only when the lazy is first read: it
        // logs, deletes the native tree and its metadata, and rethrows to whoever asked for the
        // value.
        val definition = lazy {
            try {
                val componentJsonPath = resolveComponentPath(componentId, "android", "component.json")
                val componentJsonBytes = readFileBytes(componentJsonPath)
                val json = JSONObject(String(componentJsonBytes))
                parseViewDefinition(json)
            } catch (t: Throwable) {
                Logger2.logWarningWithThrowable(
                    "FEATURE_COMPONENTS",
                    "Failed to load layout definition file.\n\tcomponentId=$componentId",
                    t
                )
                // Deleting before rethrowing means a later loadNativeDefinition finds no android
                // dir and returns null instead of failing the same way again.
                deleteComponentFiles(componentId, RenderType.NATIVE)
                throw t
            }
        }

        val apiTemplate = lazy {
            val apiJsonPath = resolveComponentPath(componentId, "android", "api.json")
            // A missing api.json is not an error, and the lazy yields null instead of a template.
            if (!storage.hasFile(apiJsonPath, OPTIONS)) {
                return@lazy null
            }
            try {
                JsonTemplate(JSONObject(String(readFileBytes(apiJsonPath))))
            } catch (t: Throwable) {
                Logger2.logWarningWithThrowable(
                    "FEATURE_COMPONENTS",
                    "Failed to load API definition file.\n\tcomponentId=$componentId",
                    t
                )
                // A corrupt api.json discards the whole native tree, including a component.json
                // that may have parsed fine.
                deleteComponentFiles(componentId, RenderType.NATIVE)
                throw t
            }
        }

        val translationsDir = resolveComponentPath(componentId, "android", "i18n")
        val translationsRootDir = storage.getLocalFile(translationsDir, OPTIONS)

        val translationsLangPack = try {
            // listFiles gives null when the i18n dir is absent, which falls through to
            // LanguagePack.EMPTY. Each file name becomes a key: "en-US.json" gives "en-US", then
            // "en-us", then "enus". Two files that normalize to the same key keep only the later
            // one listed.
            translationsRootDir.listFiles()?.associate { translationsFile ->
                val language = translationsFile.nameWithoutExtension
                    .lowercase(Locale.US)
                    .replace(Regex("[^a-zA-Z0-9]+"), "")
                val path = joinPath(translationsDir, translationsFile.name)

                // Each language wraps a TranslationLoader in a lazy, so a file is read only when
                // that language is first requested.
                language to lazy(TranslationLoader(path, this, translationsDir))
            }?.let { LanguagePack(it) }
        } catch (t: Throwable) {
            Logger2.logWarning(
                "FEATURE_COMPONENTS",
                "Failed to load all translations.\n\tcomponentId=$componentId"
            )

            // We don't need to throw the error since we'll gracefully handle the error at the lazy
            // translation loader level, only logging the error.
            null
        } ?: LanguagePack.EMPTY

        return ViewComponentDefinition(
            componentId = componentId,
            metadata = metadata,
            viewDefinition = definition,
            apiDefinition = apiTemplate,
            translations = translationsLangPack,
            assetsDir = assetsRootDir
        )
    }

    /**
     * Only the rn dir's existence is checked. The bundle and the assets dir are returned as File
     * handles, without parsing and without checking bundle.js.
     */
    override fun loadRNDefinition(componentId: String): FileComponentDefinition? {
        if (componentId.isBlank()) {
            return null
        }

        val root = resolveComponentPath(componentId, "rn")

        if (!storage.hasFile(root, OPTIONS)) {
            return null
        }

        val metadata = runCatching { readMetadata(componentId, "_metadata_rn.json") }.getOrNull() ?: ComponentMetadata.EMPTY

        val bundlePath = joinPath(root, "bundle.js")
        val bundleFile = storage.getLocalFile(bundlePath, OPTIONS)

        val assetsRootPath = joinPath(root, "assets")
        val assetsRootDir = storage.getLocalFile(assetsRootPath, OPTIONS)

        return FileComponentDefinition(
            componentId = componentId,
            metadata = metadata,
            viewFile = bundleFile,
            viewModelFile = assetsRootDir
        )
    }

    /**
     * Throws on a blank id. It also throws when extraction fails, after clearing the whole
     * component dir, and when a tree lacks its required file, after clearing only that tree.
     */
    @Throws(IOException::class)
    override fun loadFromZip(
        componentId: String,
        componentZipStream: ZipInputStream,
        metadata: ComponentMetadata
    ) {
        if (componentId.isBlank()) {
            throw IllegalStateException("Failed to unzip component definition file, 'componentId' cannot be blank.")
        }

        // Ensures the storage root exists before any entry path under it is created.
        if (!storage.hasFile(storageDir, OPTIONS)) {
            storage.retrieveFile(storageDir, OPTIONS)
        }

        val zipEntries = try {
            extractZipEntries(componentId, componentZipStream)
        } catch (t: Throwable) {
            // Delete any components dirs that have files that may match the zip or partial files from the zip
            val componentDir = joinPath(storageDir, componentId)
            // Both trees are cleared because extraction may already have removed the old files and
            // written partial new ones.
            storage.clearFiles(componentDir, OPTIONS)

            throw t
        }

        // Trees are detected from the entries actually written. Skipped entries and directory
        // entries are not in this list.
        val hasNativeDefinition = zipEntries.any { it.name.startsWith("android") }
        val hasRNDefinition = zipEntries.any { it.name.startsWith("rn") }

        val componentPath = resolveComponentPath(componentId)

        if (hasNativeDefinition) {
            // Passes when any written entry's last path segment is component.json, such as
            // android/component.json.
            if (zipEntries.none { File(it.name).name == "component.json" }) {
                val path = joinPath(componentPath, "android")
                storage.clearFiles(path, OPTIONS)
                throw IllegalArgumentException("Missing required 'component.json' in zipped file.")
            }

            // The metadata file keeps the component's last modified time outside the actual definition files.
            metadata?.let {
                val filePath = joinPath(componentPath, "_metadata_native.json")
                // A failed metadata write is swallowed here. The load methods then fall back to
                // ComponentMetadata.EMPTY because readMetadata throws.
                runCatching { writeMetadata(it, filePath) }
            }
        }

        if (hasRNDefinition) {
            // Same rule as the native branch: any written file named bundle.js satisfies it,
            // otherwise the rn tree is cleared.
            if (zipEntries.none { File(it.name).name == "bundle.js" }) {
                val path = joinPath(componentPath, "rn")
                storage.clearFiles(path, OPTIONS)
                throw IllegalArgumentException("Missing required 'bundle.js' in zipped file.")
            }

            // The metadata file keeps the component's last modified time outside the actual definition files.
            metadata?.let {
                val filePath = joinPath(componentPath, "_metadata_rn.json")
                runCatching { writeMetadata(it, filePath) }
            }
        }
    }

    /**
     * Deletes the associated definition file(s) and dir(s) of the given render type.
     */
    fun deleteComponentFiles(componentId: String, renderType: RenderType) {
        // Each render type maps to its tree dir and its metadata file. Directories are cleared and
        // other paths deleted, and failures are only logged.
        when (renderType) {
            RenderType.NATIVE -> listOf(
                resolveComponentPath(componentId, "android"),
                resolveComponentPath(componentId, "_metadata_native.json")
            )

            RenderType.RN -> listOf(
                resolveComponentPath(componentId, "rn"),
                resolveComponentPath(componentId, "_metadata_rn.json")
            )
        }.forEach { path ->
            val file = storage.getLocalFile(path, OPTIONS)
            // The local File is used only to test what kind of path this is; a path that does not
            // exist is not a directory and goes to deleteFile.
            val result = if (file.isDirectory) {
                storage.clearFiles(path, OPTIONS)
            } else {
                storage.deleteFile(path, OPTIONS)
            }
            when (result) {
                is Result2.Success -> { /* no op */ }
                is Result2.Failure -> {
                    Logger2.logWarning(
                        "FEATURE_COMPONENTS",
                        "Failed to delete file.\n\tpath=$path\n\treason=${result.reason}"
                    )
                }
            }
        }

        val componentDir = resolveComponentPath(componentId)
        val directory = storage.getLocalFile(componentDir, OPTIONS)

        // If all definition files have been deleted, then the component folder itself should be deleted.
        if (directory.listFiles().isNullOrEmpty()) {
            // listFiles returning null, as when the dir no longer exists, also counts as empty
            // here.
            storage.clearFiles(resolveComponentPath(componentId), OPTIONS)
        }
    }

    /**
     * A tree is deleted only when it exists, so a first install skips the deletion and its failure
     * logging.
     */
    fun removeComponentIfPresent(componentId: String, renderType: RenderType) {
        val pathToCheck = when (renderType) {
            RenderType.NATIVE -> resolveComponentPath(componentId, "android")
            RenderType.RN -> resolveComponentPath(componentId, "rn")
        }

        if (storage.hasFile(pathToCheck, OPTIONS)) {
            deleteComponentFiles(componentId, renderType)
        }
    }

    /**
     * For storageDir "components", id "abc" and paths "android", "i18n", the result is
     * components/abc/android/i18n with the platform separator.
     */
    fun resolveComponentPath(componentId: String, vararg paths: String): String {
        val paths = arrayListOf<String>(storageDir, componentId)
            .apply { addAll(paths) }
            .toTypedArray()

        return joinPath(*paths)
    }

    fun joinPath(vararg paths: String): String {
        // Each segment is trimmed of separators at both ends before joining, so "a/" and "/b" give
        // "a/b" rather than "a///b". Inner separators, as in an entry name "android/assets/x.png",
        // are kept.
        return paths.joinToString(separator = File.separator, transform = PathSegmentSplitter)
    }

    /**
     * Only lastModifiedTime is read, and a missing key gives 0 through optLong. An unreadable file
     * or malformed JSON throws.
     */
    @Throws(JSONException::class)
    fun readMetadata(componentId: String, metadataFileName: String): ComponentMetadata {
        val path = resolveComponentPath(componentId, metadataFileName)

        val content = try {
            readFileBytes(path)
        } catch (t: Throwable) {
            Logger2.logWarning(
                "FEATURE_COMPONENTS",
                "Failed to load metadata file.\n\tfile=$path\n\tcomponentId=$componentId"
            )
            // Rethrown after logging so the callers' runCatching can substitute
            // ComponentMetadata.EMPTY.
            throw t
        }
        val json = JSONObject(String(content))
        return ComponentMetadata(lastModifiedTime = json.optLong("lastModifiedTime"))
    }

    fun readFileBytes(path: String): ByteArray {
        // Reads the whole file into memory and closes the stream through use. A storage failure
        // becomes an IllegalStateException carrying its reason.
        return when (val result = storage.openInputStream(path, OPTIONS)) {
            is Result2.Success -> result.result.use { it.readBytes() }
            is Result2.Failure -> throw IllegalStateException(result.reason)
        }
    }

    /**
     * Writes each accepted entry under the component dir. It returns only the file entries
     * written, because directory entries create dirs but are not collected.
     */
    @Throws(IOException::class)
    fun extractZipEntries(
        componentId: String,
        zipInputStream: ZipInputStream
    ): List<ZipEntry> {
        val zipEntries = mutableListOf<ZipEntry>()
        // One 1024-byte copy buffer is reused for every entry.
        val buffer = ByteArray(1024)
        var hasNativeDefinition = false
        var hasRNDefinition = false

        val componentDir = resolveComponentPath(componentId)
        // The component dir's canonical path is the boundary that every entry must stay inside.
        val componentDirFile = storage.getLocalFile(componentDir, OPTIONS)

        for (entry in zipInputStream.asSequence()) {
            val filePath = resolveComponentPath(componentId, entry.name)
            val zipFile = storage.getLocalFile(filePath, OPTIONS)

            // We only want to clear the original files once, at the beginning, so we need to keep track of state.
            if (!hasNativeDefinition && entry.name.startsWith("android")) {
                // Removal happens at the first entry of each tree, so a tree the archive does not
                // contain is left untouched.
                removeComponentIfPresent(componentId, RenderType.NATIVE)
                hasNativeDefinition = true
            }

            if (!hasRNDefinition && entry.name.startsWith("rn")) {
                removeComponentIfPresent(componentId, RenderType.RN)
                hasRNDefinition = true
            }

            // The entry.name value can be influenced by user input. It may contain special characters
            // such as "../" which escapes its parent directory. Therefore, to ensure we don't
            // create/modify/delete any files outside of the component directory, we ensure we're still
            // within the component directory bounds.
            if (!zipFile.canonicalPath.startsWith(componentDirFile.canonicalPath + File.separator)) {
                // For id "abc", the entry "../x" resolves to storageDir/x and is skipped. The
                // trailing separator in the check also rejects "../abc2/x", whose path still
                // starts with the text of storageDir/abc.
                Logger2.logWarning(
                    "FEATURE_COMPONENTS",
                    "Skipping zipped file that attempted to unzip to a directory outside of the component directory.\n\tfile=${entry.name}"
                )
                continue
            }

            // Hidden files are skipped.
            if (zipFile.name.startsWith(".")) {
                Logger2.logWarning(
                    "FEATURE_COMPONENTS",
                    "Skipping hidden file in zip file.\n\tfile=${entry.name}"
                )
                continue
            }

            // Create the entry's directory, or the file's parent directory, if it doesn't exist yet.
            val targetPath = if (entry.isDirectory) filePath else filePath.substringBeforeLast(File.separator)
            val targetFile = storage.getLocalFile(targetPath, OPTIONS)

            // A failed directory creation aborts extraction, and loadFromZip then clears the
            // component dir.
            if (!targetFile.isDirectory) {
                when (val result = storage.retrieveFile(targetPath, OPTIONS)) {
                    is Result2.Success -> { /* no op */ }
                    is Result2.Failure -> throw IllegalStateException(result.reason)
                }
            }

            if (!entry.isDirectory) {
                when (val result = storage.openOutputStream(filePath, OPTIONS, false)) {
                    is Result2.Success -> result.result.use { output ->
                        var bytesRead = zipInputStream.read(buffer)
                        while (bytesRead != -1) {
                            output.write(buffer, 0, bytesRead)
                            bytesRead = zipInputStream.read(buffer)
                        }
                        output.close()
                    }
                    is Result2.Failure -> throw IllegalStateException(result.reason)
                }

                // Only file entries that were actually written are recorded for the required-file
                // checks in loadFromZip.
                zipEntries.add(entry)
            }
        }

        return zipEntries
    }

    @Throws(IOException::class)
    fun writeMetadata(metadata: ComponentMetadata, path: String) {
        // Writes metadata.toString() as the file's text, which readMetadata later parses as JSON.
        when (val result = storage.openOutputStream(path, OPTIONS, false)) {
            is Result2.Success -> OutputStreamWriter(result.result).use { it.write(metadata.toString()) }
            is Result2.Failure -> throw IllegalStateException(result.reason)
        }
    }
}
