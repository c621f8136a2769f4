package com.dalveren.addon.toast

/**
 * What the host hands the toast add-on: the provider that shows the toasts.
 */
class ToastModule(@JvmField val provider: ToastProvider)
