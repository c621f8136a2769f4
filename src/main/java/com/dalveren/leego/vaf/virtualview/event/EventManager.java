package com.dalveren.leego.vaf.virtualview.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Event processors by event type (0 click, 1 exposure, 4 long click, ...). An event goes to the
 * processors of its type in the order they were registered until one consumes it.
 */
public class EventManager {

    private final SparseArray<List<IEventProcessor>> mProcessors = new SparseArray<>();

    public void register(int type, IEventProcessor processor) {
        if (processor == null) {
            return;
        }
        List<IEventProcessor> list = mProcessors.get(type);
        if (list == null) {
            list = new ArrayList<>();
            mProcessors.put(type, list);
        }
        if (!list.contains(processor)) {
            list.add(processor);
        }
    }

    public void unregister(int type, IEventProcessor processor) {
        List<IEventProcessor> list = mProcessors.get(type);
        if (list != null) {
            list.remove(processor);
        }
    }

    public boolean emitEvent(int type, EventData data) {
        boolean consumed = false;
        List<IEventProcessor> list = mProcessors.get(type);
        if (list != null) {
            for (IEventProcessor processor : new ArrayList<>(list)) {
                if (processor.process(data)) {
                    consumed = true;
                    break;
                }
            }
        }
        return consumed;
    }

    public void destroy() {
        mProcessors.clear();
    }
}
