/*
 * Wraps a given SharedPreferences in the SharedPrefStore base, adding no members.
 */
package com.dalveren.app.ui.subaccount.data.store

import android.content.SharedPreferences
import com.dalveren.app.data.store.SharedPrefStore

class SubAccountPrefStore(pref: SharedPreferences) : SharedPrefStore(pref)
