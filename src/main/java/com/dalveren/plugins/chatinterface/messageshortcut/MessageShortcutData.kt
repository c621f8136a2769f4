/*
 * Holds the quick-reply on/off flag and its texts, and builds indexed and non-empty views of them
 * once, at construction.
 */
package com.dalveren.plugins.chatinterface.messageshortcut

/**
 * 是否开启快速回复功能+文字内容
 */
class MessageShortcutData constructor(val optionOn: Boolean, val strings: List<String>) {

    /**
     * Each index counts position in the full list, so empty strings still take up a position.
     */
    val shortcuts: List<PositionedString> = strings.mapIndexed { index, text ->
        PositionedString(index, text)
    }

    val nonEmptyStrings: List<String> = strings.filter { it.isNotEmpty() }

    /**
     * Equality and hashing use only optionOn and strings, because both derived lists follow from
     * strings.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageShortcutData) return false

        if (optionOn != other.optionOn) return false
        if (strings != other.strings) return false

        return true
    }

    override fun hashCode(): Int {
        var result = if (optionOn) 1 else 0
        result = 31 * result + strings.hashCode()
        return result
    }

    override fun toString(): String {
        return "MessageShortcutData(isOptionOn=$optionOn, strings=$strings)"
    }
}
