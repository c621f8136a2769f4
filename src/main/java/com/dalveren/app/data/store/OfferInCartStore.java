/*
 * Keeps a list of Long ids as JSON in shared preferences under one key.
 */
package com.dalveren.app.data.store;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.dalveren.app.util.pref.JsonListPref;

import java.util.List;

public class OfferInCartStore extends SharedPrefStore {
    /**
     * mPref is already set here, because the superclass constructor runs before this field
     * initializer.
     */
    public final JsonListPref<Long> offerInCartList = new JsonListPref<>(this.mPref, "offer_in_cart_list_obj_store", new TypeToken<List<Long>>() {
    });

    public OfferInCartStore(SharedPreferences sharedPreferences) {
        super(sharedPreferences);
    }
}
