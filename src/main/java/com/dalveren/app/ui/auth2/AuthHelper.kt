package com.dalveren.app.ui.auth2

/**
 * The user graph's helper for the login and sign-up screens (UserComponent.getAuthHelper), which
 * the login graph hands to the login and sign-up presenters and views. No screen calls a member of
 * it yet.
 */
class AuthHelper
