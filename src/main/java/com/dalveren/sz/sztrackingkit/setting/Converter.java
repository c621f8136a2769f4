package com.dalveren.sz.sztrackingkit.setting;

import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;

import java.util.List;

/**
 * Maps one message to a database row, and stored rows back to the message that is sent.
 */
public interface Converter<M, L> {
    SZTrackingDBModel toDbModel(M message);

    L toMessage(List<SZTrackingDBModel> dbModels);
}
