/*
 * Turns a numeric amount into a short string such as "2m+" by dividing it by a per-currency unit
 * threshold, or into a plain grouped integer when no unit applies. registerCurrencyUnits fills a
 * map with a largest-first list of CompactUnit entries for one currency. formatCompact builds a
 * fresh map on each call and picks the list. It then walks the list from the smallest unit upward
 * and hands the scaled number to formatWithPattern, which appends nothing itself; the unit and a
 * "+" are added by formatCompact.
 */
package com.dalveren.app.helper

import com.dalveren.app.application.ShopeeApplication
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.LinkedList

class CompactFormatter {

    companion object {
        /**
         * Declared before defaultUnits because that map's initializer calls registerCurrencyUnits
         * through it, and companion properties initialize in declaration order.
         */
        val instance = CompactFormatter()

        /**
         * Fallback lists registered with an empty language, so THB gets its non-"en" units at 10^6
         * and 10^3 and SGD gets the b/m/k defaults.
         */
        val defaultUnits = object : HashMap<String, CompactUnitList>() {
            init {
                instance.registerCurrencyUnits(this, "THB", "")
                instance.registerCurrencyUnits(this, "SGD", "")
            }
        }
    }

    /**
     * One compact suffix: amounts at or above threshold are divided by it and followed by unit.
     * formatWithPattern applies only groupingSeparator, and formatCompact takes its decimal count
     * from the input rather than from scale.
     */
    class CompactUnit(
        var unit: String,
        var groupingSeparator: Char,
        var decimalSeparator: Char,
        var threshold: Long,
        var scale: Int
    )

    /**
     * Holds units in largest-threshold-first order, as registerCurrencyUnits adds them.
     */
    class CompactUnitList(val units: LinkedList<CompactUnit> = LinkedList()) {
        /**
         * Returns the first unit whose threshold is at or below amount, which with largest-first
         * order is the biggest fitting unit; for the ARS list 2,500,000 gives the 1,000,000 "m"
         * entry and 999 gives null.
         */
        fun findUnit(amount: Double): CompactUnit? {
            for (u in units) {
                if (amount >= u.threshold) {
                    return u
                }
            }
            return null
        }
    }

    /**
     * The currency is the literal "ARS"; amount and decimals come from builder.
     */
    fun formatCompact(builder: AmountInput): String {
        val amtObj = AmountInput.Amount(
            builder.amount,
            "ARS",
            builder.compact,
            builder.decimals
        )

        // Built anew on each call with the device locale tag as the language, so it holds only the
        // entry for this call's currency.
        val currencyUnitMap = object : HashMap<String, CompactUnitList>() {
            init {
                instance.registerCurrencyUnits(
                    this, amtObj.currencyID,
                    ShopeeApplication.get().appSession.deviceStore().getLocaleTag()
                )
            }
        }
        // Lookup uses the uppercased ID while registerCurrencyUnits stores the key as passed, so
        // the two match for an ID that is already uppercase.
        var currencyUnitList = currencyUnitMap.get(amtObj.currencyID.uppercase())
        if (currencyUnitList == null) {
            // The shared defaultUnits map holds only THB and SGD entries.
            currencyUnitList = defaultUnits.get("ARS".uppercase())
        }

        val amountToProcess = amtObj.amount
        val maxDecimal = amtObj.decimals

        if (currencyUnitList != null) {
            // Compacting starts only at the smallest threshold, which is the last entry. Below it
            // nothing is compacted. With an empty list the loop runs zero times. In both cases the
            // plain formatter at the end is used.
            if (currencyUnitList.units.isEmpty() || amountToProcess >= currencyUnitList.units.last().threshold) {
                // Walks from the smallest unit to the largest, so the first unit whose scaled
                // value stays below the step to the next unit wins.
                for (idx in currencyUnitList.units.size - 1 downTo 0) {
                    val currentUnit = currencyUnitList.units[idx]
                    val nextUnit = if (idx >= 1) {
                        currencyUnitList.units[idx - 1]
                    } else
                        null
                    // The division keeps the dividend's scale and rounds down, then setScale
                    // widens the quotient to maxDecimal places; for a whole-number amount the
                    // dividend's scale is zero, so the fraction is cut off before setScale adds
                    // zeros.
                    val cus = BigDecimal(
                        (currentUnit.threshold.toDouble()).takeIf {
                            it != 0.0
                        } ?: 0.0
                    ).let {
                        BigDecimal(amountToProcess).divide(it, RoundingMode.DOWN)
                    }.setScale(maxDecimal, RoundingMode.HALF_UP)
                    if (nextUnit != null) {
                        // Moves on to the next larger unit when the scaled value reaches the ratio
                        // of the two thresholds, computed by integer division, e.g. 1,000,000 /
                        // 1,000 = 1,000; the largest unit has no next unit and is always used once
                        // reached.
                        if (!(Math.abs(cus.toDouble()) < nextUnit.threshold / currentUnit.threshold)) {
                            continue
                        }
                    }
                    // Worked ARS example with decimals 1: 2,500,000 gives 2500.0 for "k", which is
                    // not below 1,000, so "m" is tried; 2,500,000 / 1,000,000 rounds down to 2,
                    // becomes 2.0, is below 1,000, and the result is "2m+".
                    return "%s%s+".format(formatWithPattern(
                        cus.toDouble(),
                        "#,###",
                        currentUnit.groupingSeparator,
                        maxDecimal
                    ), currentUnit.unit)
                }
            }
        }
        // Reached for amounts below the smallest threshold or with no units; e.g. 999.9 becomes
        // "999" because formatDefault keeps no decimals and rounds down.
        return "%s".format(formatDefault(amountToProcess))
    }

    /**
     * Appends b/m/k at 10^9, 10^6 and 10^3 in largest-first order, which findUnit and
     * formatCompact rely on.
     */
    fun addDefaultUnits(list: LinkedList<CompactFormatter.CompactUnit>) {
        list.add(CompactUnit("b", ',', '.', 1000000000L, 1))
        list.add(CompactUnit("m", ',', '.', 1000000L, 1))
        list.add(CompactUnit("k", ',', '.', 1000L, 1))
    }

    /**
     * Formats with DecimalFormat using the given pattern and grouping separator; the decimal
     * separator comes from the default locale's symbols, digits beyond maxDecimal are truncated
     * rather than rounded, and any exception falls back to Double.toString.
     */
    fun formatWithPattern(
        amount: Double,
        pattern: String,
        groupingSeparator: Char,
        maxDecimal: Int
    ): String {
        return try {
            val symbols = DecimalFormatSymbols()
            symbols.groupingSeparator = groupingSeparator
            val df = DecimalFormat(pattern)
            df.roundingMode = RoundingMode.DOWN
            df.maximumFractionDigits = maxDecimal
            df.decimalFormatSymbols = symbols
            df.format(amount)
        } catch (ignored: Exception) {
            amount.toString()
        }
    }

    /**
     * Grouped integer output by default, e.g. 1234567.9 becomes "1,234,567".
     */
    fun formatDefault(amount: Double, groupingSeparator: Char = ',', maxDecimal: Int = 0): String{
        return formatWithPattern(amount, "#,###", groupingSeparator, maxDecimal)
    }

    /**
     * Builds the unit list for currency, choosing by language where the branch checks it, and
     * stores it under currency, replacing any earlier entry; an unlisted currency, like HKD, MMK
     * and IRR, gets an empty list, which makes formatCompact fall back to plain formatting.
     */
    fun registerCurrencyUnits(map: HashMap<String, CompactUnitList>, currency: String, language: String){
        val list = LinkedList<CompactFormatter.CompactUnit>()
            when (currency) {
                "MYR" -> {
                    // The "ms" and fallback branches both use the default units; only "zh-Hans"
                    // gets its own 10^8, 10^4 and 10^3 thresholds.
                    if ("ms" == language) {
                        addDefaultUnits(list)
                    } else if ("zh-Hans" == language) {
                        list.add(CompactUnit("亿", ',', ',', 100000000L, 1))
                        list.add(CompactUnit("万", ',', ',', 10000L, 1))
                        list.add(CompactUnit("千", ',', ',', 1000L, 1))
                    } else {
                        addDefaultUnits(list)
                    }
                }
                "THB" -> {
                    // Only "en" gets b/m/k; any other language, including the empty one used by
                    // defaultUnits, gets two units at 10^6 and 10^3.
                    if ("en" == language) {
                        addDefaultUnits(list)
                    } else {
                        list.add(CompactUnit("ล้าน", ',', '.', 1000000L, 1))
                        list.add(CompactUnit("พัน", ',', '.', 1000L, 1))
                    }
                }
                "INR" -> {
                    // Thresholds are 10^7, 10^5 and 10^3 for both language branches; only the
                    // labels differ, and all but the non-Hindi "k" start with a space.
                    if ("hi" == language) {
                        list.add(CompactUnit(" \u0915\u0930\u094b\u0921\u093c", ',', '.', 10000000L, 1))
                        list.add(CompactUnit(" लाख", ',', '.', 100000L, 1))
                        list.add(CompactUnit(" हजार", ',', '.', 1000L, 1))
                    } else {
                        list.add(CompactUnit(" cr", ',', '.', 10000000L, 1))
                        list.add(CompactUnit(" lakh", ',', '.', 100000L, 1))
                        list.add(CompactUnit("k", ',', '.', 1000L, 1))
                    }
                }
                "IDR" -> {
                    list.add(CompactUnit("M", '.', ',', 1000000000L, 1))
                    list.add(CompactUnit("JT", '.', ',', 1000000L, 1))
                    list.add(CompactUnit("RB", '.', ',', 1000L, 1))
                }
                "PHP" -> {
                    list.add(CompactUnit("B", ',', '.', 1000000000L, 1))
                    list.add(CompactUnit("M", ',', '.', 1000000L, 1))
                    list.add(CompactUnit("K", ',', '.', 1000L, 1))
                }
                "BRL" -> {
                    list.add(CompactUnit("bi", '.', ',', 1000000000L, 1))
                    list.add(CompactUnit("mi", '.', ',', 1000000L, 1))
                    list.add(CompactUnit("mil", '.', ',', 1000L, 1))
                }
                "ARS" -> {
                    list.add(CompactUnit("mm", '.', ',', 1000000000L, 1))
                    list.add(CompactUnit("m", '.', ',', 1000000L, 1))
                    list.add(CompactUnit("k", '.', ',', 1000L, 1))
                }
                "MXN" -> {
                    list.add(CompactUnit("bi", ',', '.', 1000000000L, 1))
                    list.add(CompactUnit("millón", ',', '.', 1000000L, 1))
                    list.add(CompactUnit("mil", ',', '.', 1000L, 1))
                }
                "EUR" -> {
                    if ("AR" == "ES") {
                        list.add(CompactUnit("MM", '.', ',', 1000000000L, 1))
                        list.add(CompactUnit("M", '.', ',', 1000000L, 1))
                        list.add(CompactUnit("k", '.', ',', 1000L, 1))
                    } else {
                        list.add(CompactUnit(" Md", ' ', ',', 1000000000L, 1))
                        list.add(CompactUnit(" M", ' ', ',', 1000000L, 1))
                        list.add(CompactUnit(" k", ' ', ',', 1000L, 1))
                    }
                }
                "VND" -> {
                    // No 10^9 unit, so large amounts stay in multiples of the 10^6 unit, e.g.
                    // 2,000,000,000 would be shown as "2.000tr+" with '.' grouping.
                    list.add(CompactUnit("tr", '.', ',', 1000000L, 1))
                    list.add(CompactUnit("k", '.', ',', 1000L, 1))
                }
                "TWD" -> {
                    // Steps of 10^4 and 10^8 rather than powers of 1,000; with the ratio check in
                    // formatCompact the smaller unit covers scaled values below 10,000.
                    list.add(CompactUnit("億", ',', '.', 100000000L, 1))
                    list.add(CompactUnit("萬", ',', '.', 10000L, 1))
                }
                "COP", "CLP" -> {
                    list.add(CompactUnit("bi", '.', ',', 1000000000L, 1))
                    list.add(CompactUnit("millón", '.', ',', 1000000L, 1))
                    list.add(CompactUnit("mil", '.', ',', 1000L, 1))
                }
                "PLN" -> {
                    list.add(CompactUnit(" mld", '.', ',', 1000000000L, 1))
                    list.add(CompactUnit(" mln", '.', ',', 1000000L, 1))
                    list.add(CompactUnit(" tys.", '.', ',', 1000L, 1))
                }
                "HKD", "MMK", "IRR" -> {
                }
                "SGD" -> addDefaultUnits(list)
                "EUES" -> {
                    list.add(CompactUnit("MM", '.', ',', 1000000000L, 1))
                    list.add(CompactUnit("M", '.', ',', 1000000L, 1))
                    list.add(CompactUnit("k", '.', ',', 1000L, 1))
                }
                "EUFR" -> {
                    list.add(CompactUnit(" Md", ' ', ',', 1000000000L, 1))
                    list.add(CompactUnit(" M", ' ', ',', 1000000L, 1))
                    list.add(CompactUnit(" k", ' ', ',', 1000L, 1))
                }
            }
            // Stored even when empty, so a later lookup of this key never returns null.
            map.put(currency, CompactUnitList(list))
    }
}
