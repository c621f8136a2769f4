/*
 * Maps the app's language codes to and from the string resources that name them, and checks
 * whether the device store holds a Chinese language. Both lookups cover the same eighteen codes,
 * so each of those codes converts to a label and back unchanged. The offered list holds sixteen of
 * them and leaves out "fa" and "my".
 */
@file:JvmName("LanguageUtilsKt")

package com.dalveren.app.helper

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.ar.R

@JvmField
val supportedLanguages = listOf(
    "en",
    "ms-my",
    "zh-Hant",
    "zh-Hans",
    "th",
    "id",
    "vi",
    "pt-BR",
    "es-MX",
    "es-CO",
    "es-CL",
    "pl",
    "es-ES",
    "fr",
    "hi",
    "es-AR",
)

fun isChineseDevice(): Boolean {
    val shopeeApplication = ShopeeApplication.get()
    val deviceStore = shopeeApplication.appComponent.deviceStore()
    val language = deviceStore.language

    // This is an exact, case-sensitive match, so "zh-hant" or a bare "zh" gives false.
    return language == "zh-Hant" || language == "zh-Hans"
}

/**
 * Any code outside the eighteen below, such as "de", returns 0, so callers must treat 0 as no
 * label; Android never assigns 0 as a resource id.
 */
fun getLanguageLabelRes(languageCode: String): Int {
    return when (languageCode) {
        "en" -> R.string.label_english
        "id" -> R.string.label_bahasa_indonesia
        "ms-my" -> R.string.label_malay
        "th" -> R.string.label_thai
        "vi" -> R.string.label_vietnamese
        "zh-Hant" -> R.string.label_traditional_chinese
        "zh-Hans" -> R.string.label_simplified_chinese
        "pt-BR" -> R.string.label_portuguese_brazil
        "pl" -> R.string.label_polish
        "es-MX" -> R.string.label_mexico
        "es-CO" -> R.string.label_spanish_colombia
        "es-CL" -> R.string.label_spanish_chile
        "es-ES" -> R.string.label_spanish_spain
        "fa" -> R.string.label_iran
        "my" -> R.string.label_myanmar
        "fr" -> R.string.label_french
        "hi" -> R.string.label_hindi
        "es-AR" -> R.string.label_spanish_argentina
        else -> 0
    }
}

/**
 * Any unknown id falls back to "en", including the 0 from getLanguageLabelRes, so "de" comes back
 * as "en" after a round trip.
 */
fun getLanguageTag(languageLabelRes: Int): String {
    return when (languageLabelRes) {
        R.string.label_english -> "en"
        R.string.label_simplified_chinese -> "zh-Hans"
        R.string.label_traditional_chinese -> "zh-Hant"
        R.string.label_bahasa_indonesia -> "id"
        R.string.label_thai -> "th"
        R.string.label_vietnamese -> "vi"
        R.string.label_malay -> "ms-my"
        R.string.label_portuguese_brazil -> "pt-BR"
        R.string.label_polish -> "pl"
        R.string.label_mexico -> "es-MX"
        R.string.label_spanish_colombia -> "es-CO"
        R.string.label_spanish_chile -> "es-CL"
        R.string.label_spanish_spain -> "es-ES"
        R.string.label_iran -> "fa"
        R.string.label_myanmar -> "my"
        R.string.label_french -> "fr"
        R.string.label_hindi -> "hi"
        R.string.label_spanish_argentina -> "es-AR"
        else -> "en"
    }
}
