/*
 * Immutable data holder whose only field is an Android Context.
 */
package com.dalveren.intercomprotocol

import android.content.Context

data class TutorialSpecsParams(
    val context: Context
)
