// Stand-in for the card-layout engine's event bus (the engine is not served by any registry): a subscriber's method,
// named by its string, called by reflection for each event of the wrapped type.
package com.dalveren.leego.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Calls {@link #action} on {@link #subscriber} with the event (or with no argument when it takes none). */
public class EventHandlerWrapper {

    public final String type;

    /** Only events from this source id are handled; null handles every source. */
    public final String producer;

    public final Object subscriber;

    public final String action;

    private Method method;

    public EventHandlerWrapper(String type, String producer, Object subscriber, String action) {
        this.type = type;
        this.producer = producer;
        this.subscriber = subscriber;
        this.action = action;
    }

    public boolean accepts(Event event) {
        return type != null && type.equals(event.type) && (producer == null || producer.equals(event.sourceId));
    }

    public void handleEvent(Event event) {
        try {
            Method m = findMethod();
            if (m == null) {
                return;
            }
            if (m.getParameterTypes().length == 1) {
                m.invoke(subscriber, event);
            } else {
                m.invoke(subscriber);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        }
    }

    private Method findMethod() {
        if (method == null && subscriber != null && action != null) {
            for (Class<?> c = subscriber.getClass(); c != null && method == null; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Class<?>[] params = m.getParameterTypes();
                    if (m.getName().equals(action)
                            && (params.length == 0 || (params.length == 1 && params[0].isAssignableFrom(Event.class)))) {
                        m.setAccessible(true);
                        method = m;
                        break;
                    }
                }
            }
        }
        return method;
    }
}
