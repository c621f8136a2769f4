/*
 * Converts between language tags and their string resource labels. LANGUAGES lists the 16 tags
 * offered, while the two when blocks also handle "fa" and "my". getLanguageLabelRes and
 * getLanguageTag are inverses for every tag they both map, and isChineseLocale checks the app's
 * current language.
 */
package com.dalveren.pluginaccount.util

import com.dalveren.ar.R
import com.dalveren.pluginaccount.AccountFeatureProvider

object LanguageHelper {
    /**
     * This list holds 16 tags; "fa" and "my" are not in it, even though both converters map them.
     */
    val LANGUAGES = listOf("en", "ms-my", "zh-Hant", "zh-Hans", "th", "id", "vi", "pt-BR", "es-MX", "es-CO", "es-CL", "pl", "es-ES", "fr", "hi", "es-AR")

    /**
     * Matching is exact and case sensitive: "pt-BR" gives the Brazilian Portuguese label, but
     * "pt-br" or "de" gives 0, which is not a usable resource id.
     */
    fun getLanguageLabelRes(languageTag: String): Int {
        return when (languageTag) {
            "en" -> {
                R.string.label_english
            }
            "ms-my" -> {
                R.string.label_malay
            }
            "zh-Hant" -> {
                R.string.label_traditional_chinese
            }
            "zh-Hans" -> {
                R.string.label_simplified_chinese
            }
            "th" -> {
                R.string.label_thai
            }
            "id" -> {
                R.string.label_bahasa_indonesia
            }
            "vi" -> {
                R.string.label_vietnamese
            }
            "fa" -> {
                R.string.label_iran
            }
            "my" -> {
                R.string.label_myanmar
            }
            "pt-BR" -> {
                R.string.label_portuguese_brazil
            }
            "es-MX" -> {
                R.string.label_mexico
            }
            "es-CO" -> {
                R.string.label_spanish_colombia
            }
            "es-CL" -> {
                R.string.label_spanish_chile
            }
            "es-AR" -> {
                R.string.label_spanish_argentina
            }
            "pl" -> {
                R.string.label_polish
            }
            "es-ES" -> {
                R.string.label_spanish_spain
            }
            "fr" -> {
                R.string.label_french
            }
            "hi" -> {
                R.string.label_hindi
            }
            else -> 0
        }
    }

    /**
     * Returns true only for exactly "zh-Hans" or "zh-Hant"; a bare "zh" returns false.
     */
    fun isChineseLocale(): Boolean {
        val language = AccountFeatureProvider.getInstance().mainComponent.applicationProvider.getData().appLanguage
        return "zh-Hans" == language
                || "zh-Hant" == language
    }

    /**
     * Any unknown resource, 0 included, falls back to "en". For example,
     * getLanguageTag(getLanguageLabelRes("de")) yields "en", while a round trip from "fr" returns
     * "fr".
     */
    fun getLanguageTag(selectedLanguageRes: Int): String {
        return when (selectedLanguageRes) {
            R.string.label_english -> {
                "en"
            }
            R.string.label_malay -> {
                "ms-my"
            }
            R.string.label_traditional_chinese -> {
                "zh-Hant"
            }
            R.string.label_simplified_chinese -> {
                "zh-Hans"
            }
            R.string.label_thai -> {
                "th"
            }
            R.string.label_bahasa_indonesia -> {
                "id"
            }
            R.string.label_vietnamese -> {
                "vi"
            }
            R.string.label_iran -> {
                "fa"
            }
            R.string.label_myanmar -> {
                "my"
            }
            R.string.label_portuguese_brazil -> {
                "pt-BR"
            }
            R.string.label_mexico -> {
                "es-MX"
            }
            R.string.label_spanish_colombia -> {
                "es-CO"
            }
            R.string.label_spanish_chile -> {
                "es-CL"
            }
            R.string.label_spanish_argentina -> {
                "es-AR"
            }
            R.string.label_polish -> {
                "pl"
            }
            R.string.label_spanish_spain -> {
                "es-ES"
            }
            R.string.label_french -> {
                "fr"
            }
            R.string.label_hindi -> {
                "hi"
            }
            else -> {
                "en"
            }
        }
    }
}
