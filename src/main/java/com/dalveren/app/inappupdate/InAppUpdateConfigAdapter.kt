package com.dalveren.app.inappupdate

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.LatestVersionInfo
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.inappupdate.store.model.VersionRange

/**
 * Stores the in-app update config as JSON: the user acceptance config, the latest version (as its
 * "X.XX.XX" text) and the version ranges, each with its update type by name.
 */
class InAppUpdateConfigAdapter : TypeAdapter<InAppUpdateConfig>() {

    override fun write(out: JsonWriter, value: InAppUpdateConfig?) {
        if (value == null) {
            out.nullValue()
            return
        }
        out.beginObject()
        out.name("userAcceptanceConfig").beginObject()
            .name("cooldownShort").value(value.userAcceptanceConfig.cooldownShort.toLong())
            .name("cooldownLong").value(value.userAcceptanceConfig.cooldownLong.toLong())
            .name("cancelCountThreshold").value(value.userAcceptanceConfig.cancelCountThreshold.toLong())
            .endObject()
        out.name("latestVersionInfo").beginObject()
            .name("version").value(value.latestVersionInfo.version.toString())
            .name("versionCode").value(value.latestVersionInfo.versionCode.toLong())
            .endObject()
        out.name("versionRangeUpdateTypeList").beginArray()
        for ((range, type) in value.versionRangeUpdateTypeList) {
            out.beginObject()
                .name("min").value(range.min.toString())
                .name("max").value(range.max.toString())
                .name("updateType").value(type.name)
                .endObject()
        }
        out.endArray()
        out.endObject()
    }

    override fun read(reader: JsonReader): InAppUpdateConfig? {
        val element = JsonParser.parseReader(reader)
        if (element.isJsonNull) return null
        val json = element.asJsonObject
        val acceptance = json.getAsJsonObject("userAcceptanceConfig")
        val latest = json.getAsJsonObject("latestVersionInfo")
        return InAppUpdateConfig(
            userAcceptanceConfig = UserAcceptanceConfig(
                acceptance.get("cooldownShort").asInt,
                acceptance.get("cooldownLong").asInt,
                acceptance.get("cancelCountThreshold").asInt
            ),
            latestVersionInfo = LatestVersionInfo(
                version = Version(latest.get("version").asString),
                versionCode = latest.get("versionCode").asInt
            ),
            versionRangeUpdateTypeList = json.getAsJsonArray("versionRangeUpdateTypeList").map {
                val entry = it.asJsonObject
                VersionRange(Version(entry.get("min").asString), Version(entry.get("max").asString)) to
                    UpdateType.valueOf(entry.get("updateType").asString)
            }
        )
    }
}
