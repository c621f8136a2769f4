/*
 * Obtains Google sign-in and OAuth access tokens for a list of scope strings. signIn first asks
 * hasScopes whether the last signed-in account already holds every scope. If it does, fetchToken
 * runs on a background executor and the token or error is posted to callback on the main thread.
 * Otherwise it asks an existing account for the extra scopes, or starts a fresh sign-in, and the
 * outcome reaches the Activity under RC_SIGN_IN instead of the callback. The caller must set
 * callback before signIn.
 */
package com.dalveren.googleapitoken

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.UserRecoverableAuthException
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import org.androidannotations.api.BackgroundExecutor
import java.io.IOException
import java.lang.ref.WeakReference

/**
 * 申请与管理 GoogleApi 访问令牌的辅助类
 */
class GoogleAuthHelper(context: Context) {

    companion object {
        /**
         * The single request code for all three activity launches in signIn: consent, added
         * permissions and fresh sign-in.
         */
        const val RC_SIGN_IN = 7749
    }

    /**
     * signIn posts onSuccess and onFailure through mainHandler, so they always run on the main
     * thread.
     */
    interface TokenCallback {
        fun onSuccess(token: String)
        fun onCancel()
        fun onFailure(error: Throwable)
    }

    val mainHandler = Handler(Looper.getMainLooper())
    val appContext: Context = context.applicationContext
    /**
     * Read when the posted runnable executes, so a callback that is null at that moment silently
     * drops the result.
     */
    var callback: TokenCallback? = null
    var requestedScopes: List<String>? = null

    /**
     * 发起 Google 登录 / 授权流程
     */
    fun signIn(activity: Activity, scopes: List<String>) {
        requestedScopes = scopes

        if (hasScopes(scopes)) {
            // 已授权直接异步返回 token
            val weakReference = WeakReference<Activity>(activity)
            // Runs with zero delay; every outcome is posted back to the main thread because
            // callbacks and activity launches happen there.
            BackgroundExecutor.execute({
                try {
                    val token = fetchToken(scopes)
                    mainHandler.post { callback?.onSuccess(token) }
                } catch (authEx: UserRecoverableAuthException) {
                    // 需要用户确认授权，交给仍存活的 Activity 处理
                    mainHandler.post {
                        weakReference.get()?.startActivityForResult(authEx.intent, RC_SIGN_IN)
                    }
                } catch (ex: Exception) {
                    mainHandler.post { callback?.onFailure(ex) }
                }
            }, 0L)
        } else {
            val existingAccount = GoogleSignIn.getLastSignedInAccount(appContext)
            if (existingAccount != null) {
                val currentPerms = existingAccount.grantedScopes
                val requiredPerms = scopes.toScopeArray()
                // Granted scopes come first and duplicates are dropped, e.g. granted [a, b] plus
                // required [b, c] gives [a, b, c].
                val merged = LinkedHashSet<Scope>(currentPerms.size + requiredPerms.size).apply {
                    addAll(currentPerms); addAll(requiredPerms)
                }.toTypedArray()

                GoogleSignIn.requestPermissions(
                    activity, RC_SIGN_IN, existingAccount, *merged
                )
                // No token is fetched on this path; the Activity receives the permission result.
                return
            }

            // With no signed-in account, requests email plus each requested scope in one sign-in.
            val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail().apply {
                    scopes.toScopeArray().forEach { requestScopes(it) }
                }.build()

            val client = GoogleSignIn.getClient(activity, options)
            activity.startActivityForResult(
                client.signInIntent, RC_SIGN_IN
            )
        }
    }

    /**
     * 使用 GoogleAuthUtil 获取 OAuth Token（需在后台线程调用）
     */
    @Throws(IOException::class, UserRecoverableAuthException::class, GoogleAuthException::class)
    fun fetchToken(scopes: List<String>): String {
        val account = GoogleSignIn.getLastSignedInAccount(appContext)?.account
        // Scopes are space-joined after the prefix, e.g. ["x", "y"] gives "oauth2: x y".
        val scopeStr = "oauth2: ${scopes.joinToString(" ")}"
        // signIn only gets here after hasScopes confirmed an account, but another caller with no
        // signed-in account gets a NullPointerException. Must run off the main thread.
        return GoogleAuthUtil.getToken(appContext, account!!, scopeStr)
    }

    /**
     * 判断当前账户是否已拥有给定 scopes
     */
    fun hasScopes(scopes: List<String>): Boolean {
        val account = GoogleSignIn.getLastSignedInAccount(appContext)
        // False when nobody is signed in or the sign-in carries no Android account, before any
        // permission check.
        return account?.account != null &&
                GoogleSignIn.hasPermissions(account, *scopes.toScopeArray())
    }

    /**
     * Revokes with the application context, so no Activity is needed, and forwards completion,
     * success and failure to the listener through three wrappers.
     */
    fun revokeAccess2(listener: RevokeAccessCallback) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        GoogleSignIn.getClient(appContext.applicationContext, options).revokeAccess()
            .addOnCompleteListener(SignOutCompleteListener(listener))
            .addOnSuccessListener(SignOutSuccessListener(listener))
            .addOnFailureListener(SignOutFailureListener(listener))
    }

    /**
     * List<String> 转 Scope[]
     */
    fun List<String>.toScopeArray(): Array<Scope> =
        Array(size) { index -> Scope(this[index]) }
}
