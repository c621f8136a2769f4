// Stand-in for the card-layout engine's event bus (the engine is not served by any registry): one event with its type,
// the id of the card or cell that sent it and its string arguments.
package com.dalveren.leego.eventbus;

import java.util.HashMap;
import java.util.Map;

/** An event posted on the engine's {@link BusSupport}. */
public class Event {

    public String type;

    public String sourceId;

    public final Map<String, String> args = new HashMap<>();

    public Object eventContext;
}
