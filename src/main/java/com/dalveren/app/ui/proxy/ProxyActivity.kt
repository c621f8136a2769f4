/*
 * Receives deep links and NFC tags, decides where each should go, and then closes itself without a
 * transition. A link in the data URI is sorted by its scheme and last path segment into either an
 * in-app address or a web url. Before the forward to HomeActivity, the link may be taken by a
 * proxy handler, opened as a web page for dlink paths, or sent to an external view intent. It must
 * also pass the URL validator and whitelist, and HomeActivity then receives httpURL, redirect and
 * referrer extras. The forwarded values are also kept in static companion fields. The two lateinit
 * fields are set at the start of onCreate, before anything uses them.
 */
package com.dalveren.app.ui.proxy

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.listeners.ActivityRegistry
import com.dalveren.app.manager.ActivityUiManager
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.ActivityNavigator
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.RuntimeConfigHelper
import com.dalveren.app.web.UrlWhiteListUtils
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.CommonWebPageMessage
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination
import com.dalveren.navigator.options.NavigationOptions

open class ProxyActivity : Activity() {

    /**
     * Created in onCreate from this activity, and read for navigatorEnabled when a dlink path
     * chooses between the navigator and WebPageActivity_.
     */
    lateinit var helper: Navigator
    /**
     * Taken from the application session in onCreate; both lateinit fields throw if read before
     * onCreate sets them.
     */
    lateinit var navigator: ActivityNavigatorHandler

    @Suppress("DEPRECATION")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP_MR1)
    fun addReferrerExtras(intent: Intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            intent.putExtra("android.intent.extra.REFERRER_URI", referrer)
        } else {
            if (this.intent.hasExtra(Intent.EXTRA_REFERRER)) {
                intent.putExtra(
                    Intent.EXTRA_REFERRER,
                    this.intent.getParcelableExtra<Parcelable>(Intent.EXTRA_REFERRER)
                )
            }
            if (this.intent.hasExtra(Intent.EXTRA_REFERRER_NAME)) {
                intent.putExtra(
                    Intent.EXTRA_REFERRER_NAME,
                    this.intent.getStringExtra(Intent.EXTRA_REFERRER_NAME)
                )
            }
        }
    }

    companion object {
        /** The proxy's entry in the login store's proxy keys, dropped with the cached login response. */
        const val PROXY_KEY = "proxy_activity"

        /**
         * Static, so it is shared by every instance: it holds the in-app address last forwarded to
         * HomeActivity, and the handler path that starts Home directly resets it to empty.
         */
        @JvmField
        var redirectUrl = ""

        /**
         * Has the same lifetime as redirectUrl but holds the web url; it is null when a
         * custom-scheme link resolved to an address instead.
         */
        @JvmField
        var httpUrl: String? = ""
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        helper = Navigator(this)
        navigator = ShopeeApplication.get().appSession.navigator()
        ActivityUiManager.setup(this, false)

        val intent = intent
        // A data URI means a deep link, and the NFC branch at the end runs only when the URI is
        // absent.
        val uri: Uri? = intent.data
        // URL Deep Link
        if (uri != null) {
            // Every branch either sets address and leaves url null, or sets url and leaves address
            // empty; the later checks and the Home extras depend on which one was set.
            var address = ""
            val url: String?
            if (uri.scheme!!.startsWith("sampleshop")) {
                val notification = intent.getBundleExtra("al_applink_data")
                val targetString = notification?.getString("target_url")
                val targetUri: Uri?

                if (targetString != null) {
                    // sourceBounds collects the navigation details that are broadcast below as the
                    // al_nav_in measurement event.
                    var sourceBounds = Bundle()
                    val extras = intent.getBundleExtra("al_applink_data")
                    if (extras != null) {
                        sourceBounds = Bundle()
                        val componentName = intent.resolveActivity(packageManager)
                        if (componentName != null) {
                            sourceBounds.putString("class", componentName.shortClassName)
                        }
                        if (intent.data != null) {
                            sourceBounds.putString("inputURL", intent.data!!.toString())
                        }
                        if (intent.scheme != null) {
                            sourceBounds.putString("inputURLScheme", intent.scheme)
                        }
                        // Flattens the payload one level. Nested bundle entries become
                        // "key/nestedKey" strings, except that url, app_name and package under
                        // referer_app_link (matched ignoring case) get fixed names. Plain entries
                        // keep their own key, and target_url is split into the full URL and its
                        // host. For example, {referer_app_link: {URL: u}, target_url: t} yields
                        // refererURL=u, targetURL=t and targetURLHost.
                        for (key in extras.keySet()) {
                            val nestedExtras = extras.get(key)
                            if (nestedExtras is Bundle) {
                                val nestedBundle = nestedExtras
                                for (nestedKey in nestedBundle.keySet()) {
                                    val nestedValue = nestedBundle[nestedKey]?.toString()
                                    if (key == "referer_app_link") {
                                        if (nestedKey.equals("url", ignoreCase = true)) {
                                            sourceBounds.putString("refererURL", nestedValue)
                                        } else if (nestedKey.equals("app_name", ignoreCase = true)) {
                                            sourceBounds.putString("refererAppName", nestedValue)
                                        } else if (nestedKey.equals("package", ignoreCase = true)) {
                                            sourceBounds.putString(
                                                "sourceApplication",
                                                nestedValue
                                            )
                                        } else {
                                            sourceBounds.putString("$key/$nestedKey", nestedValue)
                                        }
                                    } else {
                                        sourceBounds.putString("$key/$nestedKey", nestedValue)
                                    }
                                }
                            } else {
                                val value = nestedExtras?.toString()
                                if (key == "target_url") {
                                    val targetUrl = Uri.parse(value)
                                    sourceBounds.putString("targetURL", targetUrl.toString())
                                    sourceBounds.putString("targetURLHost", targetUrl.host)
                                } else {
                                    sourceBounds.putString(key, value)
                                }
                            }
                        }
                    } else {
                        val inputData = intent.data
                        if (inputData != null) {
                            sourceBounds.putString("intentData", intent.data!!.toString())
                        }
                        val inputExtras = intent.extras
                        if (inputExtras != null) {
                            for (key in inputExtras.keySet()) {
                                val value = inputExtras[key]?.toString()
                                sourceBounds.putString(key, value)
                            }
                        }
                    }
                    val localContext = applicationContext
                    // LocalBroadcastManager is reached through reflection, so if the class is
                    // absent or any call fails, the catch drops the event and link handling
                    // carries on unchanged.
                    try {
                        val localBroadcastManagerClass =
                            Class.forName("androidx.localbroadcastmanager.content.LocalBroadcastManager")
                        val getInstance = localBroadcastManagerClass.getMethod(
                            "getInstance",
                            Context::class.java
                        )
                        val sendBroadcast =
                            localBroadcastManagerClass.getMethod(
                                "sendBroadcast",
                                Intent::class.java
                            )
                        val localBroadcastManager = getInstance.invoke(null, localContext)
                        val navInIntent = Intent("com.parse.bolts.measurement_event")
                        navInIntent.putExtra("event_name", "al_nav_in")
                        navInIntent.putExtra("event_args", sourceBounds)
                        sendBroadcast.invoke(localBroadcastManager, navInIntent)
                    } catch (ignored: Exception) {
                    }
                    targetUri = Uri.parse(targetString)
                } else {
                    targetUri = null
                }

                if (targetUri?.scheme?.startsWith("sampleshop") == false) {
                    url = targetUri.toString()
                } else {
                    address = uri.host + "?" + uri.encodedQuery
                    url = null
                }
            } else {
                val path = uri.lastPathSegment
                if ((path != null) && (path == "launchapp")) {
                    address = path + "?" + uri.encodedQuery
                    url = null
                } else {
                    // paylah links are consumed silently: the activity closes with no transition
                    // and nothing is started.
                    if ((path != null) && (path == "paylah")) {
                        overridePendingTransition(0, 0)
                        finish()
                        return
                    }
                    if ((path != null) && (path == "shp_app_link")) {
                        // Passes the full link to web content through WebRegister as an
                        // app_link_callback event with the JSON body {"url": link}, then closes
                        // the proxy.
                        val resp = JsonObject()
                        resp.addProperty("url", uri.toString())
                        WebRegister.sendEvent("app_link_callback", resp.toString())
                        overridePendingTransition(0, 0)
                        finish()
                        return
                    }
                    val hasHandled: Boolean
                    // A registered proxy handler may take the link. When the registry lists at
                    // least one activity, the handler runs in place and its result decides whether
                    // the proxy closes here.
                    val handler = findHandler(this, uri)
                    if (handler != null) {
                        if (ActivityRegistry.activityMap.size > 0) {
                            hasHandled = dispatchHandler(handler, this, uri)
                        } else {
                            // No activity is alive yet: hand the link over to HomeActivity
                            val intent = intent
                            // Clears the shared static values and forwards the unchanged link to
                            // HomeActivity as its data, so both string extras go out empty.
                            redirectUrl = ""
                            httpUrl = ""
                            val homeIntent = Intent(this, HomeActivity_::class.java)
                            homeIntent.putExtra("httpURL", httpUrl)
                            homeIntent.putExtra("redirect", redirectUrl)
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            homeIntent.action = intent.action
                            homeIntent.data = uri
                            addReferrerExtras(homeIntent)
                            startActivity(homeIntent)
                            hasHandled = true
                        }
                    } else {
                        hasHandled = false
                    }

                    // A handled link ends the proxy here; otherwise the raw link string becomes
                    // url and continues through the checks below.
                    if (hasHandled) {
                        overridePendingTransition(0, 0)
                        finish()
                        return
                    }
                    url = uri.toString()
                }
            }

            // Links whose path contains "dlink" open in an in-app web page
            if ((uri.path != null) && uri.path!!.contains("dlink")) {
                val dlinkUrl = uri.toString()
                // A dlink that is not whitelisted is dropped without opening anything.
                if (!UrlWhiteListUtils.isUrlStringWhitelisted(dlinkUrl)) {
                    finish()
                    return
                }
                // The navigator route takes the link as a destination plus a JSON message.
                // Otherwise WebPageActivity_ is started directly, and request code -1 means no
                // result is delivered back.
                if (helper.navigatorEnabled) {
                    val message = CommonWebPageMessage.with(0)
                    navigator.launch(
                        this,
                        Destination.fromPath(dlinkUrl),
                        WebRegister.GSON.toJsonTree(message).asJsonObject,
                        NavigationOptions.ofCode(2)
                    )
                } else {
                    val intentURL = Intent(this, WebPageActivity_::class.java)
                    intentURL.putExtra("url", dlinkUrl)
                    intentURL.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                    startActivityForResult(intentURL, -1, null)
                }
                // Both routes finish the proxy, so a dlink never reaches the external or Home
                // steps.
                finish()
                return
            }

            // Links matching a configured pattern on the country domain are opened outside the app
            val domainPattern = "https://sampleshop.example/".replace(".", "\\.").substringAfter("://")
            var matchesExternalPattern = false
            for (pattern in RuntimeConfigHelper.externalLinkPatterns) {
                val regex = Regex(".*" + domainPattern + pattern + ".*")
                if (url != null && regex.matches(url)) {
                    matchesExternalPattern = true
                    break
                }
            }
            // On a match, an ACTION_VIEW intent for the url is started; if that throws, the result
            // is false and the link falls through to in-app handling.
            val openedExternally = if (matchesExternalPattern) {
                try {
                    val intentShopee = Intent(Intent.ACTION_VIEW)
                    intentShopee.data = Uri.parse(url)
                    ActivityNavigator.startActivitySafely(this, intentShopee)
                    true
                } catch (e: Exception) {
                    false
                }
            } else {
                false
            }
            if (openedExternally) {
                finish()
                return
            }

            var resolvedPath: String? = null
            if (url == null) {
                resolvedPath = RuntimeConfigHelper.resolveUrl(uri)
            } else {
                try {
                    val parsedUrl = Uri.parse(url)
                    if (parsedUrl.host != null) {
                        // Web links on the country domain may carry an in-app route in "deep_link"
                        if (".sampleshop.example".contains(parsedUrl.host!!) ||
                            parsedUrl.host!!.contains(".sampleshop.example")
                        ) {
                            val deepLink = parsedUrl.getQueryParameter("deep_link")
                            if (deepLink != null) {
                                resolvedPath =
                                    RuntimeConfigHelper.resolveUrl(Uri.parse("sampleshopar://$deepLink"))
                            }
                        }
                    }
                } catch (ignored: Exception) {
                }
            }

            // The checks run in order: a resolved route must pass the session's URL validator and
            // then the whitelist, and a url must pass the whitelist. Any failure finishes without
            // forwarding, and a null value skips its checks.
            if (resolvedPath != null &&
                !ShopeeApplication.get().appSession.urlValidator().isValid(resolvedPath)
            ) {
                finish()
                return
            }
            if ((resolvedPath != null) && !UrlWhiteListUtils.isUrlStringWhitelisted(resolvedPath)) {
                finish()
                return
            }
            if ((url != null) && !UrlWhiteListUtils.isUrlStringWhitelisted(url)) {
                finish()
                return
            }

            // Records the outcome in the static fields, then forwards both values to HomeActivity
            // along with the original action, data and referrer extras.
            redirectUrl = address
            httpUrl = url
            val homeIntent = Intent(this, HomeActivity_::class.java)
            homeIntent.putExtra("httpURL", url)
            homeIntent.putExtra("redirect", address)
            // CLEAR_TOP reuses an existing HomeActivity in the task and closes the activities
            // above it.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            homeIntent.action = intent.action
            homeIntent.data = intent.data
            addReferrerExtras(homeIntent)
            startActivity(homeIntent)
            overridePendingTransition(0, 0)
            finish()
            return
        }

        // NFC Mode
        val tag = intent.getParcelableExtra<Parcelable>(NfcAdapter.EXTRA_TAG)
        // An NFC tag opens HomeActivity on a fixed web page and passes the Tag along. SINGLE_TOP
        // together with CLEAR_TOP lets a running Home instance receive the intent instead of being
        // recreated.
        if (tag is Tag) {
            startActivity(
                Intent(this, HomeActivity_::class.java).apply {
                    putExtra(
                        "httpURL",
                        "https://sampleshop.example/" + "produk-digital/m/emoney/select-card"
                    )
                    putExtra(NfcAdapter.EXTRA_TAG, tag)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                }
            )
            overridePendingTransition(0, 0)
            finish()
        }
    }
}
