package com.dalveren.addon.clipboard.impl

import android.content.Context
import com.dalveren.addon.clipboard.ClipboardProvider

/**
 * Base of the host's clipboard provider: the context whose clipboard service it copies to.
 */
abstract class ClipboardProviderImpl(val context: Context) : ClipboardProvider
