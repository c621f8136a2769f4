package com.dalveren.addon.firebaseid

/**
 * What the host hands the Firebase id add-on: the provider that fetches the instance id, for the
 * web bridge and the React module.
 */
open class FirebaseIdModule(@JvmField val firebaseId: FirebaseIdProvider)
