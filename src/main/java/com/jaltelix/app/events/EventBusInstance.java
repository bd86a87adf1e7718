package com.jaltelix.app.events;

import org.greenrobot.eventbus.EventBus;

/**
 * The one bus that the activity, the scanner pages and the receivers share.
 */
public class EventBusInstance {

    public static EventBus getEventBusInstance() {
        return EventBus.getDefault();
    }
}
