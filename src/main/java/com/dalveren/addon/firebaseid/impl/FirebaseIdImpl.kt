package com.dalveren.addon.firebaseid.impl

import com.dalveren.addon.firebaseid.FirebaseIdModule

/**
 * The app's Firebase id add-on: fetches the id through FirebaseInstanceId.
 */
class FirebaseIdImpl : FirebaseIdModule(FirebaseIdProviderImpl())
