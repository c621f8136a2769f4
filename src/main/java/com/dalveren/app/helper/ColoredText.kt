package com.dalveren.app.helper

/** A piece of a styled text, drawn in one colour. */
class ColoredText {
    var text: String? = null
    var color: Int = 0
}

/** The pieces of a styled text, and the text without its markup. */
class ColoredTextResult(val parts: List<ColoredText>, val plainText: String?)
