package com.dalveren.app.domain.data;

import com.dalveren.plugins.chatinterface.product.TierVariationRecord;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of a stored TierVariationRecord list (the JSON that ItemSnapshotFactory writes).
 */
public class TierVariationListType extends TypeToken<List<TierVariationRecord>> {
}
