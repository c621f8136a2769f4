package com.dalveren.android.pluginchat.dagger

/**
 * A chat plugin screen that holds the dagger component its views inject themselves from.
 */
interface ComponentProvider {
    val component: Any
}
