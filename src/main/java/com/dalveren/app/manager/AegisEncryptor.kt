/*
 * Turns text into encoded, hashed or AES-encrypted output through Aegis, choosing the mode from a
 * numeric id. For the AES modes, deriveKey first builds a 16-character key from the bytes of a
 * bundled raw resource.
 */
package com.dalveren.app.manager

import android.content.Context
import android.util.Base64
import android.util.SparseArray
import com.dalveren.ar.R
import com.dalveren.sz.reinforce.Aegis
import com.dalveren.sz.reinforce.AegisMode
import java.io.InputStream

class AegisEncryptor(private val context: Context) {

    private val aesAlgorithms: SparseArray<AegisMode> = SparseArray()
    private val hashAlgorithms: SparseArray<AegisMode> = SparseArray()

    init {
        aesAlgorithms.put(1, AegisMode.AEGIS_AES_CBC)
        aesAlgorithms.put(2, AegisMode.AEGIS_AES_CBC_B64)
        aesAlgorithms.put(3, AegisMode.AEGIS_IV_AES_CBC_B64)

        hashAlgorithms.put(0, AegisMode.AEGIS_B64)
        hashAlgorithms.put(4, AegisMode.AEGIS_MD5)
        hashAlgorithms.put(5, AegisMode.AEGIS_SHA256)
        hashAlgorithms.put(6, AegisMode.AEGIS_SHA512)
    }

    /**
     * Ids 1 to 3 select AES modes and use a derived 16-character key. Ids 0 and 4 to 6 select
     * keyless modes. Any other id returns null.
     */
    fun encrypt(text: String, keyId: Int): String? {
        return if (aesAlgorithms.indexOfKey(keyId) >= 0) {
            val key = deriveKey(16)
            Aegis.fire(aesAlgorithms.get(keyId), text, key)
        } else if (hashAlgorithms.indexOfKey(keyId) >= 0) {
            Aegis.fire(hashAlgorithms.get(keyId), text)
        } else {
            null
        }
    }

    fun deriveKey(len: Int): String {
        val inputStream: InputStream = context.resources.openRawResource(R.raw.shopee)
        val buffer = inputStream.readBytes()

        // Splits the resource into len equal chunks and drops any remainder: with 100 bytes and
        // len 16, chunkSize is 6 and bytes 96 to 99 go unused. The resource must hold at least len
        // bytes so that each chunk has a first byte.
        val chunkSize = buffer.size / len
        val trimmedBuffer = ByteArray(len)
        var offset = 0

        for (i in 0 until len) {
            val chunk = buffer.sliceArray(offset until offset + chunkSize)
            offset += chunkSize
            // Mask from the first and last byte of each chunk
            val mask = (chunk[0].toInt() and chunk[chunk.size - 1].toInt()).inv()
            trimmedBuffer[i] = mask.toByte()
        }

        val base64 = Base64.encodeToString(trimmedBuffer, Base64.NO_WRAP)
        val base64Length = base64.length
        val masked64 = StringBuilder()

        // interleave characters from the head and the tail
        var headIndex = 0
        var tailIndex = base64Length - 1
        var i = 0
        // Takes len characters, alternating between the front and the back of the Base64 text. 16
        // bytes encode to 24 characters, so len 16 reads indices 0 to 7 and 23 down to 16.
        while (i < len) {
            masked64.append(base64[headIndex++])
            i++
            if (i < len) {
                masked64.append(base64[tailIndex--])
                i++
            }
        }

        val serverKey = masked64.toString()
        return serverKey
    }
}
