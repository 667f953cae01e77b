/*
 * Lazily created singleton over EventBus's default bus, so all registrations and posts share one
 * bus.
 */
package lib.events.bus;

import de.greenrobot.event.EventBus;

/**
 * The app's event bus: a registered object receives posted events in its public onEvent(Type)
 * methods.
 */
public class EventRegistry {

    private static EventRegistry instance;

    public static synchronized EventRegistry getInstance() {
        if (instance == null) {
            instance = new EventRegistry();
        }
        return instance;
    }

    public void register(Object subscriber) {
        // EventBus throws when the same subscriber registers twice, so this check makes repeated
        // register calls harmless.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
