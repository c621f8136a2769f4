package com.dalveren.addon.authentication

/**
 * What the host hands the authentication add-on: the provider that handles the pages' sign-in
 * requests.
 */
class AuthenticationModule(@JvmField val provider: AuthProvider)
