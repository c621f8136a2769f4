/*
 * ORMLite row for table cpl_offer_id holding an offer id and an indexed tag. Its key is a
 * generated id, so each newly built entity that is saved becomes its own row, even when the offer
 * id repeats.
 */
package com.dalveren.android.pluginchat.data.database.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cpl_offer_id")
public class OfferIdEntity {
    @DatabaseField(columnName = "offer_id")
    private long offerId;
    @DatabaseField(columnName = "tag", index = true)
    private String tag;
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    public OfferIdEntity() {
    }

    public OfferIdEntity(long offerId, String tag) {
        this.offerId = offerId;
        this.tag = tag;
    }

    public long getOfferId() {
        return this.offerId;
    }
}
