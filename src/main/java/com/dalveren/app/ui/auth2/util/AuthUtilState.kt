package com.dalveren.app.ui.auth2.util

/**
 * Per-screen state of an auth activity (AuthBaseActivity.utilState), made on first use. No screen
 * reads a member of it yet.
 */
class AuthUtilState
