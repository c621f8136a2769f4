/*
 * Adjusts JEXL arithmetic so JSON null values behave like a plain null in comparisons and
 * conditions.
 */
package com.dalveren.marketplacecomponents.databinding.expression

import org.apache.commons.jexl3.JexlArithmetic
import org.json.JSONObject

// Treats JSONObject.NULL like a plain null.
internal class NullSafeArithmetic(strict: Boolean): JexlArithmetic(strict) {

    override fun equals(l: Any?, r: Any?): Boolean {
        // Thus NULL compared with null, or NULL with NULL, both reach super.equals(null, null).
        val left = if (l == JSONObject.NULL) null else l
        val right = if (r == JSONObject.NULL) null else r
        return super.equals(left, right)
    }

    override fun toBoolean(obj: Any?): Boolean {
        if (obj == JSONObject.NULL) {
            return false
        }
        return super.toBoolean(obj)
    }
}
