/*
 * Request naming the bundles to load; the list itself may be null.
 */
package com.dalveren.app.react.protocol

import com.dalveren.navigator.Jsonable

data class BundleLoadRequest (val bundles: List<String>?) : Jsonable()
