/*
 * Wraps an OkHttp Connection so it can be exposed as Connection2.
 */
package com.dalveren.shopeenetwork.okhttp

import com.dalveren.shopeenetwork.common.http.Connection2
import okhttp3.Connection

class OkHttpConnection(val connection: Connection) : Connection2
