/*
 * Describes one manifest plugin as deserialized by Gson: its JavaScript bundle and zip, each with
 * an MD5 checksum, its image and string assets, a priority and a fallback flag. The copy methods
 * build new Plugin instances for different update steps. toReactBundle reduces a plugin to the
 * name, MD5 and URL of its JavaScript bundle.
 */
package com.ixtefen.reactpush.data

import com.google.gson.annotations.SerializedName

class Plugin(
        @field:SerializedName("plugin") val plugin: String,

        //javascript bundle
        @field:SerializedName("bundle_url") val bundleUrl: String,
        @field:SerializedName("bundle_md5") val bundleMd5: String,

        //bundle
        @field:SerializedName("zip_url") val zipUrl: String,
        @field:SerializedName("zip_md5") val zipMd5: String,

        //images
        @field:SerializedName("images") val images: MutableList<ReactAsset>,
        @field:SerializedName("strings") val strings: MutableList<ReactAsset>,

        @field:SerializedName("priority") val priority: Int,
        @field:SerializedName("fallback") val fallback: Boolean) : Copyable<Plugin> {

    /**
     * Keeps every field except the asset lists, which start empty.
     */
    fun createBundleCopy(): Plugin {
        return Plugin(plugin,
                bundleUrl, bundleMd5,
                zipUrl, zipMd5,
                ArrayList(), ArrayList(),
                priority, fallback)
    }

    /**
     * Takes name, URLs, checksums, priority and fallback from other, but keeps this plugin's
     * images and strings. Those lists are passed by reference, not copied, so both plugins share
     * them.
     */
    fun createBundleUpdatedCopy(other: Plugin): Plugin {
        return Plugin(other.plugin, other.bundleUrl,
                other.bundleMd5, other.zipUrl, other.zipMd5,
                images, strings, other.priority, other.fallback)
    }


    fun toReactBundle(): ReactBundle {
        // The argument order is name, MD5, URL, which differs from the field order in this class.
        return ReactBundle(plugin, bundleMd5, bundleUrl)
    }

    /**
     * Builds new lists holding a new ReactAsset made from each entry. Adding or removing assets on
     * the copy leaves this plugin's lists unchanged.
     */
    override fun createCopy(): Plugin {
        val imagesCopy = ArrayList<ReactAsset>()
        val stringsCopy = ArrayList<ReactAsset>()
        for (img in images) {
            imagesCopy.add(ReactAsset(img))
        }
        for (str in strings) {
            stringsCopy.add(ReactAsset(str))
        }
        return Plugin(plugin, bundleUrl, bundleMd5, zipUrl, zipMd5, imagesCopy, stringsCopy, priority, fallback)
    }

}
