package com.dalveren.app.data.store.theme

/**
 * Look of the home action bar, as the "mobile_top_nav_bar" config gives it: a background image for
 * the standard bar, one for the secondary bar, and an icon colour. Colour "white" keeps the icons
 * white over the image (theme type 1); any other value, "default" among them, is theme type 0.
 */
data class ActionBarTheme(
    val standardBgUrl: String,
    val secondaryBgUrl: String,
    val color: String
) {

    /** 1 for white icons over a dark background, 0 otherwise. */
    val themeType: Int
        get() = if (color == COLOR_WHITE) 1 else 0

    /** [standardBgUrl] as a full address; "" when there is no image. */
    val fullStandardBgUrl: String
        get() = fullUrl(standardBgUrl)

    companion object {
        const val COLOR_WHITE = "white"

        // An image id gets the image host in front; an address starting with "http" stays.
        private fun fullUrl(path: String): String = when {
            path.isEmpty() -> ""
            path.startsWith("http") -> path
            else -> "http://cf.store.example/file/$path"
        }
    }
}
