/*
 * Keeps one shared session object that holds the login permissions to request, email and birthday,
 * and clears state on logout. logOut2 signs out through the SDK's LoginManager. It then creates
 * the add-product preferences singleton on first use and turns off the share_to_fb flag for the
 * current user.
 */
package com.dalveren.pluginaccount.socialmedia.facebook

import com.facebook.login.LoginManager
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.app.data.store.AddProductPrefs
import com.dalveren.pluginaccount.data.LoginInfo

open class FacebookSession {
    var permissions: MutableList<String> = ArrayList()

    init {
        permissions.clear()
        permissions.add("email")
        permissions.add("user_birthday")
    }

    fun logOut2() {
        LoginManager.getInstance().logOut()

        // Per-user preferences are stored under "<userId>addproduct"
        val addProductPrefs = synchronized(AddProductPrefs::class.java) {
            // The preferences singleton is created only while it is unset, and only under the
            // class lock. Later calls reuse it, so they keep the file chosen for the user id read
            // at that first time.
            if (AddProductPrefs.instance == null) {
                val provider = AccountFeatureProvider.getInstance()
                val loginPref = AccountFeatureProvider.getInstance().getSharePref("login")
                val userPref = provider.getSharePref(LoginInfo(loginPref).migrateUserId().get(-1L).toString() + "addproduct")
                AddProductPrefs.instance = AddProductPrefs(userPref)
            }
            AddProductPrefs.instance
        }
        addProductPrefs.b().putBoolean("share_to_fb", false).apply()
    }

    companion object {
        @Volatile
        private var instance: FacebookSession? = null
        /**
         * Uses double-checked locking on a volatile field, so at most one instance is created even
         * when several threads make the first call at once.
         */
        fun getInstance(): FacebookSession? {
            if (instance == null) {
                synchronized(FacebookSession::class.java) {
                    if (instance == null) {
                        instance = FacebookSession()
                    }
                }
            }
            return instance
        }
    }
}
