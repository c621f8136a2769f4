/*
 * Keeps all users' tokens as one JSON list under the key "token" in a private SharedPreferences
 * file. Each call parses the whole list, and replaceToken removes the user's entry, appends the
 * new token if one is given, and writes the list back. Both methods are synchronized on the
 * instance, so a read-modify-write in one store cannot interleave with another call.
 */
package com.dalveren.social.instagram.auth

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalveren.ar.R

internal class TokenStore(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(
        context.getString(R.string.ig_token_prefs_file_key),
        Context.MODE_PRIVATE
    )

    /**
     * Gson writes an empty list as "[]", so a missing key parses to an empty list and lookups
     * return null.
     */
    private val defaultTokens = Gson().toJson(emptyList<UserToken>())

    @Synchronized
    fun findToken(userId: Long): UserToken? =
        prefs.getString("token", defaultTokens)?.let {
            // Returns the first match; replaceToken removes the old entry before adding, so that
            // path leaves one entry per user.
            Gson().fromJson<List<UserToken>>(it, object : TypeToken<List<UserToken>>() {}.type)
                .firstOrNull { token -> token.userId == userId }
        }

    @Synchronized
    fun replaceToken(userId: Long, token: UserToken?) {
        val tokens = prefs.getString("token", defaultTokens)
            ?.let { Gson().fromJson<List<UserToken>>(it, object : TypeToken<List<UserToken>>() {}.type) }
            ?.toMutableList() ?: return
        // Removal by equality drops the found entry; a null token argument then leaves the user
        // with no entry.
        tokens.firstOrNull { it.userId == userId }?.let { tokens.remove(it) }
        token?.let { tokens.add(it) }
        // commit writes to disk synchronously and blocks the calling thread until it finishes.
        prefs.edit().putString("token", Gson().toJson(tokens)).commit()
    }
}
