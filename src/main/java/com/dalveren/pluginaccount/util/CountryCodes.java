/*
 * Maps two-letter country codes to five-digit strings, with the table filled once in the static
 * initializer. Several countries share a value: ID, SG, PH, TW, VN, MY and TH all map to 00065,
 * and ES and FR both map to 00033. Looking up a code that is not listed returns null from the
 * HashMap.
 */
package com.dalveren.pluginaccount.util;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class CountryCodes {
    public static final CountryCodes INSTANCE;
    public static final HashMap<String, String> codes;

    /**
     * Each constant carries an explicit id and a lowercase name. Because id is stored rather than
     * taken from ordinal, reordering the constants keeps TEST at 0 and UAT at 3.
     */
    public enum Environment {
        TEST(0, "test"),
        STAGING(1, "staging"),
        LIVE(2, "live"),
        UAT(3, "uat");

        public final int id;
        public final String value;

        Environment(int id, String value) {
            this.id = id;
            this.value = value;
        }
    }

    static {
        CountryCodes countryCodes = new CountryCodes();
        INSTANCE = countryCodes;
        codes = MapsKt.hashMapOf(new Pair<>("ID", "00065"), new Pair<>("SG", "00065"),
                new Pair<>("PH", "00065"), new Pair<>("TW", "00065"), new Pair<>("VN", "00065"),
                new Pair<>("MY", "00065"), new Pair<>("TH", "00065"), new Pair<>("BR", "00055"),
                new Pair<>("MX", "00052"), new Pair<>("CO", "00057"), new Pair<>("CL", "00056"),
                new Pair<>("PL", "00048"), new Pair<>("ES", "00033"), new Pair<>("FR", "00033"),
                new Pair<>("IN", "00091"), new Pair<>("AR", "00054"));
    }
}
