/*
 * Holds fixed sets of two-letter country codes for membership checks, built once in the static
 * initializer. The sets are mutable HashSets behind public static final fields. argentinaCodes and
 * argentinaOnlyCodes have equal contents but are separate instances, so changing one leaves the
 * other as it is.
 */
package com.dalveren.pluginaccount.util;

import java.util.HashSet;

import kotlin.collections.SetsKt;

public final class CountryCodeSets {
    public static final CountryCodeSets INSTANCE;
    public static final HashSet<String> brazilCodes;
    public static final HashSet<String> argentinaCodes;
    public static final HashSet<String> argentinaOnlyCodes;
    public static final HashSet<String> indonesiaCodes;

    static {
        CountryCodeSets countryCodeSets = new CountryCodeSets();
        INSTANCE = countryCodeSets;
        brazilCodes = SetsKt.hashSetOf(new String[]{"BR"});
        argentinaCodes = SetsKt.hashSetOf(new String[]{"AR"});
        argentinaOnlyCodes = SetsKt.hashSetOf(new String[]{"AR"});
        SetsKt.hashSetOf(new String[]{"BR"});
        indonesiaCodes = SetsKt.hashSetOf(new String[]{"ID"});
    }
}
