/*
 * Holds a BundleStore that only code within this module can wrap.
 */
package com.ixtefen.reactpush.v4.config

import com.ixtefen.reactpush.store.BundleStore

class ManifestStoreRef internal constructor(val manifestStore: BundleStore)
