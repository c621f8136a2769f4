/*
 * Builds a report request from a ReportInfo: buildHeader and buildBody each produce a JSON object,
 * and encrypt nests them as header and b_data and passes the text to Aegis.fire in the AES-CBC
 * Base64 mode, with the key from deriveKey. Fields are copied from ReportInfo under the keys as
 * written, with p_type fixed at 1 in both parts.
 */
package com.lib.report.luna

import android.content.Context
import android.util.Base64
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.sz.reinforce.Aegis
import com.dalveren.sz.reinforce.AegisMode
import kotlin.experimental.and
import kotlin.experimental.inv

object LunaRequestBuilder {

    @JvmStatic
    fun buildHeader(input: ReportInfo): JsonObject {
        val inData = JsonObject()
        inData.addProperty("c_id", input.message)
        inData.addProperty("r_ver", input.appId)
        inData.addProperty("a_ver", input.type)
        inData.addProperty("p_type", 1)
        // Wall-clock milliseconds at build time, so two headers built from the same input still
        // differ.
        inData.addProperty("timestamp", System.currentTimeMillis())
        return inData
    }

    @JvmStatic
    fun buildBody(input: ReportInfo): JsonObject {
        val bData = JsonObject()
        bData.addProperty("r_ver", input.appId)
        bData.addProperty("a_ver", input.type)
        bData.addProperty("s_ver", input.key)
        bData.addProperty("a_id", input.count)
        bData.addProperty("p_type", 1)
        return bData
    }

    @JvmStatic
    fun encrypt(context: Context, inData: JsonObject, bData: JsonObject): String {
        // The key is derived again on every call, which reads the raw resource each time.
        val payload = JsonObject()
        payload.add("header", inData)
        payload.add("b_data", bData)
        return Aegis.fire(
            AegisMode.AEGIS_IV_AES_CBC_B64,
            payload.toString(),
            deriveKey(context)
        )
    }

    // Builds the key from 16 equal chunks of the icon resource, then interleaves
    // characters from the front and back of its Base64 form.
    @JvmStatic
    fun deriveKey(context: Context): String {
        // The resource must hold at least 16 bytes; with fewer, chunkSize is 0, the first chunk is
        // empty and chunk[0] throws.
        val iconBytes  = context.resources.openRawResource(R.raw.luna_icon).readBytes()
        // Integer division drops the remainder: 35 bytes give chunks of 2, and the last 3 bytes
        // are never read.
        val chunkSize  = iconBytes .size / 16
        val keyBytes   = ByteArray(16)
        var offset     = 0
        repeat(16) { i ->
            val chunk  = iconBytes .sliceArray(offset until offset + chunkSize)
            // Each key byte is the bitwise NOT of the AND of the chunk's first and last bytes;
            // with a chunk size of 1, both are the same byte.
            keyBytes[i] = (chunk[0] and chunk[chunk.size - 1]).inv().toByte()
            offset     += chunkSize
        }
        // 16 bytes encode to 24 characters including padding, and NO_WRAP keeps line breaks out.
        val base64Key = Base64.encodeToString(keyBytes, Base64.NO_WRAP)
        var count     = 0
        var front     = 0
        var back      = base64Key.length - 1
        // Alternates front and back until it has 16 characters: indices 0, 23, 1, 22 and so on,
        // ending with 7 and 16, so the middle 8 characters are dropped.
        val reversed  = buildString {
            while (count < 16) {
                append(base64Key[front++])
                count++
                if (count < 16) {
                    append(base64Key[back--])
                    count++
                }
            }
        }
        return reversed
    }

}
