/*
 * Converts tracking events to database rows and back. toDbModel copies the header's id, scene id
 * and timestamp into their own columns and stores the encoded header and the body as Base64 text.
 * toMessage reverses this, rebuilding each Event and wrapping them all in one EventList. The
 * single Wire instance parses every stored header.
 */
package com.dalveren.sz.sztrackingkit.setting;

import com.dalveren.sz.sztrackingkit.db.SZTrackingDBModel;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.EventList;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.squareup.wire.Message;
import com.squareup.wire.Wire;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class EventDbConverter implements Converter<Event, EventList> {

    public Wire wire;

    public EventDbConverter() {
        wire = new Wire();
    }

    @Override
    public SZTrackingDBModel toDbModel(Event event) {
        try {
            // A null event, or one missing its header or body, gives null instead of a row, so
            // callers must check the result.
            if (event != null
                    && event.header != null
                    && event.body != null) {
                SZTrackingDBModel dbModel = new SZTrackingDBModel();
                dbModel.eventId = event.header.id;
                dbModel.sceneId = event.header.scene_id;
                dbModel.timestamp = event.header.timestamp;
                dbModel.header = ByteString.of(event.header.toByteArray()).base64();
                dbModel.body = event.body.base64();
                return dbModel;
            }
        } catch (Throwable e) {
            // an event that cannot be encoded yields no model
        }
        return null;
    }

    @Override
    public EventList toMessage(List<SZTrackingDBModel> dbModels) {
        List<Event> events = new ArrayList<>();
        if (dbModels != null && dbModels.size() > 0) {
            for (SZTrackingDBModel dbModel : dbModels) {
                try {
                    ByteString byteString = ByteString.decodeBase64(dbModel.header);
                    Header header = wire.parseFrom(byteString.toByteArray(), Header.class);
                    Event event = new Event.Builder()
                            .header(header)
                            .body(ByteString.decodeBase64(dbModel.body))
                            .build();
                    events.add(event);
                } catch (Throwable e) {
                    // records that cannot be decoded are skipped
                }
            }
        }
        // An empty result falls back to EventList.DEFAULT_EVENTS; this happens for a null or empty
        // input, or when every row fails to decode. For example, three rows with one corrupt
        // header give a list of two events.
        return new EventList.Builder()
                .events(events.isEmpty() ? EventList.DEFAULT_EVENTS : events)
                .build();
    }
}
