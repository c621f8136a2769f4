/*
 * A sealed set of send states: empty, dismissed, or a text payload.
 */
package com.dalveren.app.ui.chat2.send

internal sealed class SendContent {

    internal object EmptyContent : SendContent()

    internal object DismissContent : SendContent()

    internal data class Text internal constructor(internal val text: String) : SendContent()

}
