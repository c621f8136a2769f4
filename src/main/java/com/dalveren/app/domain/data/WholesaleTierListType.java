package com.dalveren.app.domain.data;

import com.dalveren.plugins.chatinterface.product.WholesaleTierRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of a stored WholesaleTierRecord list (the JSON that ItemSnapshotFactory writes).
 */
public class WholesaleTierListType extends TypeToken<List<WholesaleTierRecord>> {
}
